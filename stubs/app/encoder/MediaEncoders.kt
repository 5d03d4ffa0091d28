// Stand in for the time-warp recorder's MediaCodec encoders and MediaMuxer wrapper. Each encoder
// takes its slot in the muxer; they encode and write no frames here.
package app.encoder

import app.camera.EncoderStateTracker

class MediaMuxerWrapper(path: String) {
    @JvmField var audioEncoder: AudioEncoder? = null
    @JvmField var videoEncoder: VideoEncoder? = null
}

open class MediaEncoder(@JvmField val muxer: MediaMuxerWrapper, @JvmField val listener: EncoderStateTracker) {
    fun prepare() {}
    fun startRecording() {}
    fun stop() {}
}

class VideoEncoder(muxer: MediaMuxerWrapper, listener: EncoderStateTracker) : MediaEncoder(muxer, listener) {
    init { muxer.videoEncoder = this }
    fun setEglContext(context: android.opengl.EGLContext?, textureId: Int) {}
}

class AudioEncoder(muxer: MediaMuxerWrapper, listener: EncoderStateTracker) : MediaEncoder(muxer, listener) {
    init { muxer.audioEncoder = this }
}
