/*
 * Binds a dialog layout made of two MaterialButtons and two MaterialTextViews under a
 * ConstraintLayout root, which getRoot hands back.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActionDialogBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public ActionDialogBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.root = constraintLayout;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.firstText = materialTextView;
        this.secondText = materialTextView2;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from one. The
     * four children are fetched in a fixed order, and missingId is set to each id before its
     * lookup, so the first null lookup stops the chain and leaves its id for the exception.
     */
    public static ActionDialogBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558526, null, false);
        int missingId = 2131363089;
        MaterialButton materialButton = (MaterialButton) com.bumptech.glide.c_2.h(2131363089, inflate);
        if (materialButton != null) {
            missingId = 2131363098;
            MaterialButton materialButton2 = (MaterialButton) com.bumptech.glide.c_2.h(2131363098, inflate);
            if (materialButton2 != null) {
                missingId = 2131363099;
                MaterialTextView materialTextView = (MaterialTextView) com.bumptech.glide.c_2.h(2131363099, inflate);
                if (materialTextView != null) {
                    missingId = 2131363132;
                    MaterialTextView materialTextView2 = (MaterialTextView) com.bumptech.glide.c_2.h(2131363132, inflate);
                    if (materialTextView2 != null) {
                        return new ActionDialogBinding((ConstraintLayout) inflate, materialButton, materialButton2, materialTextView, materialTextView2);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
