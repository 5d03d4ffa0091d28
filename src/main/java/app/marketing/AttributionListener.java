/*
 * Implements the AppsFlyer conversion callbacks; they only write a debug log line when
 * debugEnabled is set and otherwise ignore the attribution data. It also maps an ItemDiffCallback
 * to its items as an Iterable, using getOriginal's result instead when debugEnabled is set. It
 * returns EmptyList.INSTANCE when there is no item or no items.
 */
package app.marketing;

import android.util.Log;

import app.banner.BannerEngine;
import app.collections.EmptyList;
import app.functions.IterableMapper;
import app.items.ItemDiffCallback;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Collection;
import java.util.Map;

public final class AttributionListener implements AppsFlyerConversionListener, IterableMapper {
    public boolean debugEnabled;

    @Override
    public Iterable toIterable(Object obj) {
        ItemDiffCallback item = (ItemDiffCallback) obj;
        int engineState = BannerEngine.value;
        Collection items = null;
        // With debugEnabled set, the item returned by getOriginal replaces the given one, and a
        // null result there leads to the empty list.
        if (debugEnabled) {
            if (item != null) {
                item = item.getOriginal();
            } else {
                item = null;
            }
        }
        if (item != null) {
            items = item.getItems();
        }
        // Null items fall back to the shared empty list, so this method never returns null.
        if (items == null) {
            return EmptyList.INSTANCE;
        }
        return items;
    }

    @Override
    public void onAppOpenAttribution(Map map) {
        if (debugEnabled) {
            Log.d("ContosoMarketingManagement", "onAppOpenAttribution: ");
        }
    }

    @Override
    public void onAttributionFailure(String str) {
        if (debugEnabled) {
            Log.d("ContosoMarketingManagement", "onAttributionFailure: ");
        }
    }

    @Override
    public void onConversionDataFail(String str) {
        if (debugEnabled) {
            Log.d("ContosoMarketingManagement", "onConversionDataFail: ");
        }
    }

    @Override
    public void onConversionDataSuccess(Map map) {
        if (debugEnabled) {
            Log.d("ContosoMarketingManagement", "onConversionDataSuccess: ");
        }
    }

    public AttributionListener(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    /**
     * Leaves debugEnabled false, so every callback stays silent and toIterable uses the item as
     * given.
     */
    public AttributionListener() {
    }
}
