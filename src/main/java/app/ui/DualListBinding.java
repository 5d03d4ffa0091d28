/*
 * Pairs a RecyclerView root with a second RecyclerView, both stored as passed; getRoot returns the
 * first.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class DualListBinding implements ViewBinding {

    public final RecyclerView root;

    public final RecyclerView recyclerView;

    public DualListBinding(RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.root = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
