package app.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import quiz.video.ProfileViewModel

/**
 * Koin's view-model delegate as VideoDetailFragment names it (the merged app/fragment/ViewModelLazy.kt
 * and FragmentLazyValue.kt are left out): view-model index 11 is ProfileViewModel, owner index 19
 * the host activity.
 */
class OwnerProducer(private val fragment: Fragment, private val index: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}

class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Any?,
    private val owner: () -> ViewModelStoreOwner,
    private val extras: Any?,
    private val scope: Any?,
    private val index: Int,
) : () -> ProfileViewModel {
    override fun invoke(): ProfileViewModel = fragment.viewModel<ProfileViewModel>(ownerProducer = owner).value
}
