/*
 * Adds float value and pvalue fields to an AdSizeBase built from an identifier and a state name,
 * and prints both in toString.
 */
package ad.view;

public final class ProgressStat extends AdSizeBase {
    public float value;
    public float pvalue;

    public ProgressStat(String identifier, String stateName) {
        super(identifier, stateName);
    }


    @Override
    public final String toString() {
        return "ProgressStat{value=" + this.value + ", pvalue=" + this.pvalue + '}';
    }
}
