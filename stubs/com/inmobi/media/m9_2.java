// Stand-in for InMobi's screenshot helper (shrunk name; the SDK can't be had here): it is told a
// pixel copy finished and keeps nothing.
package com.inmobi.media;

public class m9_2 {
    public static void a(kotlin.jvm.internal.x_2 state, m9_2 helper, int result) {
    }
}
