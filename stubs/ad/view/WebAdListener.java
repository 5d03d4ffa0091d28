// Stand-in for the bundled ad SDK, which can't be had here: web ad callbacks.
package ad.view;

public interface WebAdListener {
}
