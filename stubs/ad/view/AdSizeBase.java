// Stand-in for the bundled ad SDK, which can't be had here: a stat with two names.
package ad.view;

public class AdSizeBase {
    public final String type, name;

    public AdSizeBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
