// Stand-in for a shrunk helper class bundled under Glide's package (its main-thread Handler factory, and
// the view bindings' child lookup: the view with the id under one of root's children).
package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.os.HandlerCompat;

public final class c_2 {
    public static Handler g(Looper looper) { return HandlerCompat.createAsync(looper); }

    public static View h(int id, View root) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
