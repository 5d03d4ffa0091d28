/*
 * Holds a ConstraintLayout root with one plain View and one RecyclerView, each stored as passed to
 * the constructor; getRoot returns the root.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View view;

    public final RecyclerView recyclerView;

    public RecyclerBinding(ConstraintLayout constraintLayout, View view, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.view = view;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
