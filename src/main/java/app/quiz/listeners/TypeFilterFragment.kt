/*
 * Fragment that lists quiz packages of a single type in a RecyclerView. The type comes from the
 * "type_filter" argument, or from the MUSIC resource name when that is absent. observeState asks
 * the HomeViewModel to select this type and then submits each emitted package list, filtered to
 * that type, to the adapter. Item clicks go through the replaceable quizPackageAdapterCallback.
 */
package app.quiz.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.action.DispatchLambda
import app.base.BaseBindingFragment
import app.media.list.QuizPackageAdapter
import quiz.video.HomeViewModel
import app.support.collectFlowWithLifecycle
import app.ui.DualListBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeTrending
import kotlinx.coroutines.delay
import org.koin.androidx.viewmodel.ext.android.viewModel

class TypeFilterFragment : BaseBindingFragment<DualListBinding>() {

    private val viewModel: HomeViewModel by viewModel()
    /**
     * The value is computed on first access, in observeState, so the arguments must be set by
     * then.
     */
    private val typeFilter: String by lazy { arguments?.getString("type_filter") ?: TypeTrending.MUSIC.resName }

    /**
     * The default forwards the clicked package to DispatchLambda with code 13; setting this to
     * null makes item clicks do nothing.
     */
    var quizPackageAdapterCallback: QuizPackageAdapterCallback? = QuizPackageAdapterCallback { DispatchLambda(this, 13)(it) }

    /**
     * The callback is read at click time, so reassigning quizPackageAdapterCallback later still
     * takes effect for this adapter.
     */
    private val adapter: QuizPackageAdapter by lazy {
        QuizPackageAdapter { quizPackage ->
            quizPackageAdapterCallback?.onItemClick(quizPackage)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DualListBinding {
        // The layout root must be a RecyclerView, or the cast throws ClassCastException. The same
        // view fills both slots of DualListBinding, so recyclerView is that root.
        val view: RecyclerView = (inflater.inflate(R.layout.fragment_dual_list, container, false)
            ?: throw NullPointerException("rootView")) as RecyclerView
        return DualListBinding(view, view)
    }

    override fun initData() {
        super.initData()
        // recyclerView is the inflated layout root itself, as inflateBinding passes the same view
        // for both slots.
        binding.recyclerView.apply {
            adapter = this@TypeFilterFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    override fun observeState() {
        viewModel.selectQuizPackage(typeFilter)
        collectFlowWithLifecycle(viewModel.packages) {
            delay(50)
            // The type is filtered on every emission as well, so packages of other types in the
            // flow never reach the list.
            adapter.submitList(it.filter { quizPackage -> quizPackage.type == typeFilter })
        }
    }
}
