/*
 * Decides where onboarding starts: during view setup it reads the shared remote enable config,
 * then navigates to the language screen or the onboarding screen, or asks the host activity to end
 * onboarding. Its own navigation args are forwarded unchanged as the next destination's bundle.
 * Ads follow the onboarding config's enabled flag.
 */
package com.norridor.ui.fragment

import android.content.Context
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import callback.ActivityCallback
import com.melvalia.filter.quiz.choicegames.effect.R
import config.RemoteConfigs
import databinding.ParentBinding
import parent.OBParentFragmentArgs
import parent.StartMode

class OBParentFragment : BaseBindingFragment<ParentBinding>() {

    private val args: OBParentFragmentArgs by navArgs()
    var activityCallback: ActivityCallback? = null

    override fun isAdEnabled() = args.onboardingConfig.isEnabled

    override fun inflateBinding(): ParentBinding =
        ParentBinding.inflate(layoutInflater)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing ActivityCallback is kept; otherwise the field stays null and
        // the else branch below does nothing.
        if (context is ActivityCallback) {
            activityCallback = context
        }
    }

    override fun setupViews() {
        when {
            resolveStartMode() == StartMode.LANGUAGE -> {
                findNavController().navigate(
                    R.id.languageFragment,
                    args.toBundle()
                )
            }

            resolveStartMode() == StartMode.ONBOARDING -> {
                findNavController().navigate(
                    R.id.onboardingFragment,
                    args.toBundle()
                )
            }

            else -> {
                activityCallback?.finishOnboarding()
            }
        }
    }

    companion object {
        /**
         * Language wins over onboarding, so a config with both flags true gives LANGUAGE; null
         * counts as off, so all-null flags give NO_CONFIG.
         */
        fun resolveStartMode(): StartMode {
            val config = RemoteConfigs.getCommonEnableConfig()
            return when {
                config.language == true -> StartMode.LANGUAGE
                config.onboarding == true -> StartMode.ONBOARDING
                else -> StartMode.NO_CONFIG
            }
        }
    }
}
