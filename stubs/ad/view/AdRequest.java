// Stand-in for the bundled ad SDK, which can't be had here: what an ad request asks for.
package ad.view;

public class AdRequest {
    public String format, appId;
    public boolean mediationEnabled;
    public int slotId;
}
