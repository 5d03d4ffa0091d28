/*
 * A single function object whose behaviour is fixed by the type given at construction, with the
 * stored fragment cast to a different class in each branch. Type 1 runs and clears a pending
 * action, type 2 delegates to v_2.l, and type 3 rebuilds a language list around the chosen entry
 * and, the first time only, loads the language native ad. Any other type falls to the onboarding
 * branch, which acts only on the string "advertisement". Each branch either shows an already
 * loaded ad placement at once or requests one through the shared AdsManager, creating that manager
 * first if needed.
 */
package ui.rate

import androidx.fragment.app.FragmentActivity
import app.ads2.AdDisplayTask
import app.ads2.AdsManager
import com.ironsource.sdk.controller.v_2
import com.ironsource.zf
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.data.model.OnboardingConfig
import com.norridor.ui.fragment.language.CommonLanguageFragment
import databinding.NativeLanguageBinding
import databinding.NativeOnboardBinding
import handlers.ApiClientHolder
import languages.LanguageListState
import onboarding.NativeOnboardingFragment
import ads.callback.dispatch.DispatchTask

class ActionHandler(fragment: Any, type: Int) : (Any?) -> Any? {
    @JvmField
    val type: Int = type

    @JvmField
    val fragment: Any = fragment

    override fun invoke(parameter1: Any?): Any? {
        when (type) {
            // 0: moved to ui/rate/RateListener.kt
            // Runs the stored pending action at most once, then clears it so a repeat call does
            // nothing.
            1 -> {
                val hmsMessageService = fragment as ApiClientHolder
                val bool = parameter1 as Boolean?
                val execution = hmsMessageService.pendingAction
                if (execution != null) {
                    execution.run()
                }
                hmsMessageService.pendingAction = null
                return Unit
            }
            // Passes the argument, cast to zf, to v_2.l with the fragment and returns that result
            // unchanged.
            2 -> return v_2.l(fragment as v_2, parameter1 as zf?)
            3 -> {
                val fragment = fragment as CommonLanguageFragment
                val languageSelector = parameter1 as LanguageSelector
                val name = languageSelector
                val listNew: MutableList<LanguageSelector> = ArrayList()
                var position = 0
                // The selected item's position in the adapter's current list; if it is absent this
                // is -1 and no new entry is marked.
                val index = (fragment.languageAdapter.value as LanguageListState).listData.items.indexOf(name)
                // Selection is matched by position, not by language: for languages [en, fr, de]
                // with the chosen item at index 1 the new list is (en,false), (fr,true),
                // (de,false). A null language list throws here.
                for (item in (fragment.onboardingConfig.value as OnboardingConfig).languages!!.toTypedArray()) {
                    val language = item as Language
                    listNew.add(LanguageSelector(language, position == index))
                    position++
                }
                (fragment.languageAdapter.value as LanguageListState).submitItems(listNew)
                // The flag is cleared before loading, so later selections only refresh the list
                // and never reload the ad.
                if (fragment.showLanguageList) {
                    fragment.showLanguageList = false
                    val activity: FragmentActivity = fragment.requireActivity()
                    val nativeAdView =
                        (fragment.binding!! as NativeLanguageBinding).nativeAd
                    val nativeAdView2 = nativeAdView
                    val intValue = (fragment.adTemplateType.value as Number).toInt()
                    // Lazily creates the shared AdsManager from this activity if none exists yet.
                    if (AdsManager.instance == null) {
                        AdsManager.instance = AdsManager(activity)
                    }
                    val manager = AdsManager.instance!!
                    val nativeAdView3 = nativeAdView2
                    // The template type is set before either load path, so both render with it.
                    nativeAdView3.setAdmobTemplateType(intValue)
                    // A placement that is already loaded is shown right away; otherwise a request
                    // is made and AdDisplayTask receives the result.
                    if (manager.isPlacementLoaded("native_language")) {
                        manager.loadNativeAd(fragment, nativeAdView2, "native_language")
                    } else {
                        val ad = AdDisplayTask(
                            manager,
                            fragment,
                            "native_language",
                            nativeAdView3,
                            1
                        )
                        manager.nativeAdManager.requestAd(activity, "native_language", ad)
                    }
                }
                return Unit
            }
        }
        // Default branch: null or any value other than "advertisement" skips straight to returning
        // Unit.
        val advertStat = parameter1 as String?
        val intent = fragment as NativeOnboardingFragment
        val s = "advertisement"
        if (advertStat == s) {
            val nativeAdView4 =
                (intent.binding!! as NativeOnboardBinding).includeLoading
            val loadingRoot = nativeAdView4.root
            // 8 is View.GONE and 0 is View.VISIBLE.
            loadingRoot.setVisibility(8)
            val activity2: FragmentActivity = intent.requireActivity()
            if (AdsManager.instance == null) {
                AdsManager.instance = AdsManager(activity2)
            }
            val manager2 = AdsManager.instance!!
            val arguments = intent.arguments
            if (arguments != null) {
                // The key includes a trailing space and must match the stored key exactly; a
                // missing key gives 0.
                val nativeTemplate = arguments.getInt("BUNDLE_NATIVE_RES ")
                (intent.binding!! as NativeOnboardBinding).nativeAdView.setAdmobTemplateType(
                    nativeTemplate
                )
            }
            // If loaded, the ad view is shown and the loading view hidden; otherwise the loading
            // view stays visible while the request runs.
            if (manager2.isPlacementLoaded("native_onboard_full")) {
                manager2.loadNativeAdWithHandler(
                    intent,
                    intent.handler,
                    "native_onboard_full",
                    (intent.binding!! as NativeOnboardBinding).nativeAdView
                )
                (intent.binding!! as NativeOnboardBinding).nativeAdView.setVisibility(0)
                (intent.binding!! as NativeOnboardBinding).includeLoading.root.setVisibility(8)
            } else {
                (intent.binding!! as NativeOnboardBinding).includeLoading.root.setVisibility(0)
                manager2.nativeAdManager.requestAd(
                    intent.requireActivity(),
                    "native_onboard_full",
                    DispatchTask(13, manager2, intent)
                )
            }
        }
        return Unit
    }
}
