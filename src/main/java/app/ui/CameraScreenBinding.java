package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;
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

/**
 * Holds every view of the camera screen layout. Each challenge filter has its own view field, and
 * the included layouts keep their own bindings.
 */
public final class CameraScreenBinding implements LayoutBinding {

    public final ConstraintLayout root;

    public final LinearLayout linearLayout;

    public final BattleFilterView battleFilterView;

    public final CameraView cameraView;

    public final ColoringChallengeFilter coloringChallengeFilter;

    public final EmojiFilterView emojiFilterView;

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    public final FrameLayout thirdFrame;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * A nested binding for an included layout, not a plain view.
     */
    public final CameraIncludeBinding cameraInclude;

    public final IncludedLayoutBinding includedLayout;

    public final FrameLayout fourthFrame;

    public final LogoFilterView logoFilterView;

    public final NativeAdView nativeAdView;

    public final QuizFilterView quizFilterView;

    public final SpellingFilterView spellingFilterView;

    public final MaterialToolbar toolbar;

    /**
     * The order of the arguments is the order of the fields. Swapping two views of the same type
     * would compile but bind the wrong view.
     */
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
}
