/*
 * Immutable value pairing a battery level with a charging flag; equality and hashing both use the
 * two fields.
 */
package app.data;

import ad.view.Logger2;

public final class DeviceBattery {
    public final int batteryLevel;
    public final boolean isCharging;

    public DeviceBattery(int batteryLevel, boolean isCharging) {
        this.batteryLevel = batteryLevel;
        this.isCharging = isCharging;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceBattery)) {
            return false;
        }
        DeviceBattery deviceBattery = (DeviceBattery) obj;
        // Equal only when both level and flag match, so level 50 charging differs from level 50
        // not charging.
        if (this.batteryLevel != deviceBattery.batteryLevel || this.isCharging != deviceBattery.isCharging) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is level times 31, plus 1 when charging and 0 otherwise: level 50 charging gives
        // 1551, not charging 1550.
        int hashCode = Integer.hashCode(this.batteryLevel) * 31;
        boolean charging = this.isCharging;
        int i = 1;
        if (!charging) {
            i = charging ? 1 : 0;
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceBattery(batteryLevel=");
        sb.append(this.batteryLevel);
        sb.append(", isCharging=");
        return Logger2.appendAndClose(sb, this.isCharging, ')');
    }
}
