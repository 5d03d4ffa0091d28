/*
 * Contract for a video player: prepare, play, pause, stop, release, resize, read volume and attach
 * a VideoAsset listener.
 */
package app.data;

public interface MediaPlayerControl {
    void resize(int width, int height);

    void prepare();

    void release();

    float getVolume();

    boolean isPlaying();

    void setListener(VideoAsset interactor);

    void pause();

    void play();

    void stop();
}
