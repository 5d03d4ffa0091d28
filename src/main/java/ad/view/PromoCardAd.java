/*
 * Creative type for promo cards; adds nothing to AdCreative.
 */
package ad.view;

public final class PromoCardAd extends AdCreative {}
