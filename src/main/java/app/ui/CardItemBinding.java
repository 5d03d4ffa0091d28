/*
 * One binding class for three card layouts, told apart by kind: each constructor sets kind to 0, 1
 * or 2 and stores its views in the same generic fields, so what a field holds depends on which
 * constructor ran. inflate builds the kind-0 sound item, and getRoot uses kind to pick the field
 * that holds the layout's outer view. The named getters carry the same kind-dependent meaning as
 * the fields.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.melvalia.filter.quiz.choicegames.effect.R;

public final class CardItemBinding implements ViewBinding {

    /** Which layout this binding was built for; decides what getRoot returns. */
    public final int kind;

    /**
     * The root LinearLayout for kind 0, the root ConstraintLayout for kind 1, and an inner
     * LinearLayout for kind 2.
     */
    public final ViewGroup rootGroup;

    /**
     * iv_play for kind 0, an ImageView for kind 1, and the root ConstraintLayout for kind 2.
     */
    public final View mainView;

    public final View extraView;

    /**
     * ll_sound_info for kind 0, the MaterialCardView for kind 1, and a LinearLayout for kind 2.
     */
    public final ViewGroup innerGroup;

    public final View trailingView;

    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public final MaterialTextView thirdText;

    /**
     * Kind 1: a ConstraintLayout root with a card; the fourth and fifth texts go into extraView
     * and trailingView.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, MaterialCardView materialCardView, ImageView imageView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        this.kind = 1;
        this.rootGroup = constraintLayout;
        this.innerGroup = materialCardView;
        this.mainView = imageView;
        this.firstText = materialTextView;
        this.secondText = materialTextView2;
        this.thirdText = materialTextView3;
        this.extraView = materialTextView4;
        this.trailingView = materialTextView5;
    }

    /**
     * Inflates item_sound with viewGroup as parent but unattached, so the root takes the parent's
     * layout params. Seven children are checked in order, and missingId names the first null
     * lookup in the exception.
     */
    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.item_sound, viewGroup, false);
        int missingId = R.id.iv_play;
        ImageView imageView = (ImageView) com.bumptech.glide.c_2.h(R.id.iv_play, inflate);
        if (imageView != null) {
            missingId = R.id.iv_sound;
            ShapeableImageView shapeableImageView = (ShapeableImageView) com.bumptech.glide.c_2.h(R.id.iv_sound, inflate);
            if (shapeableImageView != null) {
                missingId = R.id.ll_sound_info;
                LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.c_2.h(R.id.ll_sound_info, inflate);
                if (linearLayout != null) {
                    missingId = R.id.progress_sound;
                    ProgressBar progressBar = (ProgressBar) com.bumptech.glide.c_2.h(R.id.progress_sound, inflate);
                    if (progressBar != null) {
                        missingId = R.id.tv_credit;
                        MaterialTextView materialTextView = (MaterialTextView) com.bumptech.glide.c_2.h(R.id.tv_credit, inflate);
                        if (materialTextView != null) {
                            missingId = R.id.tv_sound_name;
                            MaterialTextView materialTextView2 = (MaterialTextView) com.bumptech.glide.c_2.h(R.id.tv_sound_name, inflate);
                            if (materialTextView2 != null) {
                                missingId = R.id.tv_sound_time;
                                MaterialTextView materialTextView3 = (MaterialTextView) com.bumptech.glide.c_2.h(R.id.tv_sound_time, inflate);
                                if (materialTextView3 != null) {
                                    // Casting the root to LinearLayout makes overload resolution
                                    // pick the kind-0 constructor; tv_credit, tv_sound_name and
                                    // tv_sound_time land in firstText, secondText and thirdText,
                                    // so getTitleText returns tv_credit here.
                                    return new CardItemBinding((LinearLayout) inflate, imageView, shapeableImageView, linearLayout, progressBar, materialTextView, materialTextView2, materialTextView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    // The names the list adapters use for the fields above.
    public int getLayoutType() { return kind; }
    public ViewGroup getContainer() { return rootGroup; }
    public View getRootLayout() { return mainView; }
    public View getExtra() { return extraView; }
    public ViewGroup getCard() { return innerGroup; }
    public View getIndicator() { return trailingView; }
    public MaterialTextView getTitleText() { return firstText; }
    public MaterialTextView getSubtitleText() { return secondText; }
    public MaterialTextView getDetailText() { return thirdText; }

    @Override
    public final View getRoot() {
        View view = this.mainView;
        ViewGroup viewGroup = this.rootGroup;
        int kind = this.kind;
        // Kind 0 returns rootGroup as a LinearLayout, kind 1 returns rootGroup as a
        // ConstraintLayout, and any other kind (only 2 from the constructors here) returns
        // mainView as a ConstraintLayout; each cast matches what its constructor stored.
        switch (kind) {
            case 0:
                return (LinearLayout) viewGroup;
            case 1:
                return (ConstraintLayout) (kind != 1 ? view : viewGroup);
            default:
                return (ConstraintLayout) (kind != 1 ? view : viewGroup);
        }
    }

    /**
     * Kind 0, the form inflate builds for item_sound.
     */
    public CardItemBinding(LinearLayout linearLayout, ImageView imageView, ShapeableImageView shapeableImageView, LinearLayout linearLayout2, ProgressBar progressBar, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3) {
        this.kind = 0;
        this.rootGroup = linearLayout;
        this.mainView = imageView;
        this.extraView = shapeableImageView;
        this.innerGroup = linearLayout2;
        this.trailingView = progressBar;
        this.firstText = materialTextView;
        this.secondText = materialTextView2;
        this.thirdText = materialTextView3;
    }

    /**
     * Kind 2: the ConstraintLayout root goes into mainView and a LinearLayout into rootGroup, the
     * reverse of kinds 0 and 1.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        this.kind = 2;
        this.mainView = constraintLayout;
        this.rootGroup = linearLayout;
        this.innerGroup = linearLayout2;
        this.extraView = linearLayout3;
        this.firstText = materialTextView;
        this.secondText = materialTextView2;
        this.thirdText = materialTextView3;
        this.trailingView = materialTextView4;
    }
}
