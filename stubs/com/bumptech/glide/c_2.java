// Stand-in for a shrunk helper class bundled under Glide's package (its main-thread Handler factory,
// and the view bindings' child lookup).
package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.core.os.HandlerCompat;

public final class c_2 {
    public static Handler g(Looper looper) { return HandlerCompat.createAsync(looper); }

    public static View h(int id, View root) { return root.findViewById(id); }
}
