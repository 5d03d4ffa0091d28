// Stand-in for a shrunk helper class bundled under Glide's package (its main-thread Handler factory;
// h is the view-binding child lookup).
package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;
import androidx.core.os.HandlerCompat;

public final class c_2 { public static Handler g(Looper looper) { return HandlerCompat.createAsync(looper); }
    public static android.view.View h(int id, android.view.View view) { return view.findViewById(id); } }
