// Stand-in for a shrunk class (InMobi's pixel-copy state, bundled under a kotlin package name).
package kotlin.jvm.internal;

public class x_2 {
}
