/*
 * Shows Video items in a RecyclerView. onCreateViewHolder inflates item_video, fetches seven child
 * views one by one and wraps them with the root ConstraintLayout in a CardItemBinding, throwing if
 * any is null. onBindViewHolder attaches the click to container or rootLayout depending on
 * layoutType and fills three texts from heart, credit and caption. It then loads the thumbnail
 * with Glide and shows the package name in one of two text views chosen by a feature flag.
 */
package app.media.list

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import app.ui.CardItemBinding
import app.ui2.ImageLoaderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import config.FeatureFlags
import crossfade.CrossFadeFactory
import fade.CrossFadeSettings
import handler.ItemClickHandler

class VideoAdapter(clickListener: ItemClickHandler) :
    ListAdapter<Video, VideoViewHolder>(ItemDiffCallback(5)) {

    private val clickListener: ItemClickHandler = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        // missingId is set before each call, so when that call's result is null, the exception
        // below names the resource ID being fetched at that step.
        var missingId = R.id.card_video
        val cardView = com.bumptech.glide.c_2.h(R.id.card_video, view) as MaterialCardView?
        if (cardView != null) {
            missingId = R.id.iv_thumbnail
            val imageView = com.bumptech.glide.c_2.h(R.id.iv_thumbnail, view) as ImageView?
            if (imageView != null) {
                missingId = R.id.tv_caption
                val captionText = com.bumptech.glide.c_2.h(R.id.tv_caption, view) as MaterialTextView?
                if (captionText != null) {
                    missingId = R.id.tv_credit
                    val creditText = com.bumptech.glide.c_2.h(R.id.tv_credit, view) as MaterialTextView?
                    if (creditText != null) {
                        missingId = R.id.tv_heart
                        val heartText = com.bumptech.glide.c_2.h(R.id.tv_heart, view) as MaterialTextView?
                        if (heartText != null) {
                            missingId = R.id.tv_package_name
                            val packageNameText = com.bumptech.glide.c_2.h(R.id.tv_package_name, view) as MaterialTextView?
                            if (packageNameText != null) {
                                missingId = R.id.tv_package_name_new
                                val newStylePackageNameText = com.bumptech.glide.c_2.h(R.id.tv_package_name_new, view) as MaterialTextView?
                                if (newStylePackageNameText != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws.
                                    val layout = view as ConstraintLayout
                                    val binding = CardItemBinding(
                                        layout,
                                        cardView,
                                        imageView,
                                        captionText,
                                        creditText,
                                        heartText,
                                        packageNameText,
                                        newStylePackageNameText
                                    )
                                    return VideoViewHolder(binding, clickListener)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the results above was null; getResourceName turns the recorded
        // ID into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // layoutType 1 makes container the click target and any other value uses rootLayout,
            // the same view VideoViewHolder hands to RecyclerView.
            when (layoutType) {
                1 -> container
                else -> rootLayout
            }.setOnClickListener {
                // item is captured at bind time; each rebind sets a new listener, so a click
                // reports the item last bound to this holder.
                holder.onItemClicked.invoke(item)
            }
            detailText.text = item.heart
            subtitleText.text = item.credit
            titleText.text = item.caption

            // rootLayout must be an ImageView here; it is the Glide target and, when layoutType is
            // not 1, also the click target.
            val imageView = rootLayout as ImageView
            val thumbnailUrl = item.thumbnailUrl
            // Reduced-size request shown while the full image loads
            val thumbnail = Glide.with(imageView).`as`(Drawable::class.java).sizeMultiplier(0.25f)
            val requestManager = Glide.with(imageView)
            // Glide loads the model built by ImageLoaderUtils.createGithubRequest, not the raw URL
            // string.
            val model = ImageLoaderUtils.createGithubRequest(thumbnailUrl)
            val placeholder = ImageLoaderUtils.placeholderDrawable
            // The same placeholder is shown while loading and, through error below, when the load
            // fails.
            val request = requestManager.`as`(Drawable::class.java)
                .load(model)
                .thumbnail(thumbnail)
                .placeholder(placeholder)
            val transitionOptions = DrawableTransitionOptions()
            // CrossFadeSettings supplies the duration and the enabled flag that CrossFadeFactory
            // uses for the fade into the loaded image.
            val fadeSettings = CrossFadeSettings(2)
            transitionOptions.crossFade(
                CrossFadeFactory(fadeSettings.durationMillis, fadeSettings.crossFadeEnabled))
            // into replaces any earlier request on this ImageView, so a recycled row does not keep
            // showing the previous item's image.
            request.transition(transitionOptions).error(placeholder).into(imageView)

            val extraText = extra as MaterialTextView
            extraText.text = item.quizPackageName
            val indicatorText = indicator as MaterialTextView
            indicatorText.text = item.quizPackageName
            // Both views hold the package name; indicator shows when enable_new_style_home_tab is
            // true and extra shows when it is false, each read from a new FeatureFlags(12).
            indicatorText.isVisible = FeatureFlags(12).getBoolean("enable_new_style_home_tab")
            extraText.isVisible = !FeatureFlags(12).getBoolean("enable_new_style_home_tab")
        }
    }
}
