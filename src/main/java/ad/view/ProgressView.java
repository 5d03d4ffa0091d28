/*
 * Contract for a progress indicator: visibility, colour, current and maximum time.
 */
package ad.view;

public interface ProgressView {
    void setVisible(boolean visible);

    void setTimeChanged(float time);

    void setMaxTime(float time);

    void setColor(int color);
}
