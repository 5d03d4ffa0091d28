package quiz.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.VideoSource
import com.melvalia.filter.quiz.choicegames.effect.data.model.TypeRemote
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import remoteconfig.RemoteConfigManager

/**
 * The trending screens' view model: the trending types (the
 * tabs) and the trending videos, both from remote config, and the recommended videos.
 */
class TrendingViewModel(val repository: VideoSource) : ViewModel() {
    val trendingTypeStateFlow = MutableStateFlow(INITIAL_TYPES)
    val trendingVideos = MutableStateFlow<List<Video>>(emptyList())
    val videos = MutableStateFlow<List<Video>>(emptyList())

    /** The share screen's suggestions: the loaders' recommended videos. */
    val feed get() = videos

    /**
     * Each call launches a new loader, which is handed this view model rather than a result
     * callback.
     */
    fun loadTimewarpVideos() = viewModelScope.launch { TimewarpVideosLoader(this@TrendingViewModel).load() }

    fun loadFilterVideos(quizPackageId: String) = viewModelScope.launch { FilterVideosLoader(this@TrendingViewModel, quizPackageId).load() }

    /** The videos the preview pager pages through. */
    val videoListFlow: StateFlow<List<Video>> get() = trendingVideos

    init {
        viewModelScope.launch {
            // Any read or parse failure yields an empty list, replacing the placeholder entry.
            trendingTypeStateFlow.value =
                try { get().get<List<TypeRemote>>("quiz_trending_types") } catch (e: Exception) { emptyList() }
            // Runs in the same coroutine, so trending videos load only after the types are set.
            TrendingVideosLoader(this@TrendingViewModel).load()
        }
    }

    companion object {
        /** The value before the types are read; the tabs are not built from it. */
        val INITIAL_TYPES = listOf(TypeRemote(-1))
    }
}

/** The remote-config reader the loaders ask Koin for. */
fun get(): RemoteConfigManager = KoinJavaComponent.get(RemoteConfigManager::class.java)

/** What HomeViewModel reports while it loads. */
sealed class Event {
    object ShowLoading : Event()
    object Done : Event()
    // message may be null.
    data class ShowError(val message: String?) : Event()
}
