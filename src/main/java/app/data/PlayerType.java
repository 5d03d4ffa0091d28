/*
 * Names the two player backends, each carrying a lowercase string value.
 */
package app.data;

public enum PlayerType {
    EXO_PLAYER("exoplayer"),
    MEDIA_PLAYER("mediaplayer");

    public final String value;

    PlayerType(String value) {
        this.value = value;
    }
}
