/*
 * Function object returning, by type, the view model's quiz package id (0), its sound id (1), a
 * MediaState (2), or otherwise a SoundAdapter.
 */
package app.quiz.listeners

import app.audio.MediaState
import app.media.list.SoundAdapter
import com.melvalia.filter.quiz.choicegames.effect.ui.fragment.SoundSelectorFragment

class SoundSelectorLazyProvider(private val fragment: SoundSelectorFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> fragment.soundViewModelStore.value.quizPackageId
            1 -> fragment.soundViewModelStore.value.soundId
            // requireContext throws IllegalStateException if the fragment is not attached.
            2 -> MediaState(fragment.requireContext())
            else ->{
                // Sound taps go to the fragment's onSoundClicked, and the adapter shares the
                // fragment's sound player.
                SoundAdapter(
                    { music -> fragment.onSoundClicked(music) },
                    fragment.soundPlayer.value
                )
            }
        }
    }
}
