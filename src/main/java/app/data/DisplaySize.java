/*
 * Immutable width-and-height pair compared by value; the constructor takes width first, while the
 * fields are declared height first.
 */
package app.data;

public final class DisplaySize {
    public final int h;
    public final int w;

    public DisplaySize(int width, int height) {
        this.w = width;
        this.h = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplaySize)) {
            return false;
        }
        DisplaySize displaySize = (DisplaySize) obj;
        if (this.w != displaySize.w || this.h != displaySize.h) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is width times 31 plus height: 1080 by 1920 gives 33480 plus 1920, which is 35400.
        return Integer.hashCode(this.h) + (Integer.hashCode(this.w) * 31);
    }

    @Override
    public final String toString() {
        return com.google.android.gms.internal.mlkit_common.a_2.appendAndClose(new StringBuilder("DisplaySize(width=").append(this.w)
                .append(", height="), this.h, ')');
    }
}
