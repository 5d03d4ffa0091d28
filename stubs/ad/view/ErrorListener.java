// Stand-in for the bundled ad SDK, which can't be had here: receives parse errors.
package ad.view;

public interface ErrorListener {
    void onError(AdError error);
}
