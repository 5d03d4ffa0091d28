/*
 * Shared AdUnitInfo whose invoke always returns null.
 */
package app.ads2;

import functions.AdUnitInfo;

public final class EmptyPlacement implements AdUnitInfo {
    public static final EmptyPlacement INSTANCE = new EmptyPlacement();

    @Override
    public final Object invoke() {
        return null;
    }
}
