/*
 * Robolectric tests of the rules behind the remote lists: how trending videos are ordered, how the
 * repositories parse their lists, and how a tab filters by type. Remote values are written
 * straight into the config instance's private values JSONObject. The remote helper records each
 * key's earlier value once, and restoreRemote puts those values back after every test. The
 * trending helper runs the loader to completion and then reads the ids from the view model's
 * state.
 */
package quiz.video

import app.download.SoundSource
import app.download.SoundRepository
import app.download.VideoRepository
import app.quiz.listeners.TrendingFragment2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melvalia.filter.quiz.choicegames.effect.AppTest
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the remote lists the trending screens show. */
@RunWith(RobolectricTestRunner::class)
class MediaListRulesTest : AppTest() {
    /**
     * Reflection reaches the private "values" field, so these tests depend on that field existing
     * and holding a JSONObject.
     */
    private val values = FirebaseRemoteConfig::class.java.getDeclaredField("values")
        .apply { isAccessible = true }.get(FirebaseRemoteConfig.getInstance()) as JSONObject
    /**
     * Holds each changed key's value from before the test; null stands for a key that was absent.
     */
    private val saved = HashMap<String, Any?>()

    private fun remote(key: String, value: Any) {
        // Only the first write is recorded, so a key set twice in one test is restored to its
        // value from before the test, not to the value in between.
        if (key !in saved) saved[key] = values.opt(key)
        values.put(key, value)
    }

    /**
     * Keys that were absent before the test are removed rather than stored as null.
     */
    @After
    fun restoreRemote() = saved.forEach { (key, value) -> if (value == null) values.remove(key) else values.put(key, value) }

    private fun video(id: String, type: String) = JSONObject(mapOf("id" to id, "type" to type))

    /**
     * runBlocking waits for the load, so the ids are read only after the view model has been
     * updated.
     */
    private fun trending(vm: TrendingViewModel) = runBlocking { TrendingVideosLoader(vm).load() }.let { vm.trendingVideos.value.map { it.id } }

    @Test
    fun theFlagPutsOneVideoOfEachFeaturedTypeFirstAndSkipsATypeThatIsMissing() {
        val vm = TrendingViewModel(VideoRepository())
        val list = listOf(video("1", "Logo"), video("2", "Battle"), video("3", "Music"), video("4", "Math"), video("5", "Music"))
        remote("quiz_trending_videos_v5", JSONObject().put("trending_videos", JSONArray(list)))
        // With the flag unset, the list keeps its remote order.
        assertEquals(listOf("1", "2", "3", "4", "5"), trending(vm))
        remote("enable_video_position_all_effect", true)
        // Music, math, (no coloring), battle, then the rest in their order.
        assertEquals(listOf("3", "4", "2", "1", "5"), trending(vm))
        // A value that is not JSON gives an empty list rather than an exception.
        remote("quiz_trending_videos_v5", "not json")
        assertEquals(emptyList<String>(), trending(vm))
    }

    @Test
    fun theRepositoriesParseTheirListsAndFallBackToNone() {
        // An empty string parses to no videos.
        remote("quiz_recommend_videos", "")
        assertEquals(emptyList<Video>(), VideoRepository().load())
        remote("quiz_recommend_videos", JSONArray(listOf(video("7", "Math"))))
        assertEquals(Video("7", type = "Math"), VideoRepository().load().single())
        remote("quiz_sounds", JSONArray((1..6).map { JSONObject(mapOf("id" to it, "name" to "s$it")) }))
        val sounds: SoundSource = SoundRepository()
        // Without enable_new_sound only the first four of the six sounds are kept; with the flag
        // set, all six are loaded.
        assertEquals(listOf(1, 2, 3, 4), sounds.load().map { it.id })
        remote("enable_new_sound", true)
        assertEquals(6, sounds.load().size)
    }

    @Test
    fun aTabHoldsTheVideosOfItsTypeAndAllEffectsHoldsEvery() {
        val videos = listOf(Video("1", type = "Music"), Video("2", type = "Math"), Video("3", type = "Music"))
        assertEquals(listOf("1", "3"), TrendingFragment2.ofType(videos, "Music").map { it.id })
        // "All Effects" returns the whole list unfiltered.
        assertEquals(videos, TrendingFragment2.ofType(videos, "All Effects"))
    }
}
