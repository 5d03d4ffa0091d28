// Stand-in for the bundled ad SDK, which can't be had here: a VAST extension (name and value).
package ad.view;

public class VastExtension {
    public String name, value;
}
