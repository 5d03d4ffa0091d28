package app.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import quiz.video.TrendingViewModel

/**
 * Koin's view-model delegate as VideoDetailFragment names it (the merged app/fragment/ViewModelLazy.kt
 * and FragmentLazyValue.kt are left out): view-model index 11 is TrendingViewModel, owner index 19
 * the host activity.
 */
class OwnerProducer(private val fragment: Fragment, private val index: Int) : () -> ViewModelStoreOwner {
    /**
     * The owner is always the host activity, whatever the index, so all screens of that activity
     * share the model.
     */
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}

class ViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Any?,
    private val owner: () -> ViewModelStoreOwner,
    private val extras: Any?,
    private val scope: Any?,
    private val index: Int,
) : () -> TrendingViewModel {
    /**
     * Each call makes a new delegate, but the activity's ViewModelStore keeps a single
     * TrendingViewModel.
     */
    override fun invoke(): TrendingViewModel = fragment.viewModel<TrendingViewModel>(ownerProducer = owner).value
}
