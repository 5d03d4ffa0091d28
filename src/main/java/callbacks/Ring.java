package callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad callbacks came with several names for one event (onShown / onAdShown ...). Each name's
 * default passes the call on round the ring of the event's names until one is implemented; a call
 * that comes back to the name it started from ends there.
 */
public final class Ring {
    /**
     * Per thread, so rings passing on different threads never see each other's entries.
     */
    private static final ThreadLocal<List<Object[]>> passing = ThreadLocal.withInitial(ArrayList::new);

    public static void pass(Object callback, String event, String name, Runnable next) {
        List<Object[]> active = passing.get();
        for (Object[] entry : active) {
            // The callback is matched by identity. Two equal but distinct callback objects count
            // as separate.
            if (entry[0] == callback && entry[1].equals(event)) {
                // Coming back to the starting name ends the pass. Any other name forwards without
                // adding an entry.
                if (!entry[2].equals(name)) next.run();
                return;
            }
        }
        // Only the first name of a pass is recorded. Nested calls on the same event just forward.
        active.add(new Object[] {callback, event, name});
        try {
            next.run();
        } finally {
            // Removed even when an implementation throws, so later calls on this thread are not
            // blocked. The entries nest, so the last one is this call's.
            active.remove(active.size() - 1);
        }
    }
}
