package quiz.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoLocal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** My videos' view model: the saved videos, as LocalVideosLoader lists them. */
class MyVideosViewModel : ViewModel() {
    val localVideos = MutableStateFlow<List<VideoLocal>>(emptyList())
    /**
     * The same flow as localVideos, under the name screens read.
     */
    val videos get() = localVideos

    fun loadVideos() {
        // Each call starts a new load; earlier loads are not cancelled and may still finish.
        viewModelScope.launch { LocalVideosLoader(this@MyVideosViewModel).load() }
    }
}
