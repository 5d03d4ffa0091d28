/*
 * Drives a per-second countdown for a NativeAdFragment. In mode 0 each tick writes the whole
 * seconds left into the fragment's tvTimer view and hides its imgBack view, and on finish it calls
 * startHideTimer. Any other mode does nothing per tick and calls updateCloseButton on finish.
 * Every action is skipped once the fragment is detached.
 */
package app.ads2;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import binding.NativeAdBinding;

public final class AdCountDownTimer extends CountDownTimer{

    public final int mode;
    public final NativeAdFragment fragment;

    public AdCountDownTimer(NativeAdFragment fragment, long initialTime, int mode) {
        // initialTime is in milliseconds and the interval is fixed at 1000 ms, so onTick fires
        // about once per second.
        super(initialTime, 1000L);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        switch (mode) {
            case 0:
                if (!fragment.isDetached()) {
                    fragment.startHideTimer();
                }
                break;
            default:
                if (!fragment.isDetached()) {
                    fragment.updateCloseButton();
                }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                if (!fragment.isDetached()) {
                    View view;
                    NativeAdBinding binding = fragment.binding;
                    // A null binding or null root yields no view, so the text update is skipped
                    // instead of throwing.
                    TextView viewById = binding != null && (view = binding.root) != null ? (TextView) view.findViewById(R.id.tvTimer) : null;
                    if (viewById != null) {
                        viewById.setVisibility(View.VISIBLE);
                        // Integer division truncates, so 4999 ms left shows as "4".
                        viewById.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                    View view2;
                    NativeAdBinding binding2 = fragment.binding;
                    View backView = null;

                    if (binding2 != null && (view2 = binding2.root) != null) {
                        backView = view2.findViewById(R.id.imgBack);
                    }

                    if (backView != null) {
                        // INVISIBLE keeps the back button's layout space while it is hidden during
                        // the countdown.
                        backView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
        }
    }
}
