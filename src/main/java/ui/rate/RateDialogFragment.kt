/*
 * A dialog that asks the user to rate the app. The rating bar and the two buttons are wired up in
 * onViewCreated, and button clicks arrive in onClick. A full five-star rating stores a flag in
 * preferences and opens the store listing, while any lower rating opens an email composer
 * addressed from the "email" argument. The dialog is dismissed after either path, and show() adds
 * it with a commit that allows state loss.
 */
package ui.rate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.edit
import androidx.fragment.app.FragmentManager

import databinding.RateDialogBinding
import dialogs.BaseDialogFragment

class RateDialogFragment : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and read with !! afterwards, so it is only valid from view creation
     * onward.
     */
    @JvmField
    var binding: RateDialogBinding? = null
    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.btnNoThanks) {
            dialog?.dismiss()
        } else if (id != null && id == R.id.btnRate) {
            // This is an exact comparison, so any lower rating such as 4.5 takes the feedback
            // path.
            if (binding!!.ratingBar.rating == 5.0f) {
                val packageName = context?.packageName
                // The flag is written before the store is launched, so it stays set even if the
                // launch fails.
                requireContext().getSharedPreferences(
                    "RateAppSettingPref",
                    Context.MODE_PRIVATE
                )
                    .edit { putBoolean("PREF_HAS_RATE_APP", true) }

                val storeContext = context
                if (storeContext != null) {
                    try {
                        //Try Google play
                        storeContext.startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse("market://details?id=$packageName")
                            }
                        )
                    } catch (e: Exception) {
                        // A launch failure, such as no app handling the market: scheme, is only
                        // logged; the dialog is still dismissed.
                        e.printStackTrace()
                    }
                }
            } else {
                // A missing or empty address shows the email_null message instead of opening a
                // composer.
                val mEmail = arguments?.getString("email") ?: ""
                if (mEmail.isNotEmpty()) {
                    val requireContext = requireContext()
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a mailto: URI limits the choice to email apps.
                    intent.data = Uri.parse("mailto:")
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mEmail))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    try {
                        requireContext.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(
                            requireContext,
                            "Oops, Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                        e.printStackTrace()
                    }
                } else {
                    Toast.makeText(requireContext(), getString(R.string.email_null), Toast.LENGTH_SHORT).show()
                }
            }
            // Runs after either rating path; "No thanks" has already dismissed the dialog above.
            dialog?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate =
            RateDialogBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.ratingBar.setOnRateListener(ActionHandler(this, 0))
        binding!!.btnRate.setOnClickListener(this)
        binding!!.btnNoThanks.setOnClickListener(this)

        val mAppName = arguments?.getString("appName") ?: ""
        // Without an app name the layout's default description text is kept.
        if (mAppName.isNotEmpty()) {
            binding!!.tvDescription.text = getString(R.string.rate_prompt_desc, mAppName)
        }
    }

    /**
     * An IllegalStateException from the transaction is swallowed, so the dialog is simply not
     * shown and the caller never sees the error.
     */
    override fun show(manager: FragmentManager, TAG: String?) {
        try {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, TAG)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
