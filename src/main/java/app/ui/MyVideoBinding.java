/*
 * Built by inflate from my_video: the root is inflated unattached and added to parent when
 * attachToParent is true. Its header child then goes through PickerHeader.bind, and the icon and
 * list children become imageView and recyclerView.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import com.melvalia.filter.quiz.choicegames.effect.R;
import component.PickerHeader;

/**
 * Holds the views of My videos: a header, an image and a nested RecyclerView.
 */
public final class MyVideoBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Bound through PickerHeader.bind from the child with id header.
     */
    public final PickerHeader header;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public MyVideoBinding(ConstraintLayout constraintLayout, PickerHeader pickerHeader, ImageView imageView, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.header = pickerHeader;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** My videos' layout (my_video). */
    public static MyVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since the view is added to it by
        // hand.
        View view = inflater.inflate(R.layout.my_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new MyVideoBinding((ConstraintLayout) view, PickerHeader.bind(view.findViewById(R.id.header)),
                view.findViewById(R.id.icon), view.findViewById(R.id.list));
    }
}
