// Stand-in for the bundled ad SDK, which can't be had here: an AdChoices option.
package ad.banner;

public class Banner {
}
