// Stand-in for the bundled ad SDK, which can't be had here: the MRAID bridge.
package mraid;

public class BridgeHost {
    public Object listener;
}
