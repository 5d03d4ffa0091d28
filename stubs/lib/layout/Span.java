// Stand-in for the range value app.video.RangeBuilder builds (media3 internals under shrunk names).
package lib.layout;

import app.video.RangeBuilder;

public final class Span {
    public final int kind, min, max;
    public Span(RangeBuilder b) { kind = b.kind; min = b.min; max = b.max; }
}
