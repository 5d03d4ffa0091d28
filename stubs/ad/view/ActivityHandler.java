// Stand-in for the bundled ad SDK, which can't be had here: a screen hosted in its activity.
package ad.view;

public interface ActivityHandler {
}
