/*
 * Receives AssetLoader results tagged by an int code, and a notice when an asset is compressed.
 */
package app.cache;

public interface LoadListener {

    void onResult(int i, Object result);

    void onCompressed();
}
