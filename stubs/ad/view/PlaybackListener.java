// Stand-in for the bundled ad SDK, which can't be had here: playback callbacks.
package ad.view;

public interface PlaybackListener {
}
