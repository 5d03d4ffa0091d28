/*
 * Shows a subscription paywall with weekly and yearly cards, starts purchases and restores through
 * QonversionManager, and leaves the screen once premium is confirmed. inflateBinding builds
 * FragmentIapBinding by hand from the layout. initViews points the cards, links, restore,
 * purchase, overlay and close views at onClick, and observeViewModel mirrors LoginViewModel's
 * selected item into the card and check views. The fragment is also the
 * QonversionEntitlementsCallback, so purchase and restore results come back to onSuccess or
 * onError. Those callbacks either hide the loading overlay and stay, or call
 * navigateAfterPurchase.
 */
package com.melvalia.filter.quiz.choicegames.effect.ui.fragment

import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import billing.QonversionManager
import com.bumptech.glide.c_2
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.SubscriptionItem
import com.melvalia.filter.quiz.choicegames.effect.widget.CurveView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import app.ui.CardItemBinding
import databinding.FragmentIapBinding
import databinding.SubscriptionCardsBinding
import app.collect.hideView
import helpers.collectFlowWithLifecycle
import helpers.navigateBack
import helpers.logEvent
import helpers.registerBackPressedCallback
import extensions.safeNavigate
import helpers.showToast
import app.support.showToastMessage
import app.quiz.listeners.IapFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import v4.BaseFragment
import quiz.video.LoginViewModel

/**
 * One instance receives view taps, purchase results and restore results. onClick tells views apart
 * only by id, and the two Qonversion callbacks do not know whether a purchase or a restore started
 * them.
 */
class IapFragment :
    BaseFragment<FragmentIapBinding>(),
    View.OnClickListener,
    QonversionEntitlementsCallback {
    
    /**
     * Created by Koin's viewModel delegate and not resolved until the viewModel getter below first
     * reads value, which happens in observeViewModel or on a click.
     */
    private val viewModelLazy: Lazy<LoginViewModel> = viewModel<LoginViewModel>()

    /**
     * Parsed from the fragment arguments on first access; the two lazies below are the only
     * readers, so the arguments are read when the first of them is needed.
     */
    private val args: IapFragmentArgs by navArgs()
    
    /**
     * Holds the shouldShowHome argument, not a purchase state. navigateAfterPurchase reads it, and
     * after the first read the value stays fixed for the fragment's lifetime.
     */
    private val isPremiumLazy: Lazy<Boolean> = lazy {
        args.shouldShowHome
    }
    
    /**
     * Optional; when the argument is null, initData logs nothing at all.
     */
    private val argumentLazy: Lazy<String?> = lazy {
        args.trackingEvent
    }

    /**
     * Back press, the close button and every successful purchase or restore all end here, so they
     * leave the screen the same way. The shouldShowHome argument picks between restarting at
     * main_screen and navigateBack.
     */
    fun navigateAfterPurchase() {
        // Example: opened with shouldShowHome = true, both a close tap and a successful restore go
        // to main_screen with a null bundle; with false, both pop back to the screen that opened
        // this one.
        if (isPremiumLazy.value) {
            safeNavigate(this, R.id.main_screen, null)
        } else {
            navigateBack(this)
        }
    }

    // Inflates the layout and binds every required view, failing on a missing one
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentIapBinding {
        // attachToParent is false, so the fragment framework, not this method, adds the root to
        // container; container is passed only so the root's layout params are resolved against it.
        val root =
            layoutInflater.inflate(
                com.melvalia.filter.quiz.choicegames.effect.R.layout.fragment_iap,
                container,
                false,
            )
        
        // Every lookup below fails fast with the resource entry name in the message. For example:
        // "Missing required view with ID:
        // com.melvalia.filter.quiz.choicegames.effect:id/combined_barrier".
        val combinedBarrier =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.combined_barrier,
                root,
            ) as Barrier?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.combined_barrier,
                            ),
                )
        
        // Later lookups pass headerLayout instead of root as the second argument, so it must be
        // resolved first; if it is missing, the throw here stops the method before any card is
        // looked up.
        val headerLayout =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.header_layout,
                root,
            ) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.header_layout,
                            ),
                )
        // layoutCard1 through textContinue are looked up with headerLayout as the parent argument,
        // and together with it they form CardItemBinding.
        val layoutCard1 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_1,
                headerLayout,
            ) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_1,
                            ),
                )
        val layoutCard2 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_2,
                headerLayout,
            ) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_2,
                            ),
                )
        val layoutCard3 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_3,
                headerLayout,
            ) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.layout_card_3,
                            ),
                )
        val text1 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.text1,
                headerLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.text1,
                            ),
                )
        val text2 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.text2,
                headerLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.text2,
                            ),
                )
        val text3 =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.text3,
                headerLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.text3,
                            ),
                )
        val textContinue =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.text_continue,
                headerLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            headerLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.text_continue,
                            ),
                )
        // Arguments are positional and must follow CardItemBinding's constructor order. Swapping
        // two views of the same type, such as text1 and text2, would still compile but would bind
        // the wrong view.
        val headerLayoutBinding =
            CardItemBinding(
                headerLayout,
                layoutCard1,
                layoutCard2,
                layoutCard3,
                text1,
                text2,
                text3,
                textContinue,
            )
        
        val imageView =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.imageView,
                root,
            ) as CurveView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.imageView,
                            ),
                )
        
        // Every view from purchaseButton down to termOfUseTextView is looked up with
        // subscriptionLayout as the parent argument, so this lookup must succeed first.
        val subscriptionLayout =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.subscription_layout,
                root,
            ) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.subscription_layout,
                            ),
                )
        // Its id is btn_start, and that is the id onClick matches to start a purchase; renaming
        // the id in the layout means changing both the lookup and the when branch.
        val purchaseButton =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.btn_start,
                subscriptionLayout,
            ) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.btn_start,
                            ),
                )
        val weeklySelect =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_select,
                subscriptionLayout,
            ) as MaterialCardView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_select,
                            ),
                )
        val yearlySelect =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_select,
                subscriptionLayout,
            ) as MaterialCardView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_select,
                            ),
                )
        val weeklyCheck =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_check,
                subscriptionLayout,
            ) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_check,
                            ),
                )
        val yearlyCheck =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_check,
                subscriptionLayout,
            ) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_check,
                            ),
                )
        val weeklyFree =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_free,
                subscriptionLayout,
            ) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_free,
                            ),
                )
        val yearlyFree =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_free,
                subscriptionLayout,
            ) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.yearly_free,
                            ),
                )
        val weeklyPrice =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_price,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_price,
                            ),
                )
        val monthlyPrice =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.monthly_price,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.monthly_price,
                            ),
                )
        val privacyPolicy =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R
                    .id.privacy_policy_text_view,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.privacy_policy_text_view,
                            ),
                )
        val annualPrice =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.annual_price,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.annual_price,
                            ),
                )
        val weeklyUnit =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.weekly_unit,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.weekly_unit,
                            ),
                )
        val monthlyUnit =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.monthly_unit,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.monthly_unit,
                            ),
                )
        val annualUnit =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.annual_unit,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.annual_unit,
                            ),
                )
        val restoreButton =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R
                    .id.restore_button,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.restore_button,
                            ),
                )
        val termOfUseTextView =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R
                    .id.term_of_use_text_view,
                subscriptionLayout,
            ) as MaterialTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            subscriptionLayout.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.term_of_use_text_view,
                            ),
                )
        // The same positional rule applies here: the fifteen arguments follow
        // SubscriptionCardsBinding's constructor order, and many of them are MaterialTextView, so
        // a misordered pair would still compile.
        val subLayoutBinding =
            SubscriptionCardsBinding(
                subscriptionLayout,
                purchaseButton,
                weeklySelect,
                yearlySelect,
                weeklyCheck,
                yearlyCheck,
                weeklyPrice,
                monthlyPrice,
                privacyPolicy,
                annualPrice,
                weeklyUnit,
                monthlyUnit,
                annualUnit,
                restoreButton,
                termOfUseTextView,
            )
        // Looked up under root rather than a sub-layout. Its id button_close is the one onClick
        // sends to navigateAfterPurchase.
        val closeButton =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.button_close,
                root,
            ) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.button_close,
                            ),
                )
        
        val progressBar =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.progressBar,
                root,
            ) as ProgressBar?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R.id.progressBar,
                            ),
                )
        // Purchase and restore make this overlay visible while they wait. It is hidden again only
        // by onError or by the not-restored branch of onSuccess.
        val progressBarLayout =
            c_2.h(
                com.melvalia.filter.quiz.choicegames.effect.R.id.progress_bar_layout,
                root,
            ) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            root.resources.getResourceName(
                                com.melvalia.filter.quiz.choicegames.effect.R
                                    .id.progress_bar_layout,
                            ),
                )
        // The cast throws ClassCastException if the top element of fragment_iap is changed to
        // something other than a ConstraintLayout.
        return FragmentIapBinding(
            root as ConstraintLayout,
            headerLayoutBinding,
            subLayoutBinding,
            closeButton,
            progressBarLayout,
        )
    }
    
    override fun initViews() {
        super.initViews()
        
        // The lambda calls navigateAfterPurchase, so system back follows the same shouldShowHome
        // route as the close button.
        registerBackPressedCallback(this) {
            navigateAfterPurchase()
        }
        
        // Each listener is this fragment. onClick branches on the view id, so a view added here
        // also needs a matching id branch there, or its taps do nothing.
        binding!!.subscriptionLayout.weeklySelect.setOnClickListener(this)
        binding!!.subscriptionLayout.yearlySelect.setOnClickListener(this)
        binding!!.subscriptionLayout.termOfUseTextView.setOnClickListener(this)
        binding!!.subscriptionLayout.privacyPolicy.setOnClickListener(this)
        binding!!.subscriptionLayout.restoreButton.setOnClickListener(this)
        binding!!.subscriptionLayout.purchaseButton.setOnClickListener(this)
        // Swallows touches while the loading overlay is shown
        binding!!.progressBarLayout.setOnClickListener(this)
        // Shares the same exit as back, so closing never changes the premium state.
        binding!!.closeButton.setOnClickListener(this)
    }
    
    override fun initData() {
        super.initData()
        // The argument string itself is passed to logEvent with null as the last argument. This
        // runs once per initData call, not once per purchase.
        argumentLazy.value?.let {
            logEvent(this, it, null)
        }
    }
    
    override fun observeViewModel() {
        // Two streams carry the selection. This flow sets the cards' isChecked, and the LiveData
        // below drives the check icons' isSelected. Example: YEARLY checks yearlySelect and
        // unchecks weeklySelect.
        collectFlowWithLifecycle(this, viewModel.selectedItemFlow) { item ->
            binding?.subscriptionLayout?.let {
                it.weeklySelect.isChecked = item == SubscriptionItem.WEEKLY
                it.yearlySelect.isChecked = item == SubscriptionItem.YEARLY
            }
        }
        
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view registers a fresh one instead of stacking a second.
        viewModel.selectedItemLiveData.observe(viewLifecycleOwner) { item ->
            handleSelectionChanged(item)
        }
    }
    
    /**
     * Only forwards to updateButtonState; nothing else in this fragment reacts to the LiveData
     * selection.
     */
    private fun handleSelectionChanged(item: SubscriptionItem) {
        updateButtonState(item)
    }
    
    /**
     * Reading this forces viewModelLazy; the first read has Koin create or return the scoped
     * LoginViewModel.
     */
    val viewModel: LoginViewModel
        get() = viewModelLazy.value
    
    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch. Ids not listed here, such as
        // progress_bar_layout, also fall through, so taps on the overlay have no effect.
        when (v?.id) {
            
            // Only records the choice in the ViewModel. The cards and icons change later through
            // the two observers in observeViewModel, not directly here.
            R.id.weekly_select -> {
                viewModel.select(SubscriptionItem.WEEKLY)
            }
            R.id.yearly_select -> {
                viewModel.select(SubscriptionItem.YEARLY)
            }
            R.id.privacy_policy_text_view -> {
                // activity?.let skips the link when the fragment is detached. The catch stops a
                // device with no app for ACTION_VIEW from crashing the screen, because
                // startActivity throws ActivityNotFoundException in that case.
                activity?.let {
                    try {
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://company.example/privacy-policy.php")
                        )

                        it.startActivity(browserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            
            // Same pattern as the privacy link: skipped without an activity, and any exception
            // from startActivity is only printed.
            R.id.term_of_use_text_view -> {
                activity?.let {
                    try {
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://company.example/term-and-condition.php")
                        )
                        it.startActivity(browserIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            
            R.id.restore_button -> {
                with(binding!!) {
                    // The overlay goes up before the restore starts. It comes down only in onError
                    // or when onSuccess finds no premium; a successful restore leaves it up while
                    // the screen is left.
                    progressBarLayout.visibility = View.VISIBLE
                    // The result arrives later in this fragment's onSuccess or onError, not as a
                    // return value.
                    QonversionManager.instance.restore(this@IapFragment)
                    viewModel.loading.value = false
                }
            }
            
            // The product sent is whatever viewModel.productId holds at the moment of the tap.
            R.id.btn_start -> {
                with(binding!!) {
                    progressBarLayout.visibility = View.VISIBLE
                    activity?.let {
                        // Needs the host activity, so the call sits inside activity?.let. Results
                        // return through the same callbacks as restore.
                        QonversionManager.purchase(
                            activity = it,
                            productId = viewModel.productId.state.value,
                            callback = this@IapFragment,
                        )
                    }
                    viewModel.loading.value = true
                }
            }

            // Same exit as back, so shouldShowHome decides the destination here too.
            R.id.button_close ->
                navigateAfterPurchase()
        }
    }
    
    /**
     * The overlay is hidden and the error is shown; the premium state is untouched, so the user
     * stays on this screen.
     */
    override fun onError(error: QonversionError) {
        with(binding!!) {
            progressBarLayout.hideView()
        }
        // additionalMessage from the QonversionError is shown as it comes, with no mapping to app
        // strings.
        showToastMessage(this, error.additionalMessage)
    }
    
    /**
     * Checks two sources in order. Example: premium state false and entitlement
     * quiz_challenge_premium active leads to premium true, the restored toast, ads off and exit.
     * Premium false and the entitlement missing or inactive leads to premium false, the
     * not-restored toast and the overlay hidden, so the user stays.
     */
    override fun onSuccess(entitlements: Map<String, QEntitlement>) {
        // Copied into a local so the getter's lazy is read once for both state reads that follow.
        val viewModel = viewModel
        val isPremium = viewModel.premium.state.value
        val productId = viewModel.productId.state.value

        // When the ViewModel already reports premium, the entitlements map is not looked at, and
        // the user leaves right away.
        if (isPremium) {
            premiumManager().setPremium(true)
            // Turns ads off for the now premium user
            activity?.let { androidx.work.a_2.e(it).c?.config?.adsEnabled = false }
            // Purchase and restore both end in this callback, so a completed purchase shows the
            // same restored toast as a restore.
            showToast(R.string.toast_subscription_is_restored)

            navigateAfterPurchase()
        } else {
            // Premium is first reset to false, so a missing or inactive entitlement leaves it
            // false; the check below turns it back to true when the entitlement is active.
            premiumManager().setPremium(false)
            // Check subscription to Qonversion
            if (entitlements["quiz_challenge_premium"]?.isActive == true) {
                premiumManager().setPremium(true)
            }
            if (entitlements["quiz_challenge_premium"]?.isActive == true) {

                showToast(R.string.toast_subscription_is_restored)
                premiumManager().setPremium(true)
                // Same ads switch as in the premium branch; the ?. chain does nothing if the
                // fragment has no activity or any link in the chain is null.
                activity?.let { androidx.work.a_2.e(it).c?.config?.adsEnabled = false }

                navigateAfterPurchase()
            } else { // => Un_active
                // Only this branch hides the overlay. The success branches leave it visible
                // because they leave the screen.
                showToast(R.string.toast_subscription_not_restored)
                with(binding!!) {
                    progressBarLayout.hideView()
                }
            }
        }
    }
    
    /**
     * Sets isSelected on the check icons, while the cards' isChecked is driven by the flow. Any
     * value other than WEEKLY or YEARLY deselects both icons.
     */
    private fun updateButtonState(item: SubscriptionItem) {
        with(binding!!) {
            val subscription = subscriptionLayout
            subscription.weeklyCheck.isSelected = item == SubscriptionItem.WEEKLY
            subscription.yearlyCheck.isSelected = item == SubscriptionItem.YEARLY
        }
    }
}
