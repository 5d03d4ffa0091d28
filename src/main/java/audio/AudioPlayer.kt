/*
 * Makes app.audio.SoundPlayer available under the name audio.AudioPlayer.
 */
package audio

typealias AudioPlayer = app.audio.SoundPlayer
