/*
 * Holds two attribute resource ids, the first being admobTemplateType.
 */
package ads;

public abstract class AdStyleAttrs {
    public static final int[] attrIds = {com.veltelix.ads.R.attr.admobTemplateType, 2130969585};
}
