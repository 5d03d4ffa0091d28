/*
 * Shows one onboarding page: bindFeature reads the FeatureOnBoarding parcelable stored under
 * "feature", then fills the text view from its content string resource and the feature image view
 * from its image resource.
 */
package app.quiz.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import app.support.BaseFragment
import app.ui2.loadResourceInto
import com.melvalia.filter.quiz.choicegames.effect.data.model.FeatureOnBoarding
import com.melvalia.filter.quiz.choicegames.effect.databinding.FeatureOnBoardingBinding

class FeatureOnBoardingFragment : BaseFragment<FeatureOnBoardingBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FeatureOnBoardingBinding {
        return FeatureOnBoardingBinding.inflate(inflater,container,false)
    }

    override fun bindFeature() {
        // If the "feature" argument is missing, the views are left unbound; a null binding throws
        // at the !! below.
        arguments?.getParcelable<FeatureOnBoarding>("feature")?.let {
            binding!!.text.text = context?.getString(it.content)
            binding!!.ivFeature.loadResourceInto(it.image)
        }
    }

    override fun onStopHook() {

    }

    override fun onPauseHook() {

    }
}
