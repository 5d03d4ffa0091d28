/*
 * Runnable that selects one action by type and applies flag to target. Type 1 sets the consent
 * targeting flag on the main thread and notifies its listener only on a change. Type 2 hands the
 * target to Messages.handle. Type 3 sets a bottom sheet fragment's expanded state. Any other type
 * applies the flag to a BottomSheetPresenter, or stores it as pending when the presenter is not
 * ready.
 */
package app.ads2;

import consent.ConsentHolder;
import ads.core.AdTargeting;
import listener.ConsentListener;
import util.ThreadUtils;
import messages.Messages;
import sheet.BottomSheetFragment;
import sheet.BottomSheetPresenter;
import state.SheetState;

public final class InitCompleteCallback implements Runnable {
    public final int type;
    public final Object target;
    public boolean flag;

    public InitCompleteCallback(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = type;
        Object subject = target;
        switch (kind) {
            // 0: moved to app/ads2/InitComplete.kt

            case 1:
                ConsentHolder holder = (ConsentHolder) subject;
                boolean enabled = flag;
                // Checked before targeting is read or written, so the consent flag is only changed
                // on the main thread.
                ThreadUtils.assertMainThread();
                AdTargeting targeting = (AdTargeting) holder.targeting;
                boolean wasEnabled = targeting.enabled;
                targeting.enabled = enabled;
                // The listener fires only on a real change: false to true notifies, true to true
                // does not.
                if (wasEnabled != enabled) {
                    ((ConsentListener) targeting.listener).onConsentChanged(enabled);
                }
                break;

            case 2:
                Messages.handle(subject);
                throw null;

            case 3:
                BottomSheetFragment fragment = (BottomSheetFragment) subject;
                boolean expanded = flag;
                fragment.setExpanded(expanded);
                break;

            default:
                BottomSheetPresenter presenter = (BottomSheetPresenter) subject;
                // The flag is applied at once only when the view state includes BIND and the
                // presenter reports it is bound.
                if (presenter.view.state.includes(SheetState.BIND) && presenter.isBound()) {
                    presenter.updateExpanded(flag);
                } else {
                    // Otherwise the value is kept in pending, and attachSheet runs only if the
                    // state already includes BIND.
                    presenter.pending = flag;
                    if (presenter.view.state.includes(SheetState.BIND)) {
                        presenter.attachSheet();
                    }
                }
        }

    }

    // the type 0 constructor: moved to app/ads2/InitComplete.kt
}
