/*
 * Holds every view of the camera_screen layout: the camera preview, six filter views, four frames,
 * three images, a native ad, a toolbar and two nested bindings. inflate builds the layout and
 * passes the root to bind, which looks up each child by id with requireChild and hands the results
 * to the constructor in parameter order. The getters then expose some fields under their layout
 * ids.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import common.IncludedLayoutBinding;

import com.veltelix.ads.NativeAdView;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.BattleFilterView;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.ColoringChallengeFilter;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.EmojiFilterView;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.LogoFilterView;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.QuizFilterView;
import com.melvalia.filter.quiz.choicegames.camera.module.widget.SpellingFilterView;
import com.google.android.material.appbar.MaterialToolbar;
import com.otaliastudios.cameraview.CameraView;
import com.melvalia.filter.quiz.choicegames.effect.R;

import static utils.FilterViewsKt.requireChild;

public final class CameraScreenBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Bound to R.id.banner.
     */
    public final LinearLayout linearLayout;

    public final BattleFilterView battleFilterView;

    public final CameraView cameraView;

    public final ColoringChallengeFilter coloringChallengeFilter;

    public final EmojiFilterView emojiFilterView;

    /**
     * Bound to R.id.flAddMusic.
     */
    public final FrameLayout firstFrame;

    /**
     * Bound to R.id.frameSecond.
     */
    public final FrameLayout secondFrame;

    /**
     * Bound to R.id.frameThird.
     */
    public final FrameLayout thirdFrame;

    /**
     * Bound to R.id.imageFirst; secondImage and thirdImage follow as imageSecond and imageThird.
     */
    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * Wraps the child with id linearLayoutMain.
     */
    public final CameraIncludeBinding cameraInclude;

    /**
     * Wraps the child with id frameAd.
     */
    public final IncludedLayoutBinding includedLayout;

    /**
     * Bound to R.id.frameFourth, which comes later in the constructor than the other frames.
     */
    public final FrameLayout fourthFrame;

    public final LogoFilterView logoFilterView;

    public final NativeAdView nativeAdView;

    public final QuizFilterView quizFilterView;

    public final SpellingFilterView spellingFilterView;

    public final MaterialToolbar toolbar;

    public CameraScreenBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, BattleFilterView battleFilterView, CameraView cameraView, ColoringChallengeFilter coloringChallengeFilter, EmojiFilterView emojiFilterView, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ImageView imageView, ImageView imageView2, ImageView imageView3, CameraIncludeBinding cameraIncludeBinding, IncludedLayoutBinding includedLayoutBinding, FrameLayout frameLayout4, LogoFilterView logoFilterView, NativeAdView nativeAdView, QuizFilterView quizFilterView, SpellingFilterView spellingFilterView, MaterialToolbar materialToolbar) {
        this.root = constraintLayout;
        this.linearLayout = linearLayout;
        this.battleFilterView = battleFilterView;
        this.cameraView = cameraView;
        this.coloringChallengeFilter = coloringChallengeFilter;
        this.emojiFilterView = emojiFilterView;
        this.firstFrame = frameLayout;
        this.secondFrame = frameLayout2;
        this.thirdFrame = frameLayout3;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.cameraInclude = cameraIncludeBinding;
        this.includedLayout = includedLayoutBinding;
        this.fourthFrame = frameLayout4;
        this.logoFilterView = logoFilterView;
        this.nativeAdView = nativeAdView;
        this.quizFilterView = quizFilterView;
        this.spellingFilterView = spellingFilterView;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The layout is inflated unattached so that bind always gets the new root; when attach is
     * true, the root is added to parent afterwards, which needs a non-null parent.
     */
    public static CameraScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.camera_screen, parent, false);
        if (attach) parent.addView(root);
        return bind(root);
    }

    public static CameraScreenBinding bind(View v) {
        // Arguments are positional and must follow the constructor's order, e.g. the third
        // FrameLayout (frameThird) lands in thirdFrame; swapping two ids of the same type still
        // compiles but binds the wrong views.
        return new CameraScreenBinding((ConstraintLayout) v, requireChild(v, R.id.banner), requireChild(v, R.id.battleFilterView),
            requireChild(v, R.id.camera), requireChild(v, R.id.coloringChallengeFilter), requireChild(v, R.id.emojiFilterView),
            requireChild(v, R.id.flAddMusic), requireChild(v, R.id.frameSecond), requireChild(v, R.id.frameThird),
            requireChild(v, R.id.imageFirst), requireChild(v, R.id.imageSecond), requireChild(v, R.id.imageThird),
            new CameraIncludeBinding(requireChild(v, R.id.linearLayoutMain)), new IncludedLayoutBinding(requireChild(v, R.id.frameAd)),
            requireChild(v, R.id.frameFourth), requireChild(v, R.id.logoFilterView), requireChild(v, R.id.nativeAdView),
            requireChild(v, R.id.quizFilterView), requireChild(v, R.id.spellingFilterView), requireChild(v, R.id.toolbar));
    }

    // The names the camera screen reads these views under.
    public CameraView getCamera() { return cameraView; }
    public LinearLayout getBanner() { return linearLayout; }
    public FrameLayout getFlAddMusic() { return firstFrame; }
    public ImageView getImageFirst() { return firstImage; }
    public ImageView getImageSecond() { return secondImage; }
    public CameraIncludeBinding getLinearLayoutMain() { return cameraInclude; }
    public IncludedLayoutBinding getFrameAd() { return includedLayout; }
}
