/*
 * Names the bridge kinds; toString returns the lowercase value, so string concatenation yields
 * native, javascript or none.
 */
package app.data;

public enum WebBridgeType {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String value;

    WebBridgeType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
