/*
 * Routes one View click to one of many unrelated handlers. The constructor stores an untyped
 * target and an integer type, and onClick casts target to the class that type expects before
 * running that case's action. Callers must pair each type with a target of the matching class, or
 * the cast throws ClassCastException. Types 5, 6, 8 and 15 have no case here, so like any other
 * unlisted value they reach the else branch, which casts target to NativeAdLayout. Several cases
 * check hasAllPermissions first and, when permissions are missing, hand requestPermissions an
 * action object to run instead.
 */
package com.applovin.mediation.nativeAds

import android.content.res.Configuration
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.quiz.listeners.CameraFragmentArgs
import app.quiz.listeners.HomeActionRunnable
import app.quiz.listeners.MyVideoFragmentAction
import app.quiz.listeners.VideoViewAction
import app.media.list.SoundSelectorViewHolder
import ad.view.AdActionListener
import adview.AdClickHandler
import adview.AdContainerView
import adview.NativeAdLayout
import analytics.EventTracker
import browser.MediaFile
import click.ClickTarget
import collections.MapUtils
import common.hide
import app.ui.ShareVideoFragmentBinding
import languages.LanguageClickListener
import options.OptionItemView
import options.OptionToggled
import options.OptionsHost
import support.hasAllPermissions
import support.logEvent
import support.navigateWithResult
import support.requestPermissions
import support.navigateToCamera
import support.showInterstitialAd
import support.showToastMessage
import textfield.ClearTextIcon
import textfield.PasswordToggleIcon
import textfield.TapTracker
import tracking.trackEvent
import v4.ScreenFragment
import com.facebook.internal.T_2
import com.facebook.login.DeviceAuthDialog
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.HomeFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.MyVideoFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.QuizFiltersFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SettingFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.ShareVideoFragment
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.VideoViewFragment
import com.melvalia.filter.quiz.choicegames.effect.widget.VideoBtnPauseVideo
import com.google.android.material.datepicker.m_2
import com.inmobi.media.Y7_2
import com.inmobi.media.b2_2
import com.inmobi.media.z6_2
import com.norridor.data.model.Language
import com.norridor.data.model.LanguageSelector
import com.norridor.ui.fragment.language.CommonLanguageFragment
import java.util.Locale

// Dispatches a click to one of several targets, selected by [type]
class MergedClickListener(
    val target: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * The incoming view may be null; most cases pass it on unchanged, but cases 26 and 27
     * dereference it with !! and so need a real view.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }
            1 -> {
                // The local shadows the view parameter. The OptionToggled event carries the item's
                // id and false, and nothing is emitted when the host has no viewModel.
                var view = target as OptionItemView
                val netId = OptionToggled(view.item.id, false)
                val viewModel = (view.listener as OptionsHost).viewModel
                if (viewModel != null) {
                    viewModel.events.emit(netId)
                }
            }
            2 -> {
                val dialog = target as T_2
                dialog.cancel()
            }
            3 -> {
                val view = target as DeviceAuthDialog
                view.f()
            }
            4 -> {
                // The let block adds nothing; the fragment is shown through the static
                // ScreenFragment.show.
                val view = target as ScreenFragment
                view.let {
                    ScreenFragment.show(view)
                }
            }
            // 5, 6: moved to com/applovin/mediation/nativeAds/VideoClicks.kt
            7 -> {
                val viewHolder = target as SoundSelectorViewHolder
                viewHolder.apply {
                    // Runs only when the holder has a model: the model goes to clickListener
                    // first, then the model's sound is played.
                    viewHolder.model?.let { model ->
                        clickListener.invoke(model)
                        viewHolder.media.playSound(viewHolder.model?.sound)
                    }
                }
            }
            // 8: moved to com/applovin/mediation/nativeAds/VideoClicks.kt
            9 -> {
                // view is HomeFragment
                val fragment = target as HomeFragment
                fragment.let {
                    // The "_home" suffix stored here is appended by case 14, so a later try-now
                    // click logs "click_try_now_home" unless something else changes
                    // EventTracker.sourceSuffix in between.
                    logEvent(fragment, "click_rec_home", null)
                    EventTracker.sourceSuffix = "_home"
                    if (hasAllPermissions(fragment)) {
                        fragment.startRecording()
                    } else {
                        // Without permissions, recording is not started here; HomeActionRunnable
                        // with code 1 is handed to the permission request instead.
                        requestPermissions(fragment, HomeActionRunnable(fragment, 1))
                    }
                }

            }
            10 -> {
                // view is MyVideoFragment
                val fragment = target as MyVideoFragment
                fragment.let {
                    if (hasAllPermissions(fragment)) {
                        navigateToCamera(fragment)
                    } else {
                        // The same pattern as case 9: with permissions the camera opens at once,
                        // otherwise MyVideoFragmentAction with code 1 is passed to the permission
                        // request.
                        requestPermissions(fragment, MyVideoFragmentAction(fragment, 1))
                    }
                }

            }
            11 -> {
                (target as QuizFiltersFragment).let {
                    // Navigates with the result key "camera_request_select_quiz" and a
                    // CameraFragmentArgs bundle built from a null argument.
                    it.navigateWithResult(
                        null,
                        "camera_request_select_quiz",
                        CameraFragmentArgs(
                            null,
                        ).toBundle()
                    )
                }
            }
            12 -> {
                (target as SettingFragment).let {
                    // When offline, the no_connect_to_network string is shown as a toast and the
                    // screen is not opened.
                    if (it.isOffline()) {
                        val message = it.getString(R.string.no_connect_to_network)
                        showToastMessage(it, message)
                    } else {
                        ScreenFragment.show(it)
                    }
                }
            }
            13 -> {
                val fragment = target as ShareVideoFragment
                fragment.let {
                    // The !! throws a NullPointerException when the fragment has no view binding
                    // at the time of the click.
                    val binding = it.viewBinding!! as ShareVideoFragmentBinding
                    val btn: VideoBtnPauseVideo = binding.btnPauseVideo
                    btn.hide()
                    // The pause button is hidden before playback starts with the current value of
                    // videoUrl.
                    it.getPlayerController().playVideo(it.videoUrl.value)
                }
            }
            14 -> {
                val fragment = target as VideoViewFragment
                val videoId = fragment.currentVideo().quizPackageName
                // Logs two events with the same video_id: the plain "click_try_now" and a copy
                // whose name ends with the source suffix set elsewhere, for example by case 9.
                logEvent(
                    fragment,
                    "click_try_now",
                    MapUtils.mapOf("video_id" to videoId)
                )
                val eventClickOnLeftMenu: String =
                    "click_try_now" + EventTracker.sourceSuffix
                logEvent(
                    fragment,
                    eventClickOnLeftMenu,
                    MapUtils.mapOf("video_id" to fragment.currentVideo().quizPackageName)
                )
                // With permissions, an interstitial for "full_home" is shown and VideoViewAction
                // code 3 is its follow-up; without them, VideoViewAction code 2 goes to the
                // permission request.
                if (hasAllPermissions(fragment)) {
                    showInterstitialAd(
                        fragment, "full_home", VideoViewAction(
                            fragment,
                            3
                        )
                    )
                } else {
                    requestPermissions(
                        fragment,
                        VideoViewAction(
                            fragment,
                            2
                        )
                    )
                }
            }
            // 15: moved to com/applovin/mediation/nativeAds/VideoClicks.kt
            16 -> {
                (target as m_2).c()
                throw NullPointerException()
            }
            17 -> {
                val view = target as ClearTextIcon
                // Nothing happens when there is no input field. The existing editable is cleared
                // in place, and refreshState runs only after a clear.
                view.inputField?.let {
                    it.text?.apply {
                        clear()
                    }
                    view.refreshState()
                }
            }
            18 -> {
                (target as TapTracker).handleClick()
            }
            19 -> {
                val fg = target as PasswordToggleIcon
                fg.passwordField?.let {
                    // The cursor end is read before the transformation method is swapped and
                    // restored afterwards, because changing the method can move it. A negative
                    // value, meaning no selection, is not restored.
                    val selection = it.selectionEnd
                    // Toggles between masked and plain text: a password method is removed, and any
                    // other state gets the shared PasswordTransformationMethod instance.
                    if (fg.passwordField?.transformationMethod is PasswordTransformationMethod) {
                        fg.passwordField!!.transformationMethod = null
                    } else {
                        fg.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) fg.passwordField!!.setSelection(selection)
                    fg.refreshToggleState()
                }
            }
            20 -> {
                Y7_2.a(target as Y7_2, view)
            }
            21 -> {
                b2_2.a(target as b2_2, view)
            }
            22 -> {
                z6_2.a(target as z6_2, view)
            }
            23 -> {
                (target as LanguageClickListener).let {
                    // Forwards the same possibly-null view to the listener's own onClick.
                    it.onClick(view)
                }
            }
            24 -> {
                (target as CommonLanguageFragment).let { fragment ->
                    fragment.trackEvent("click_selected_language_md")
                    val viewModel = fragment.languageAdapter.value
                    val checkLanguageItem: LanguageSelector? =
                        viewModel.currentList.firstOrNull {
                            (it as LanguageSelector).isCheck
                        } as LanguageSelector?
                    val langCode: String = checkLanguageItem?.language?.countryCode
                        ?: Language.ENGLISH.countryCode
                    val pref = fragment.preferencesHolder.value
                    // apply() writes the preference asynchronously, so the value is in memory at
                    // once but may not yet be on disk.
                    pref.sharedPreferences.value.edit().putString("pref_language_code", langCode).apply()
                    val locale: Locale? = Locale(langCode)
                    // Sets the default locale and updates the resources of the preference holder's
                    // context with a fresh Configuration for that locale.
                    val dm = pref.context.resources.displayMetrics
                    Locale.setDefault(locale)
                    val config: Configuration = Configuration()
                    config.setLocale(locale)
                    pref.context.resources.updateConfiguration(config, dm)
                    val context = fragment.requireContext()
                    val locale2 = Locale(langCode)
                    Locale.setDefault(locale2)
                    // A second configuration, taken from the fragment's context, also receives the
                    // layout direction of the chosen locale.
                    val config2: Configuration = context.resources.getConfiguration()
                    config2.setLocale(locale2)
                    config2.setLayoutDirection(locale2)
                    context.createConfigurationContext(config2)
                    if (langCode == Language.ENGLISH.countryCode) {
                        fragment.navigateNext()
                    } else {
                        fragment.navigateNext()
                    }
                }
            }
            25 -> {
                val btnCover = target as AdContainerView
                // Always passes position 1 to the ad click handler.
                btnCover.clickHandler.onAdClick(1, view)
            }
            26 -> {
                val listener = target as ClickTarget
                listener.let {
                    // Reads the context from the clicked view, so a null view throws here.
                    val context = view!!.context
                    val adActionListener = listener.action as AdActionListener?
                    if (adActionListener == null) {
                        // With no action attached, the url is opened only when one is present;
                        // when both are null the click does nothing.
                        val targetUrl = listener.url as String?
                        if (targetUrl != null) {
                            MediaFile.open(
                                context,
                                targetUrl,
                                null,
                                null,
                                null
                            )
                        }
                    } else {
                        // An attached action runs only while isHandled reports false.
                        if (!adActionListener.isHandled()) {
                            adActionListener.handle(context)
                        }
                    }
                }
            }
            27 -> {
                val listener = target as AdClickHandler
                listener.let { handler ->
                    val position =
                        if (view!!.id == R.id.placeholder_right) 2 else 1
                    handler.handleClick(position, view)
                }
            }
            else -> {
                (target as NativeAdLayout).callback?.onClicked()
            }
        }
    }
}
