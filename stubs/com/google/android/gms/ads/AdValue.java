// Stand-in for the Mobile Ads SDK's paid-event value.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) { this.valueMicros = valueMicros; }

    public long getValueMicros() { return valueMicros; }

    /**
     * Always USD here; the real value carries the event's currency.
     */
    public String getCurrencyCode() { return "USD"; }

    public int getPrecisionType() { return 0; }
}
