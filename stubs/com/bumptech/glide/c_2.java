// Stand-in for a shrunk helper class bundled under Glide's package (h is androidx
// ViewBindings.findChildViewById with the arguments swapped).
package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

public final class c_2 {
    /** The first view with this id under one of root's children, or null. */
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
