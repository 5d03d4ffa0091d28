/*
 * Shows one video's details and plays it through a lazily created VideoPlayerManager.
 * inflateBinding builds the view binding by looking up each required child and throws an error
 * naming the first one that is missing. initData then reads a Video from the arguments, fills the
 * text views, attaches the presenter's player to the PlayerView and prepares the video's URL. The
 * lifecycle methods pass pause, resume and view teardown to the same presenter, and setupListeners
 * gives it ready and error callbacks.
 */
package app.quiz.listeners

import app.audio.VideoPlayerManager
import app.base.BaseFragment
import app.fragments.OwnerProducer
import app.fragments.ViewModelProducer
import app.ui.VideoDetailBinding
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.widget.VideoBtnPauseVideo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

class VideoDetailFragment : BaseFragment<VideoDetailBinding>() {
    var currentVideo: Video? = null
    /**
     * Created the first time presenter is read. The getter casts the value, so it throws
     * ClassCastException if VideoDetailAction kind 0 yields anything other than a
     * VideoPlayerManager. The lazy belongs to the fragment, not the view, so one instance serves
     * every view the fragment creates.
     */
    val presenterLazy: Lazy<Any?> = lazy(VideoDetailAction(this, 0))
    val presenter: VideoPlayerManager
        get() = presenterLazy.value as VideoPlayerManager

    init {
        // the view model delegate is created but never read
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(this, null, OwnerProducer(this, 19), null, null, 11))
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // The inflated root is not attached to group.
        val root_disabled = layoutInflater.inflate(R.layout.activity_video_detail, group, false)
        // id of the first required child that could not be found
        var missingId = R.id.btn_pause_resume
        // Each lookup sets missingId first. When a lookup returns null and leaves findViews early,
        // missingId holds that view's id for the exception below. Some children are only checked
        // for presence and are not kept in the binding.
        run findViews@{
            val btn_pause_resume = com.bumptech.glide.c_2.h(R.id.btn_pause_resume, root_disabled) as VideoBtnPauseVideo?
                ?: return@findViews
            // Throws ClassCastException, not the missing-view error, if the layout's root is not a
            // ConstraintLayout.
            val root = root_disabled as ConstraintLayout
            // children that are required by the layout but not kept in the binding
            missingId = R.id.iv_credit
            com.bumptech.glide.c_2.h(R.id.iv_credit, root_disabled) as ImageView? ?: return@findViews
            missingId = R.id.iv_effect
            com.bumptech.glide.c_2.h(R.id.iv_effect, root_disabled) as ImageFilterView? ?: return@findViews
            missingId = R.id.iv_heart
            com.bumptech.glide.c_2.h(R.id.iv_heart, root_disabled) as ImageView? ?: return@findViews
            missingId = R.id.ll_info
            com.bumptech.glide.c_2.h(R.id.ll_info, root_disabled) as LinearLayout? ?: return@findViews
            missingId = R.id.progress_bar
            val progress_bar = com.bumptech.glide.c_2.h(R.id.progress_bar, root_disabled) as ProgressBar?
                ?: return@findViews
            missingId = R.id.mtvCaption
            val mtvCaption = com.bumptech.glide.c_2.h(R.id.mtvCaption, root_disabled) as MaterialTextView?
                ?: return@findViews
            missingId = R.id.mtvCredit
            val mtvCredit = com.bumptech.glide.c_2.h(R.id.mtvCredit, root_disabled) as MaterialTextView?
                ?: return@findViews
            missingId = R.id.tv_hashtag
            val tv_hashtag = com.bumptech.glide.c_2.h(R.id.tv_hashtag, root_disabled) as MaterialTextView?
                ?: return@findViews
            missingId = R.id.mtvHeart
            val mtvHeart = com.bumptech.glide.c_2.h(R.id.mtvHeart, root_disabled) as MaterialTextView?
                ?: return@findViews
            missingId = R.id.mtvName
            val mtvName = com.bumptech.glide.c_2.h(R.id.mtvName, root_disabled) as MaterialTextView?
                ?: return@findViews
            missingId = R.id.player_view
            val playerView = com.bumptech.glide.c_2.h(R.id.player_view, root_disabled) as PlayerView?
                ?: return@findViews
            missingId = R.id.click_disabled
            val click_disabled = com.bumptech.glide.c_2.h(R.id.click_disabled, root_disabled)
                ?: return@findViews
            return VideoDetailBinding(root, btn_pause_resume, progress_bar, mtvCaption, mtvCredit, tv_hashtag, mtvHeart, mtvName, playerView, click_disabled)
        }
        // For example, a missing progress bar puts its full resource name, in package:type/name
        // form, into the message.
        val resourceName = root_disabled.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        super.setupListeners()
        presenter.onPlayerReady = VideoDetailAction(this, 1)
        presenter.onError = PlayerErrorAction(this, 2)
    }

    override fun initData() {
        super.initData()
        // From API 33 the typed getParcelable is used. Older releases use the untyped call with a
        // safe cast, so a value of another type becomes null. With no arguments or no video,
        // nothing is bound or prepared and currentVideo stays null.
        val video = arguments?.let { it ->
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("arg_video_data", Video::class.java)
            } else {
                it.getParcelable("arg_video_data") as? Video
            }
        }
        currentVideo = video
        video?.let {
            binding!!.mtvCredit.text = video.credit
            binding!!.mtvCaption.text = video.caption
            binding!!.tvHashtag.text = video.hashtag
            binding!!.mtvHeart.text = video.heart
            binding!!.mtvName.text = video.quizPackageName
            binding!!.playerView.player = presenter.getPlayer(false)
            binding!!.playerView.player?.let { player ->
                // builds size-capped track parameters without applying them
                ((player as ExoPlayer).trackSelector as DefaultTrackSelector).parameters?.let { parameters ->
                    parameters.buildUpon().setMaxVideoSize(1024, 768).build()
                }
            }
            val manager = presenter
            val root = binding!!.root
            // Taps anywhere on the root go to a listener built around the presenter.
            root.setOnClickListener(com.applovin.mediation.nativeAds.MergedClickListener(manager, 15))
            presenter.prepare(video.videoUrl())
        }

    }

    /**
     * Runs on every view teardown. If the view is created again, presenterLazy supplies the same
     * presenter instance.
     */
    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    /**
     * Without a video, the presenter is asked to play an empty string. This runs on each resume,
     * including after onPause.
     */
    override fun onResume() {
        presenter.play(currentVideo?.videoUrl().orEmpty())
        super.onResume()
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
