/*
 * Zero-argument callback for PreviewRecordedVideo where action picks the job: 0 builds a
 * VideoPlayerManager, 1, 2, 4 and 5 return fields of the fragment's args, 3 hides the loading
 * views, 6 deletes the recorded file, and any other value logs a cancel. Branches with no return
 * of their own end at Unit.
 */
package app.quiz.listeners

import android.media.MediaScannerConnection
import app.audio.ScanCompletionListener
import app.audio.VideoPlayerManager
import app.collect.hide
import app.analytics.TrackingScreen
import app.support.logEvent
import app.support.navigateBack
import app.support.showInterstitialAd
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.PreviewRecordedVideo
import java.io.File

class PreviewRecordedVideoLambda(val video: PreviewRecordedVideo, val action : Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(action){
            0 -> {
                return VideoPlayerManager(video.requireContext())
            }
            1 -> {
               return video.args.previewPath
            }
            2 -> {
                return video.args.fromMyVideo
            }
            3 -> {
                video.binding!!.progressBar.hide()
                video.binding!!.viewBlack.hide()
            }
            4 -> {
                return video.args.isRewardGranted
            }
            5 -> {
                return video.args.quizPackageId
            }
            else -> {
                when (action){
                    6 -> {
                        // The file is deleted first, then its path, which File.toString gives, is
                        // passed to MediaScannerConnection.scanFile.
                        File(video.filePath).apply {
                            delete()
                            MediaScannerConnection.scanFile(MainApplication.instance!!, arrayOf(toString()), null, ScanCompletionListener(null, 1))
                        }
                        // Deleting from the saved list navigates back at once; deleting a fresh
                        // result first goes through the "full_back" interstitial with
                        // PreviewRecordedVideoAction 4, which navigates back.
                        if (video.fromMyVideo) {
                            video.logEvent("click_delete_button_popup")
                            video.navigateBack()
                        } else {
                            video.logEvent("click_delete_exit_popup")
                            if (TrackingScreen.suffix == "_trending") {
                                // Trending screens log an extra event keyed by the same video_id,
                                // with a null id sent as an empty string.
                                video.logEvent("click_delete_exit_popup_trend", mapOf("video_id" to (video.videoId ?: "")))
                            }
                            video.showInterstitialAd(
                                    "full_back",
                                    PreviewRecordedVideoAction(video, 4))
                        }
                    }
                    else -> {
                        // Every action not matched above only logs the cancel events; nothing is
                        // deleted.
                        video.logEvent("click_cancel_exit_popup")
                        if (TrackingScreen.suffix == "_trending") {
                            video.logEvent("click_cancel_exit_popup_trend", mapOf("video_id" to (video.videoId ?: "")))
                        }
                    }
                }
            }
        }
        return Unit
    }
}
