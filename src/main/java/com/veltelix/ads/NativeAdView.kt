/*
 * Fills a frame with a native ad template layout. The template starts from the XML attribute and
 * can be replaced by setAdmobTemplateType or by a placement's named layout; bindView inflates
 * whichever is current. The asset getters search by id on each access, so they return null until a
 * template holding those ids has been inflated.
 */
package com.veltelix.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.config.AdPlacement
import app.ads2.api.NativeAdvertisement
import com.google.android.gms.ads.nativead.MediaView

/** The app's native ad slot: a template layout (google_nav_view and the asset views) that an ad fills. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Reads index 0 of ads.AdStyleAttrs.attrIds and falls back to native_ad_template when it is
     * unset. The TypedArray is recycled at once.
     */
    private var templateLayout = context.obtainStyledAttributes(attrs, ads.AdStyleAttrs.attrIds)
        .run { getResourceId(0, R.layout.native_ad_template).also { recycle() } }
    var advertisement: NativeAdvertisement? = null
        private set

    val mediaView: MediaView? get() = findViewById(R.id.ad_media)
    val headlineView: TextView? get() = findViewById(R.id.ad_headline)
    val bodyView: TextView? get() = findViewById(R.id.ad_body)
    val callToActionView: TextView? get() = findViewById(R.id.ad_call_to_action)
    val iconView: ImageView? get() = findViewById(R.id.ad_icon)
    val priceView: TextView? get() = findViewById(R.id.ad_price)
    val starRatingView: RatingBar? get() = findViewById(R.id.ad_stars)
    val storeView: TextView? get() = findViewById(R.id.ad_store)

    fun setAdmobTemplateType(layout: Int) {
        templateLayout = layout
    }

    /** A placement may name its own template (admob_native_layout_res). */
    fun setUpNativeConfig(placement: AdPlacement?) {
        val name = placement?.admobNativeLayoutRes ?: return
        // getIdentifier returns 0 when no layout has that name, so an unknown name keeps the
        // current template.
        val layout = resources.getIdentifier(name, "layout", context.packageName)
        if (layout != 0) templateLayout = layout
    }

    fun bindView(view: NativeAdView, ad: NativeAdvertisement) {
        // Clears the target first, so binding again replaces the template instead of stacking a
        // second one. The template used is this view's, even when the target is another view.
        view.removeAllViews()
        inflate(context, templateLayout, view)
    }

    fun setAdvertisement(ad: NativeAdvertisement) {
        advertisement = ad
    }
}
