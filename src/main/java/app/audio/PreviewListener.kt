package app.audio

import com.melvalia.filter.quiz.choicegames.effect.data.model.SoundSelectorPreviewData

/** A sound row, told of every change of the preview (MediaState.listeners). */
interface PreviewListener {
    /**
     * The data may be null, so every row must handle null.
     */
    fun onPreviewChanged(data: SoundSelectorPreviewData?)
}
