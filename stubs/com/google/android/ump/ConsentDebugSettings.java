// Stand-in for UMP's debug settings: the debug geography decides whether consent is required.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    final int geography;

    ConsentDebugSettings(int geography) { this.geography = geography; }

    public static class Builder {
        private int geography;

        public Builder(Context context) {}

        /**
         * Here the geography holds on any device, while UMP applies it only to test devices.
         */
        public Builder setDebugGeography(int geography) { this.geography = geography; return this; }

        public ConsentDebugSettings build() { return new ConsentDebugSettings(geography); }
    }
}
