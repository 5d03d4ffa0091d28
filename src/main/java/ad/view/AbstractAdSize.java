/*
 * Holds a fixed width and height next to the two names passed to the base class.
 */
package ad.view;

public abstract class AbstractAdSize extends AdSizeBase {
    public final int width;
    public final int height;

    public AbstractAdSize(String apiName, String sdkName, int width, int height) {
        super(apiName, sdkName);
        this.width = width;
        this.height = height;
    }
}
