package quiz.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.collect.launchSafely
import app.download.SoundSource
import app.download.FileDownloader
import app.download.QuizPackageSource
import app.download.VideoSource
import app.files.FileManager
import app.record.RecordOrientation
import app.state.OfferingState
import com.melvalia.filter.quiz.choicegames.camera.module.data.FillChallenge
import com.melvalia.filter.quiz.choicegames.camera.module.data.QuizPackage
import com.melvalia.filter.quiz.choicegames.effect.data.model.Sound
import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundPresentationModel
import com.melvalia.filter.quiz.choicegames.effect.data.model.Video
import com.melvalia.filter.quiz.choicegames.effect.data.model.VideoRecordState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.IdleState

/**
 * Holds quiz packages, videos and recording choices for the home screen, each exposed as a
 * read-only flow over a private mutable one.
 */
class HomeViewModel(
    private val quizPackageSource: QuizPackageSource,
    private val videoSource: VideoSource,
    private val fileDownloader: FileDownloader,
    private val fileManager: FileManager,
    private val soundSource: SoundSource,
) : ViewModel() {

    private val _packages = MutableStateFlow<List<QuizPackage>>(emptyList())
    val packages: StateFlow<List<QuizPackage>> = _packages

    /**
     * Each event reaches only one collector, and trySend does not wait for one to be collecting.
     */
    private val _event = Channel<Event>(Channel.UNLIMITED)
    val event = _event.receiveAsFlow()
    private val _offering = MutableStateFlow<OfferingState>(OfferingState.Loading)
    val offering = _offering.asStateFlow()

    private val _videos = MutableStateFlow<List<Video>>(emptyList())
    val videos: StateFlow<List<Video>> = _videos.asStateFlow()

    private val _selectedSound = MutableStateFlow<Sound?>(null)
    val selectedSound = _selectedSound.asStateFlow()
    private val _selectedFilterVideo = Channel<Unit>()
    val selectedFilterVideo = _selectedFilterVideo.receiveAsFlow()

    val recordOrientation = MutableStateFlow(RecordOrientation.HORIZONTAL)

    private val _isMuted = MutableStateFlow(false)
    val isMuted: StateFlow<Boolean> = _isMuted.asStateFlow()
    val shareVideoEvent = Channel<VideoRecordState>()

    /** A finished quiz's package id, once the share screen's "finish" is tapped. */
    val finishEvent = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun finishQuiz(quizPackageId: String) = finishEvent.tryEmit(quizPackageId)


    fun refresh() {
        viewModelScope.launch {
            _event.trySend(Event.ShowLoading)

            val newData = quizPackageSource.load()
            _packages.value = newData
            _event.trySend(Event.Done)
        }
    }

    /**
     * Reloads packages first, then keeps only videos of quizPackageId; an unknown id gives an
     * empty list. Any failure sends ShowError instead of Done, and its message may be null.
     */
    fun selectQuizPackage(quizPackageId: String) {
        viewModelScope.launch {
            _event.trySend(Event.ShowLoading)

            try {
                val data = quizPackageSource.load()
                _packages.value = data

                _videos.value = videoSource.load().filter { it.quizPackageId == quizPackageId }
                _event.trySend(Event.Done)
            } catch (t: Throwable) {
                _event.trySend(Event.ShowError(t.message))
            }
        }
    }

    fun updateSound(sound: Sound?) {
        launchSafely {
            _selectedSound.value = sound
        }
    }

    fun updateRecordState(state: VideoRecordState) {
        launchSafely {
            // The channel has no buffer, so send suspends until a collector takes the state.
            shareVideoEvent.send(state)
        }
    }

    // The quiz camera's package (filterState hands it to the filter view), sound and record state.
    private val _quizPackageState = MutableStateFlow<QuizPackage?>(null)
    val quizPackageState = _quizPackageState.asStateFlow()
    val filterState = quizPackageState.filterNotNull()
    private val _recordState = MutableStateFlow<VideoRecordState>(IdleState)
    val recordState = _recordState.asStateFlow()

    // The load still running; a newer one cancels it, so the package asked for last is the one shown.
    private var quizPackageJob: Job? = null

    fun loadQuizPackage(quizPackageId: String) {
        quizPackageJob?.cancel()
        quizPackageJob = viewModelScope.launch {
            val data = quizPackageSource.load()
            _packages.value = data
            val quizPackage = data.firstOrNull { it.id == quizPackageId }
            quizPackage?.fillChallenge?.let { downloadChallenge(it) }
            _quizPackageState.value = quizPackage
        }
    }

    /** A coloring challenge's picture, outline and bucket fills, fetched into the folders its filter reads them from. */
    private suspend fun downloadChallenge(challenge: FillChallenge) = withContext(Dispatchers.IO) {
        val dir = "${fileManager.baseDirectory()}/${challenge.getChallengeDir()}"
        val files = listOf("thumbnail" to challenge.thumbnail, "foreground" to challenge.foreground) + challenge.buckets.map { "bucket" to it.background }
        for ((folder, url) in files) fileDownloader.downloadFile(url, "$dir/$folder", fileManager.localFileName(url))
    }

    fun setRecordState(state: VideoRecordState) {
        _recordState.value = state
    }

    // The sound selector's rows: no sound, then the remote sounds; the picked sound's row is selected.
    private val _sounds = MutableStateFlow<List<Sound>>(emptyList())
    private val _pickedSound = MutableStateFlow<Sound?>(null)
    val videosState = combine(_sounds, _pickedSound) { sounds, picked ->
        (listOf(null) + sounds).map { SoundPresentationModel(it == null, it, it?.id == picked?.id) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Loads the sounds and picks the one of [soundId] (-1: none), the sound the selector was opened with. */
    fun refresh(soundId: Int) {
        _sounds.value = soundSource.load()
        _pickedSound.value = _sounds.value.firstOrNull { it.id == soundId }
    }

    fun selectSound(sound: Sound?) {
        _selectedSound.value = sound
        _pickedSound.value = sound
    }

    // The camera's sound only: the camera clears it as its view goes, which is after the selector it opens has picked.
    fun clearSound() { _selectedSound.value = null }

    // The time-warp screen's scan orientation.
    fun updateRecordOrientation(orientation: RecordOrientation) {
        recordOrientation.value = orientation
    }

}
