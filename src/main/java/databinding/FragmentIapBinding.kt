/*
 * Holds fragment_iap's views exactly as they are passed to the constructors; neither class
 * inflates or looks anything up, so whoever builds them must supply every view already found.
 * @JvmField exposes each view to Java callers as a plain field. FragmentIapBinding nests the plans
 * binding as subscriptionLayout and the header as a CardItemBinding.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.CardItemBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** Binding of fragment_iap; IapFragment looks its views up. */
class FragmentIapBinding(
    private val root: ConstraintLayout,
    @JvmField val header: CardItemBinding,
    @JvmField val subscriptionLayout: SubscriptionCardsBinding,
    @JvmField val closeButton: ImageView,
    @JvmField val progressBarLayout: FrameLayout,
) : ViewBinding {
    override fun getRoot() = root
}

/** The plans part of fragment_iap (subscription_layout). */
class SubscriptionCardsBinding(
    private val root: ConstraintLayout,
    @JvmField val purchaseButton: MaterialButton,
    @JvmField val weeklySelect: MaterialCardView,
    @JvmField val yearlySelect: MaterialCardView,
    @JvmField val weeklyCheck: ImageView,
    @JvmField val yearlyCheck: ImageView,
    @JvmField val weeklyPrice: MaterialTextView,
    @JvmField val monthlyPrice: MaterialTextView,
    @JvmField val privacyPolicy: MaterialTextView,
    @JvmField val annualPrice: MaterialTextView,
    @JvmField val weeklyUnit: MaterialTextView,
    @JvmField val monthlyUnit: MaterialTextView,
    @JvmField val annualUnit: MaterialTextView,
    @JvmField val restoreButton: MaterialTextView,
    @JvmField val termOfUseTextView: MaterialTextView,
) : ViewBinding {
    /**
     * Returns the plans section's own ConstraintLayout, not the screen's root.
     */
    override fun getRoot() = root
}
