/*
 * Describes an ad size in density-independent units, plus pixels converted with Density.scale.
 * Adaptive sizes carry their own pixel values and type 3.
 */
package ad.interstitial;

import ad.view.Density;

public final class AdSize {
	/**
	 * Static presets are converted with Density.scale as it stands when the class initializes.
	 */
	public static final AdSize BANNER = new AdSize(320, 50, 0);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 1);
	public static final AdSize LEADERBOARD = new AdSize(728, 90, 2);

	public final int type;
	public final int width;
	public final int widthPixels;
	public final int height;
	public final int heightPixels;

	public AdSize(final int width, final int height,
				  final int type) {
		this.width = width;
		this.height = height;

		final float density = Density.scale;

		this.widthPixels = (int) (width * density);
		this.heightPixels = (int) (height * density);
		this.type = type;
	}

	public AdSize(final int width, final int height,
			final int widthPixels, final int heightPixels) {
		this.width = width;
		this.height = height;
		this.widthPixels = widthPixels;
		this.heightPixels = heightPixels;
		this.type = 3;
	}

	/**
	 * Compares dp width, height and type only; pixel values are ignored.
	 */
	public static boolean sameSize(final AdSize adSize,
			final AdSize other) {
		return adSize.height == other.height && adSize.width == other.width && adSize.type == other.type;
	}

	public static AdSize getInlineAdaptiveSize(final float widthPixels,
			final float maxHeightPixels) {
		final float density = Density.scale;

		// Height follows the 728x90 ratio above 524 px wide and the 320x50 ratio otherwise. It is
		// capped by maxHeightPixels and floored at 50 dp. For example, 640 px at density 2 gives
		// 79.1 px, which is raised to 100 px, so the size is 320x50 dp.
		final float constrainedBannerHeight = widthPixels > 524.0f ? (widthPixels / 728.0f * 90.0f)
				: (widthPixels / 320.0f * 50.0f);

		final float maxAllowedHeight = maxHeightPixels;
		final float bannerHeightConstrainedByPhase = Math.max(
				Math.min(constrainedBannerHeight, maxAllowedHeight),
				50.0f * density);

		final int heightDp = (int) (bannerHeightConstrainedByPhase / density);
		return new AdSize((int) (widthPixels / density), heightDp,
				(int) (widthPixels), (int) (bannerHeightConstrainedByPhase));
	}
}
