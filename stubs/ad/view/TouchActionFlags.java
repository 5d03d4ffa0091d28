// Stand-in for the bundled ad SDK, which can't be had here: touch action flags.
package ad.view;

public class TouchActionFlags {
    public static int value;
}
