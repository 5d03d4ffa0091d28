package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;
import component.PickerHeader;

/**
 * Holds the views of a picker item: a header, an image and a nested RecyclerView.
 */
public final class PickerItemBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final PickerHeader header;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public PickerItemBinding(ConstraintLayout constraintLayout, PickerHeader pickerHeader, ImageView imageView, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.header = pickerHeader;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
