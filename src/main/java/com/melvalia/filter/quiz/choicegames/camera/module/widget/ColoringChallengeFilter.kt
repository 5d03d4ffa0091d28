/*
 * Runs a coloring-order quiz inside a camera filter view: it inflates its layout, shows up to
 * sixteen paint-bucket brushes around a canvas, and checks the order in which the player taps
 * them. Data flows from update or setFillChallenge, which store a FillChallenge, into
 * loadChallenge, which loads images from local files and sets up the brushes. Each tap goes to
 * onBucketClicked, which animates the brush, stacks a fading-in fill image on the canvas and
 * records the bucket index. State shared across these calls lives in addedViews, viewIndex,
 * brushViews and selectedIndices, and taps are ignored unless start has run and finish has not.
 */
package com.melvalia.filter.quiz.choicegames.camera.module.widget

import androidx.constraintlayout.widget.ConstraintSet

import utils.ImageLoading
import org.koin.java.KoinJavaComponent

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.bumptech.glide.c_2
import com.melvalia.filter.quiz.choicegames.camera.R
import com.melvalia.filter.quiz.choicegames.camera.module.data.FillChallenge
import com.melvalia.filter.quiz.choicegames.camera.module.data.PaintBucket

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import model.GameState

import n4.FilterBinding

import o4.BucketAnimationListener

import storage.FileManager

import app.quiz.view.BaseFilterView
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage

class ColoringChallengeFilter(context: Context, attrs: AttributeSet?) : BaseFilterView(context, attrs, 0) {

    /**
     * Injected lazily through Koin, so the FileManager is resolved on first access, not when the
     * view is built.
     */
    private val fileManager: FileManager by KoinJavaComponent.inject(FileManager::class.java)

    /**
     * Stays null until setFillChallenge runs, and loadChallenge does nothing while it is null.
     */
    private var fillChallenge: FillChallenge? = null
    private val binding: FilterBinding

    init {
        val root = layoutInflater.inflate(R.layout.filter, this, false)
        addView(root)

        // Looks up a child the layout requires and names its resource when it is missing
        fun <T : View> requireChild(id: Int): T {
            val child: View? = c_2.h(id, root)
            @Suppress("UNCHECKED_CAST")
            return child as T?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }

        val brushBottom1 = requireChild<BrushView>(R.id.brush_bottom_1)
        val brushBottom2 = requireChild<BrushView>(R.id.brush_bottom_2)
        val brushBottom3 = requireChild<BrushView>(R.id.brush_bottom_3)
        val brushLeft1 = requireChild<BrushView>(R.id.brush_left_1)
        val brushLeft2 = requireChild<BrushView>(R.id.brush_left_2)
        val brushLeft3 = requireChild<BrushView>(R.id.brush_left_3)
        val brushLeft4 = requireChild<BrushView>(R.id.brush_left_4)
        val brushLeft5 = requireChild<BrushView>(R.id.brush_left_5)
        val brushRight1 = requireChild<BrushView>(R.id.brush_right_1)
        val brushRight2 = requireChild<BrushView>(R.id.brush_right_2)
        val brushRight3 = requireChild<BrushView>(R.id.brush_right_3)
        val brushRight4 = requireChild<BrushView>(R.id.brush_right_4)
        val brushRight5 = requireChild<BrushView>(R.id.brush_right_5)
        val brushTop1 = requireChild<BrushView>(R.id.brush_top_1)
        val brushTop2 = requireChild<BrushView>(R.id.brush_top_2)
        val brushTop3 = requireChild<BrushView>(R.id.brush_top_3)
        val guidelineBottom = requireChild<Guideline>(R.id.guideline_bottom)
        val guidelineLeft = requireChild<Guideline>(R.id.guideline_left)
        val guidelineRight = requireChild<Guideline>(R.id.guideline_right)
        val guidelineTop = requireChild<Guideline>(R.id.guideline_top)
        val placeholder1 = requireChild<View>(R.id.placeholder_1)
        val placeholder2 = requireChild<View>(R.id.placeholder_2)
        val placeholder3 = requireChild<View>(R.id.placeholder_3)
        val placeholder4 = requireChild<View>(R.id.placeholder_4)
        val ivForeground = requireChild<ImageView>(R.id.ivForeground)
        val ivSample = requireChild<ImageView>(R.id.ivSample)
        val canvasLayout = requireChild<ConstraintLayout>(R.id.canvas)
        // The four canvas guides are looked up only so that their absence throws; the results are
        // neither kept nor passed to the binding.
        requireChild<Guideline>(R.id.canvas_guide_bottom)
        requireChild<Guideline>(R.id.canvas_guide_left)
        requireChild<Guideline>(R.id.canvas_guide_right)
        requireChild<Guideline>(R.id.canvas_guide_top)
        val tvResult = requireChild<StrokedTextView>(R.id.tvResult)

        // The root is cast to ConstraintLayout here, so a layout with a different root type throws
        // ClassCastException.
        binding = FilterBinding(
            root as ConstraintLayout,
            brushBottom1, brushBottom2, brushBottom3,
            brushLeft1, brushLeft2, brushLeft3, brushLeft4, brushLeft5,
            brushRight1, brushRight2, brushRight3, brushRight4, brushRight5,
            brushTop1, brushTop2, brushTop3,
            guidelineBottom, guidelineLeft, guidelineRight, guidelineTop,
            placeholder1, placeholder2, placeholder3, placeholder4,
            ivForeground, ivSample, canvasLayout, tvResult
        )
    }

    /**
     * The fill images added to the canvas, kept so that loadChallenge can remove them.
     */
    private val addedViews = ArrayList<ImageView>()
    /**
     * The child index in the canvas where the next fill is inserted, counting 0, 1, 2 and so on,
     * so each fill sits above earlier fills but before the canvas's own children.
     */
    private val viewIndex = AtomicInteger(0)
    private val brushViews = ArrayList<BrushView>()
    /**
     * Bucket indices in tap order; their joined form is the player's answer.
     */
    private val selectedIndices = ArrayList<Int>()
    /**
     * Starts IDLE, and onBucketClicked acts only while this is PLAYING.
     */
    private var state = GameState.IDLE

    init {
        // Lets children draw outside this view's bounds, so a brush moving across the canvas is
        // not clipped.
        setClipChildren(false)
    }

    override fun start() {
        state = GameState.PLAYING
    }

    override fun finish() {
        answerDone = 0
        // Any tap after this is ignored, because onBucketClicked requires PLAYING.
        state = GameState.FINISHED
    }

    fun loadChallenge() {
        val challenge = fillChallenge ?: return
        // Files are read from baseDirectory/challengeDir/thumbnail, /foreground and /bucket, each
        // under the name that localFileName gives.
        val baseDir = "${fileManager.baseDirectory()}/${challenge.getChallengeDir()}"
        val thumbPath = "$baseDir/thumbnail/${fileManager.localFileName(challenge.thumbnail)}"
        val fgPath = "$baseDir/foreground/${fileManager.localFileName(challenge.foreground)}"
        ImageLoading.loadImage(binding.ivSample, thumbPath)
        ImageLoading.loadImage(binding.ivForeground, fgPath)
        // Resetting the index makes the next fill go back to the bottom of the canvas. Views added
        // earlier are removed, and addedViews and selectedIndices are cleared here.
        viewIndex.set(0)
        for (v in addedViews) binding.canvasLayout.removeView(v)
        addedViews.clear()
        selectedIndices.clear()
        binding.tvResult.setVisibility(View.GONE)
        // Old brushes are hidden and lose their listeners, so a slot the new challenge does not
        // use stays hidden and cannot be tapped.
        for (v in brushViews) {
            v.setOnClickListener(null)
            v.setVisibility(View.GONE)
        }
        brushViews.clear()
        val bucketBase = "$baseDir/bucket"
        // Preloads every bucket background that onBucketClicked later loads into a fill image.
        for (b in challenge.buckets) {
            val bg = b.background
            val path = "$bucketBase/${fileManager.localFileName(bg)}"
            val ctx = context
            ImageLoading.preloadImage(ctx, path)
        }
        for (b in challenge.buckets) {
            val pos = b.toPainterPosition()
            // Maps the position ordinal to a slot: 0 to 2 are top, 3 to 5 bottom, 6 to 10 left, 11
            // to 15 right; for example ordinal 8 selects brushLeft3. Two buckets with the same
            // position share one brush, and the later one's color and listener win.
            val brushView = when (pos.ordinal) {
                0 -> binding.brushTop2
                1 -> binding.brushTop3
                2 -> binding.brushTop1
                3 -> binding.brushBottom2
                4 -> binding.brushBottom3
                5 -> binding.brushBottom1
                6 -> binding.brushLeft4
                7 -> binding.brushLeft5
                8 -> binding.brushLeft3
                9 -> binding.brushLeft2
                10 -> binding.brushLeft1
                11 -> binding.brushRight4
                12 -> binding.brushRight5
                13 -> binding.brushRight3
                14 -> binding.brushRight2
                15 -> binding.brushRight1
                else -> throw NoWhenBranchMatchedException()
            }
            brushView.setVisibility(View.VISIBLE)
            // Color.parseColor throws IllegalArgumentException if hexColor cannot be parsed.
            brushView.setBrushColor(android.graphics.Color.parseColor(b.hexColor))
            // The handler lives in the companion object, so this filter is passed in explicitly.
            brushView.setOnClickListener { onBucketClicked(this, brushView, b) }
            brushViews.add(brushView)
        }
    }

    override fun update(quizPackage: QuizPackage) {
        // A package without a fillChallenge returns here, leaving the current challenge and views
        // as they are.
        setFillChallenge(quizPackage.fillChallenge ?: return)
        loadChallenge()
    }

    /**
     * Only stores the challenge; loadChallenge must run afterwards for it to appear.
     */
    fun setFillChallenge(challenge: FillChallenge) {
        fillChallenge = challenge
    }

    companion object {
        fun onBucketClicked(filter: ColoringChallengeFilter, brushView: BrushView, bucket: PaintBucket) {
            if (filter.state != GameState.PLAYING) return

            val binding = filter.binding
            // The sizes are read at tap time; before layout they are 0 and the brush does not
            // move.
            val fgH = binding.ivForeground.height.toFloat()
            val fgW = binding.ivForeground.width.toFloat()

            // Top brushes slide down by the foreground height, bottom ones up, left ones right by
            // its width and right ones left; fillAfter false puts each brush back where it began
            // once the 500 ms are over.
            when (bucket.toPainterPosition().ordinal) {
                0, 1, 2 -> {
                    val anim = TranslateAnimation(0f, 0f, 0f, fgH)
                    anim.setDuration(500)
                    anim.setFillAfter(false)
                    anim.setAnimationListener(BucketAnimationListener(brushView, 0))
                    brushView.startAnimation(anim)
                }
                3, 4, 5 -> {
                    val anim = TranslateAnimation(0f, 0f, 0f, -fgH)
                    anim.setDuration(500)
                    anim.setFillAfter(false)
                    anim.setAnimationListener(BucketAnimationListener(brushView, 3))
                    brushView.startAnimation(anim)
                }
                6, 7, 8, 9, 10 -> {
                    val anim = TranslateAnimation(0f, fgW, 0f, 0f)
                    anim.setDuration(500)
                    anim.setFillAfter(false)
                    anim.setAnimationListener(BucketAnimationListener(brushView, 2))
                    brushView.startAnimation(anim)
                }
                11, 12, 13, 14, 15 -> {
                    val anim = TranslateAnimation(0f, -fgW, 0f, 0f)
                    anim.setDuration(500)
                    anim.setFillAfter(false)
                    anim.setAnimationListener(BucketAnimationListener(brushView, 1))
                    brushView.startAnimation(anim)
                }
            }

            val newImg = ImageView(filter.context)
            // A size of 0 by 0 in a ConstraintLayout means the size comes from the constraints set
            // below.
            newImg.setLayoutParams(ConstraintLayout.LayoutParams(0, 0))
            newImg.setId(View.generateViewId())
            filter.addedViews.add(newImg)

            val cs = ConstraintSet()
            // The first tap inserts at index 0, the second at 1, so later fills are drawn over
            // earlier ones.
            val idx = filter.viewIndex.getAndIncrement()
            binding.canvasLayout.addView(newImg, idx)
            // The set is cloned after addView so that it holds an entry for the new view.
            cs.clone(binding.canvasLayout)
            val fill = cs.getConstraint(newImg.id)
            // The 1:1 ratio with links to all four guidelines makes a square centered between
            // them.
            fill.layout.dimensionRatio = "1:1"
            cs.connect(newImg.id, ConstraintSet.TOP, binding.guidelineTop.id, ConstraintSet.TOP)
            cs.connect(newImg.id, ConstraintSet.BOTTOM, binding.guidelineBottom.id, ConstraintSet.BOTTOM)
            cs.connect(newImg.id, ConstraintSet.START, binding.guidelineLeft.id, ConstraintSet.START)
            cs.connect(newImg.id, ConstraintSet.END, binding.guidelineRight.id, ConstraintSet.END)
            cs.applyTo(binding.canvasLayout)
            binding.canvasLayout.setConstraintSet(null)
            binding.canvasLayout.requestLayout()

            // Falls back to an empty directory when no challenge is set.
            val dir = filter.fillChallenge?.getChallengeDir() ?: ""
            ImageLoading.loadImage(newImg, "${filter.fileManager.baseDirectory()}/$dir/bucket/${filter.fileManager.localFileName(bucket.background)}")

            val anim2 = AlphaAnimation(0f, 1f)
            anim2.setDuration(500)
            // Fades the fill in over 500 ms, and fillAfter true keeps it fully opaque afterwards.
            anim2.setFillAfter(true)
            newImg.startAnimation(anim2)

            val bucketIdx = bucket.index
            // Without a challenge the fill stays on the canvas but no index is recorded.
            val ch = filter.fillChallenge ?: return
            filter.selectedIndices.add(bucketIdx)

            // Once every bucket is used, the chosen order is matched against the accepted answers
            if (filter.selectedIndices.size == ch.buckets.size) {
                val ch2 = filter.fillChallenge
                if (ch2 != null) {
                    // For example, taps on buckets 2, 0 and 1 give "2,0,1", and the answer is
                    // accepted only if answers holds that exact string.
                    val result = filter.selectedIndices.joinToString(",")
                    val resultView = binding.tvResult
                    if (ch2.answers.contains(result)) {
                        resultView.setText(filter.context.getString(R.string.coloring_win))
                        resultView.setTextColor(ContextCompat.getColor(filter.context, R.color.coloring_win))
                    } else {
                        resultView.setText(filter.context.getString(R.string.coloring_lose))
                        resultView.setTextColor(ContextCompat.getColor(filter.context, R.color.coloring_lose))
                    }
                } else {
                    val rv = binding.tvResult
                    rv.setText(filter.context.getString(R.string.coloring_lose))
                    rv.setTextColor(ContextCompat.getColor(filter.context, R.color.coloring_lose))
                }
                binding.tvResult.setVisibility(View.VISIBLE)
            }
        }
    }
}
