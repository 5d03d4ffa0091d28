/*
 * Loads a drawable by resource id, first through AppCompat resource loading and otherwise through
 * ResourcesCompat or ContextCompat. getDrawable picks the path and handles failures, and
 * loadVectorDrawable does the AppCompat load, optionally under a given theme. A shared flag turns
 * the AppCompat path off for every later call.
 */
package app.collect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableCompat {
    /**
     * Cleared once a NoClassDefFoundError shows the AppCompat classes cannot load. It is volatile
     * so other threads see it, and nothing here sets it back to true.
     */
    public static volatile boolean useResourcesCompat = true;

    public static final Drawable getDrawable(Context context, Context resolvedContext, int resId, Resources.Theme theme) {
        try {
            if (useResourcesCompat) {
                return loadVectorDrawable(resolvedContext, resId, theme);
            }
        } catch (NoClassDefFoundError error) {
            // This call then falls through to the ResourcesCompat load below.
            useResourcesCompat = false;
        } catch (IllegalStateException error) {
            // Only a drawable from another package falls back to ContextCompat; the same package
            // rethrows.
            if (!context.getPackageName().equals(resolvedContext.getPackageName())) {
                return ContextCompat.getDrawable(resolvedContext, resId);
            }
            throw error;
        } catch (Resources.NotFoundException error) {
            // falls back to loading through the resources below
        }

        // A null theme means the resolved context's own theme is used.
        Resources.Theme resolvedTheme = theme == null ? resolvedContext.getTheme() : theme;
        Resources res = resolvedContext.getResources();
        return ResourcesCompat.getDrawable(res, resId, resolvedTheme);
    }

    public static Drawable loadVectorDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper themeContext = new ContextThemeWrapper(context, theme);
            // Must run before any resource lookup on the wrapper, so that the drawable resolves
            // against the theme's Resources configuration.
            themeContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            return AppCompatResources.getDrawable(themeContext, resId);
        } else {
            return AppCompatResources.getDrawable(context, resId);
        }
    }
}
