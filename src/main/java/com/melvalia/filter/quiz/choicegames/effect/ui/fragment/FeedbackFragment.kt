/*
 * Shows a feedback form whose send button is enabled and recoloured only while the text field
 * holds non-blank text. On setup the field takes focus and the soft keyboard is requested shortly
 * after. The send click goes to a listener built with this fragment, and each resume logs a
 * screen_view analytics event.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import C4.FeedbackBinding
import analytics.AnalyticsBuilder
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import com.melvalia.filter.quiz.choicegames.effect.R
import app.support.setNavigationBackListener
import v4.BaseBindingFragment

class FeedbackFragment : BaseBindingFragment<FeedbackBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackBinding {
        return FeedbackBinding.inflate(inflater, container, false)
    }


    override fun setupListeners() {
        super.setupListeners()
        setNavigationBackListener(null)
        // This runs after every edit; whitespace-only text counts as blank, so typing only spaces
        // keeps the button disabled.
        binding.edtFeedBack.doAfterTextChanged { text ->
            updateSendButton(!text.isNullOrBlank())
        }

        binding.btnSend.setOnClickListener(com.applovin.mediation.nativeAds.MergedClickListener(this, 8))
    }

    override fun initViews() {
        // The button starts disabled because the field starts empty and the text watcher has not
        // fired yet.
        updateSendButton(false)
        val editText = binding.edtFeedBack
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard request runs 100 ms after requestFocus; SHOW_IMPLICIT makes it a request
        // the system may decline.
        editText.postDelayed({
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }

    /**
     * The enabled state, background tint and text colour are set together, so the look always
     * matches whether the button can be pressed.
     */
    private fun updateSendButton(isEnable: Boolean) {
        binding.btnSend.isEnabled = isEnable
        if (isEnable) {
            binding.btnSend.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.btnSend.context, R.color.send_enabled))
            binding.btnSend.setTextColor(ContextCompat.getColor(binding.btnSend.context, R.color.send_enabled_text))
        } else {
            binding.btnSend.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.btnSend.context, R.color.send_disabled))
            binding.btnSend.setTextColor(ContextCompat.getColor(binding.btnSend.context, R.color.send_disabled_text))
        }
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // A new analytics instance is built on each resume, so the event fires every time the
        // screen comes back to the foreground.
        val analytics = AnalyticsBuilder(context).build()
        analytics.eventLogger.logEvent(
            bundleOf("screen_name" to "FeedbackFragment", "screen_class" to "FeedbackFragment"),
            "screen_view"
        )
    }
}
