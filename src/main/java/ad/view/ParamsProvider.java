package ad.view;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

import app.collect.PermissionChecker;
import app.common.EnvironmentRequest;

/**
 * The variant selects the parameter set: 0 gives the viewport size, 1 gives mtr_id, and any other
 * value gives the car-mode flag (isc).
 */
public final class ParamsProvider extends PermissionChecker {
    public final int variant;

    public ParamsProvider(int variant) {
        this.variant = variant;
    }

    public final Map buildParams(EnvironmentRequest request, Context context) {
        switch (variant) {
            case 0: {
                final Map params = new HashMap<>();
                Point point = AdViewHelper.getScreenSize(context);
                int x = point.x;
                int y = point.y;

                // Both dimensions are sent only when neither is zero.
                if (x != 0 && y != 0) {
                    params.put("vpw", String.valueOf(x));
                    params.put("vph", String.valueOf(y));
                }
                return params;
            }

            case 1: {
                Map params = new HashMap();
                String id = BlurConstants.id;
                // mtr_id is omitted while BlurConstants.id is null.
                if (id != null) {
                    params.put("mtr_id", id);
                }
                return params;
            }

            default: {
                final Map params = new HashMap<>();
                // "uimode" is the UI mode service. A missing manager counts as not in car mode.
                UiModeManager uiModeManager = (UiModeManager) context.getSystemService("uimode");
                boolean isCarMode = uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_CAR;
                if (isCarMode) {
                    params.put("isc", "1");
                }
                return params;
            }
        }
    }
}
