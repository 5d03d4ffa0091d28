/*
 * Tracks frame timestamps in microseconds to estimate the average frame interval and detect
 * irregular spacing. onFrame takes the gap between the first two timestamps as the reference
 * interval. It then checks each later interval against that reference, adding near ones to a
 * running total and flagging far ones in a 15-slot ring indexed by frame number modulo 15. The
 * getters read this state, and reset clears the counters so the next frames set a new reference.
 * The mode is stored and switched on, but both branches run the same steps.
 */
package app.video;

import java.util.Arrays;

public final class FrameRateEstimator {
    /**
     * One flag per ring slot. jitterCount always equals the number of true slots, because every
     * flip adjusts it by one and reset zeroes both.
     */
    public final boolean[] jitterHistory;
    public long frameCount;
    public long lastTimeUs;
    public long referenceIntervalUs;
    public long firstTimeUs;
    public long intervalCount;
    public long totalIntervalUs;
    public int jitterCount;
    public final int mode;

    public FrameRateEstimator(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.jitterHistory = new boolean[15];
                break;
            default:
                this.jitterHistory = new boolean[15];
                break;
        }
    }

    public long getAverageIntervalUs() {
        switch (this.mode) {
            case 1:
                // Divides the sum of accepted intervals by their count, with the reference
                // interval included. Before the second frame the count is zero and 0 is returned.
                // Example: frames at 0, 33333 and 66667 give (33333 + 33334) / 2 = 33333.
                if (this.intervalCount != 0) {
                    return this.totalIntervalUs / this.intervalCount;
                }
                return 0;
            default:
                if (this.intervalCount != 0) {
                    return this.totalIntervalUs / this.intervalCount;
                }
                return 0;
        }
    }

    public boolean isLastFrameJittery() {
        switch (this.mode) {
            case 1:
                // The latest frame's flag sits at slot (frameCount - 1) % 15, the slot onFrame
                // used before it incremented frameCount.
                return this.frameCount != 0 && this.jitterHistory[(int) ((this.frameCount - 1) % 15)];
            default:
                return this.frameCount != 0 && this.jitterHistory[(int) ((this.frameCount - 1) % 15)];
        }
    }

    public boolean isStable() {
        switch (this.mode) {
            case 1:
                // Needs more than 15 frames and no slot currently flagged.
                return this.frameCount > 15 && this.jitterCount == 0;
            default:
                return this.frameCount > 15 && this.jitterCount == 0;
        }
    }

    public void onFrame(long timeUs) {
        switch (this.mode) {
            case 1:
                if (this.frameCount == 0) {
                    this.firstTimeUs = timeUs;
                } else if (this.frameCount == 1) {
                    // The gap between the first two frames becomes the fixed reference, which is
                    // never updated later, and also counts as the first accepted interval.
                    this.referenceIntervalUs = timeUs - this.firstTimeUs;
                    this.totalIntervalUs = this.referenceIntervalUs;
                    this.intervalCount = 1;
                } else {
                    long interval = timeUs - this.lastTimeUs;
                    int historySlot = (int) (this.frameCount % 15);
                    // An interval within 1,000,000 µs of the reference counts toward the average
                    // and clears any flag that the frame 15 earlier left in this slot. Otherwise
                    // the slot is flagged. Example: with a 33333 µs reference, an interval of
                    // 1,200,000 differs by 1,166,667 and is flagged.
                    if (Math.abs(interval - this.referenceIntervalUs) <= 1000000) {
                        this.intervalCount++;
                        this.totalIntervalUs += interval;
                        if (this.jitterHistory[historySlot]) {
                            this.jitterHistory[historySlot] = false;
                            this.jitterCount--;
                        }
                    } else if (!this.jitterHistory[historySlot]) {
                        this.jitterHistory[historySlot] = true;
                        this.jitterCount++;
                    }
                }
                this.frameCount++;
                // lastTimeUs is updated for every frame, flagged or not, so the next interval is
                // measured from this frame.
                this.lastTimeUs = timeUs;
                break;
            default:
                if (this.frameCount == 0) {
                    this.firstTimeUs = timeUs;
                } else if (this.frameCount == 1) {
                    this.referenceIntervalUs = timeUs - this.firstTimeUs;
                    this.totalIntervalUs = this.referenceIntervalUs;
                    this.intervalCount = 1;
                } else {
                    long interval = timeUs - this.lastTimeUs;
                    int historySlot = (int) (this.frameCount % 15);
                    if (Math.abs(interval - this.referenceIntervalUs) <= 1000000) {
                        this.intervalCount++;
                        this.totalIntervalUs += interval;
                        if (this.jitterHistory[historySlot]) {
                            this.jitterHistory[historySlot] = false;
                            this.jitterCount--;
                        }
                    } else if (!this.jitterHistory[historySlot]) {
                        this.jitterHistory[historySlot] = true;
                        this.jitterCount++;
                    }
                }
                this.frameCount++;
                this.lastTimeUs = timeUs;
                break;
        }
    }

    /**
     * firstTimeUs, lastTimeUs and referenceIntervalUs are left alone. With frameCount back at 0,
     * the next two frames overwrite them before they are read.
     */
    public void reset() {
        switch (this.mode) {
            case 1:
                this.frameCount = 0;
                this.intervalCount = 0;
                this.totalIntervalUs = 0;
                this.jitterCount = 0;
                Arrays.fill(this.jitterHistory, false);
                break;
            default:
                this.frameCount = 0;
                this.intervalCount = 0;
                this.totalIntervalUs = 0;
                this.jitterCount = 0;
                Arrays.fill(this.jitterHistory, false);
                break;
        }
    }
}
