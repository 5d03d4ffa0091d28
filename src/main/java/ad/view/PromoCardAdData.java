/*
 * Ad metadata for promo cards: card and media lists start empty, with optional main image and
 * icon; FullscreenAdEngine.create maps it to BannerEngine.
 */
package ad.view;

import java.util.ArrayList;

import media.AnimationSpec;

public final class PromoCardAdData extends AdMeta {
    public final ArrayList cards;
    public final ArrayList mediaItems;
    public AnimationSpec mainImage;
    public AnimationSpec icon;

    public PromoCardAdData() {
        this.cards = new ArrayList<>();
        this.mediaItems = new ArrayList<>();
    }
}
