// Stand-in for the bundled ad SDK, which can't be had here: root of its parsed ad models.
package ad;

public class AdBase {
    public String placementId = "";
}
