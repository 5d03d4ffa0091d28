// Stand-in for the bundled ad SDK, which can't be had here: the ad unit's config.
package ad.config;

public class AdConfig {
}
