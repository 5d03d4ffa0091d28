/*
 * Holds one ad creative's data in public fields: text, image references, store details,
 * animations, size, and load and visibility flags. Fields with initializers start as empty
 * strings, false, zero or INITIAL, while the rest stay null or zero until set. Subclasses supply
 * the concrete behaviour.
 */
package ad.view;

import media.AnimationSpec;
import config.SharedConfig;

public abstract class AdCreative {
    public String headline;
    public String subtitle;
    public String imageUrl;
    public String iconUrl;
    public String advertiser;
    public ImageRef primaryImage;
    public ImageRef secondaryImage;
    public String bundleId;
    public String ctaText;
    public float rating;
    public int reviewCount;
    public String category;
    public AnimationSpec startAnimation;
    public AnimationSpec endAnimation;
    public int width;
    public int height;
    public float aspectRatio;
    public final SharedConfig sharedConfig = SharedConfig.getInstance();
    public final ScaleParams scaleParams = new ScaleParams();
    public String publisher = "";
    public String extra = "";
    public String creativeId = "";
    public String displayName = "";
    public String tag = "";
    public String language = "";
    public String clickUrl = "";
    public String renderMode = "web";
    public String campaign = "";
    public LoadState loadState = LoadState.INITIAL;
    public boolean expanded = false;
    public boolean visible = false;
    public boolean clickable = false;
    public int retryCount = 0;
    public String note = "";
    public String trackingUrl = "";
    public boolean active = true;

    /**
     * scaleParams is final, so these defaults are written into the single instance each creative
     * owns rather than replacing it.
     */
    public AdCreative() {
        scaleParams.scale = 1.0F;
        scaleParams.pivot = 0.5F;
        scaleParams.offset = 0.0F;
    }

    public int getHeight() { return this.height; }
    public int getWidth() { return this.width; }
    /**
     * Any non-null ctaText wins, even an empty string. Only null falls back to "Install" when
     * renderMode is "store", and to "Visit" otherwise, including the default "web".
     */
    public final String getCtaText() {
        String cta = this.ctaText;
        if (cta != null) return cta;
        return "store".equals(this.renderMode) ? "Install" : "Visit";
    }
}
