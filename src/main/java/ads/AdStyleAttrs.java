package ads;

/**
 * Style attribute ids read together as one group.
 */
public abstract class AdStyleAttrs {
    public static final int[] attrIds = {2130968624, 2130969585};
}
