/*
 * Wraps one lazily built ExoPlayer that loops a single clip from a local or remote URL. getPlayer
 * must run first: it builds the player and, for remote use, a cached HTTP data source factory that
 * carries the GitHub headers. prepare wraps the URL in a progressive media source, loads it in
 * repeat-one mode and attaches a PlayerStateListener. play restarts and resumes the clip, onPause
 * holds it, and release discards the player and factory so the cycle can begin again.
 */
package app.audio

import android.content.Context
import android.net.Uri
import android.util.Log
import com.melvalia.filter.quiz.choicegames.effect.MainApplication
import com.melvalia.filter.quiz.choicegames.effect.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.Util
import java.util.Collections

class VideoPlayerManager(
    val context: Context
) {


    /**
     * Passing the header function to lazy means the token is read from remote config at most once
     * per manager, on the first remote build.
     */
    val headersLazy = lazy(GithubAuthHeaders)
    var ready = false
    var localSource: Boolean = false
    var player: ExoPlayer? = null
    var source: DataSource.Factory? = null
    var onPlayerReady: (() -> Any?)? = null
    var onError: ((Any?, Any?, Any?) -> Unit)? = null
    /** The clip's duration (ms), once it is ready to play. */
    var onProgress: ((Long) -> Unit)? = null
    fun getPlayer(local: Boolean): ExoPlayer? {
        this.localSource = local
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
            // The data source factory is chosen only when the player is first built; later calls
            // just update localSource, which prepare reads.
            source = if (localSource) {
                val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
                DefaultDataSourceFactory(context, userAgent)
            } else {
                // Remote media is cached and fetched with the GitHub auth headers
                CacheDataSource.Factory().apply {
                    setCache(MainApplication.simpleCache)
                    val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
                    setUpstreamDataSourceFactory(
                        DefaultHttpDataSource.Factory()
                            .setUserAgent(userAgent)
                            .setDefaultRequestProperties(headersLazy.value)
                    )
                }
            }
        }
        return player
    }

    fun prepare(url: String) {
        Log.d("TAG::", "prepareMedia: $url")
        val uri = Uri.parse(url)
        val mediaSource = if (localSource) {
            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            // A remote prepare does nothing until getPlayer has built the factory.
            if (source == null) {
                return
            }
            ProgressiveMediaSource.Factory(source!!)
                .createMediaSource(MediaItem.fromUri(uri))
        }
        player?.setRepeatMode(Player.REPEAT_MODE_ONE)

        player?.apply {
            // With resetPosition true, the new source starts from its default position instead of
            // keeping the previous one.
            setMediaSources(
                Collections.singletonList<com.google.android.exoplayer2.source.MediaSource>(mediaSource),
            /* resetPosition= */
                true
            )

        }
        player?.prepare()
        player?.addListener(PlayerStateListener(this, url))
    }

    fun play(
        videoUrl: String
    ) {
        ready = false

        player?.let {
            // TIME_UNSET seeks to the item's default start position, so play restarts the clip
            // before resuming it.
            it.seekTo(
                it.currentMediaItemIndex,
                com.google.android.exoplayer2.C.TIME_UNSET
            )
            it.playWhenReady = true
        } ?: run { prepare(videoUrl) }


        player?.let {
            it.seekTo(
                it.currentMediaItemIndex,
                com.google.android.exoplayer2.C.TIME_UNSET
            )
            it.playWhenReady = true
        }

    }

    fun onPause() {
        player?.playWhenReady = false
    }

    /** Frees the player; the next getPlayer builds a new one. */
    fun release() {
        player?.release()
        player = null
        source = null
    }
}
