/*
 * Combines Android's audio focus callback with PlaybackListener into one type.
 */
package ad.view;

import android.media.AudioManager;

public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener,
        PlaybackListener {
}
