/*
 * Runs one PreviewRecordedVideo step chosen by action, either directly or through an interstitial:
 * PreviewRecordedVideoClickListener passes 2 with "full_save", and PreviewRecordedVideoLambda
 * passes 4 with "full_back". Action 2 shares the file when it came from the saved list; otherwise
 * it logs, then either navigates or collects the file.
 */
package app.quiz.listeners

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.collect.CollectUtils
import app.analytics.TrackingScreen
import com.melvalia.filter.quiz.choicegames.effect.R
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import app.support.navigateBack
import app.support.logEvent
import app.support.safeNavigate
import java.io.File

/**
 * Actions 0 and 1 (toolbar back, back key) both handle back, 2 shares or saves, and 3 hides the
 * watermark. Any other value destroys the loader.
 */
class PreviewRecordedVideoAction(val fragment: PreviewRecordedVideo, val action:Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Actions 0 and 1 both delegate to the companion handleBackClick, so any change to
                // back handling belongs there.
                PreviewRecordedVideo.handleBackClick(fragment)
            }

            1 -> {
                PreviewRecordedVideo.handleBackClick(fragment)
            }

            2 -> { // full_save
                if (fragment.fromMyVideo) {
                    fragment.logEvent("click_share_my_video")
                    val builder = Intent(Intent.ACTION_SEND)
                    builder.type = "video/*"
                    val filePath = File(fragment.filePath)
                    // The file must lie under a path that the FileProvider for this authority
                    // exposes, or getUriForFile throws IllegalArgumentException outside any try.
                    val uri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            fragment.requireContext().resources.getString(R.string.file_provider_authority),
                            filePath)
                    builder.putExtra(Intent.EXTRA_STREAM, uri)
                    fragment.requireContext().startActivity(Intent.createChooser(builder, "Share"))
                } else {
                    fragment.logEvent("click_save_result", mapOf("video_id" to (fragment.videoId ?: "")))
                    if (TrackingScreen.suffix == "_trending") {
                        fragment.logEvent("click_save_result_trend", mapOf("video_id" to (fragment.videoId ?: "")))
                    }
                    try {
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                        // The "timewarp" id skips collection: the screen is popped first, then the
                        // raw destination id is navigated to with the file path and "timewarp"
                        // packed as ShareVideoFragmentArgs.
                        if (fragment.videoId == "timewarp") {
                            val params = ShareVideoFragmentArgs(fragment.filePath, "timewarp")
                            fragment.navigateBack()
                            fragment.safeNavigate(2131362956, params.toBundle())
                        } else {
                            // Every other video goes to CollectUtils.collect, with
                            // setScannedImagePath passed as its result callback.
                            CollectUtils.collect(File(fragment.filePath), fragment::setScannedImagePath)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            3 -> {
                fragment.binding!!.flWatermark.visibility = View.GONE
            }

            else -> {
                // Any value not matched above, including the 4 from PreviewRecordedVideoLambda,
                // only calls navigateBack.
                fragment.navigateBack()
            }
        }
    }

}
