// Stand-in for the bundled ad SDK, which can't be had here: touch mode flags.
package ad.view;

public class TouchModeFlags {
    public static int value;
}
