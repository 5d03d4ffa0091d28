/*
 * Pairs a show step that takes an Android Context with a destroy step.
 */
package ad.view;

import android.content.Context;

public interface AdPresenter {
    void show(Context context);

    void destroy();
}
