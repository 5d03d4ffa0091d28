/*
 * Holds an untyped HashMap cache, created after passing the context to androidx.work.a_2.e.
 */
package app.ads2;

import android.content.Context;

import java.util.HashMap;

public final class LoaderCache {

    public final HashMap cache;

    public LoaderCache(Context appContext) {
        androidx.work.a_2.e(appContext);
        this.cache = new HashMap();
    }

}
