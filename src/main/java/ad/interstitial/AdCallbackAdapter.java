/*
 * Adapts one wrapped target to several callback interfaces, and each method casts target to the
 * type it needs. The ad events use a FullscreenInterstitialAd, b uses a ParcelFileDescriptor, the
 * list methods use an ArrayList, addByteString uses a Stack, rewards use a RewardHolder and then
 * uses a TaskHolder. Only the methods that match the constructor used may be called; any other
 * cast throws. Ad events go to the ad's callback, which is reread on each event, so once destroy
 * clears it those calls are skipped.
 */
package ad.interstitial;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import ad.view.AdCallback;
import ads.AdLoadError;
import ad.view.AdRequestData;

import config.AdConfig;

import errors.AdFailure;

import rewards.RewardHolder;

import tasks.TaskHolder;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public final class AdCallbackAdapter implements AdCallback,
		Continuation, OnUserEarnedRewardListener, org.chromium.net.c_2 {

	public final Object target;

	public AdCallbackAdapter(final Object target) {
		this.target = target;
	}

	@Override
	public void onClick() {
		final InterstitialCallback callback = ((FullscreenInterstitialAd) this.target).callback;

		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final FileChannel b() throws IOException {
		final ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.target;
		final long statSize = descriptor.getStatSize();

		// getStatSize gives -1 when the descriptor is not a regular file. In that case the
		// descriptor is closed before throwing; on success the AutoCloseInputStream owns it
		// instead.
		if (statSize == -1L) {
			descriptor.close();

			throw new IllegalArgumentException("Not a file: " + descriptor);
		}
		return new ParcelFileDescriptor.AutoCloseInputStream(descriptor).getChannel();
	}

	@Override
	public void onImpression() {
		final InterstitialCallback callback = ((FullscreenInterstitialAd) this.target).callback;

		if (callback != null) {
			callback.onAdImpression();
		}
	}

	@Override
	public void onLoadFailed(final AdFailure error) {
		// The AdFailure detail is dropped, so failures always arrive as LOAD_FAILED.
		final AdLoadError result = AdLoadError.LOAD_FAILED;

		final InterstitialCallback callback = ((FullscreenInterstitialAd) this.target).callback;

		if (callback != null) {
			callback.onAdFailed(result);
		}
	}

	@Override
	public void onLoad() {
		final InterstitialCallback callback = ((FullscreenInterstitialAd) this.target).callback;

		if (callback != null) {
			callback.onAdLoaded();
		}
	}

	@Override
	public void onShowRequested() {
		// Must run before onDisplay, which finishes and sends the request data stored here.
		final FullscreenInterstitialAd ad = (FullscreenInterstitialAd) this.target;
		final AdConfig config = (AdConfig) ad.adConfig;
		final AdRequestData network = new AdRequestData(config.adId, "myTarget", 4);
		network.extras = config.extras;
		ad.network = network;
	}

	@Override
	public void onDisplay() {
		final InterstitialCallback callback;
		final FullscreenInterstitialAd ad = (FullscreenInterstitialAd) this.target;

		// If onShowRequested never ran, nothing is sent, but onAdShown still fires.
		if (ad.network != null) {
			ad.network.finish();
			ad.network.send(ad.context);
		}

		if ((callback = ad.callback) != null) {
			callback.onAdShown();
		}
	}

	public final void add(final Object o) {
		((ArrayList) this.target).add(o);
	}

	public final void addSpread(final Object o) {
		if (o == null) {
			return;
		}
		// Arrays reserve capacity once. Collection is checked before Iterable so that addAll is
		// used, and an Iterator is drained. Null adds nothing, and other types throw.
		if (o instanceof Object[]) {
			final Object[] elements = (Object[]) o;

			if (elements.length > 0) {
				((ArrayList) this.target).ensureCapacity(((ArrayList) this.target).size() + elements.length);
				Collections.addAll((ArrayList) this.target, elements);
			}
		} else if (o instanceof Collection) {
			((ArrayList) this.target).addAll((Collection) o);
		} else if (o instanceof Iterable) {
			for (Object e : (Iterable) o) {
				((ArrayList) this.target).add(e);
			}
		} else if (o instanceof Iterator) {
			for (Iterator it = (Iterator) o; it.hasNext(); ) {
				((ArrayList) this.target).add(it.next());
			}
		} else {
			throw new UnsupportedOperationException("Don't know how to spread " + o.getClass());
		}
	}

	public final void addByteString(final Jb.f_2 o) {
		if (o.j()) {
			final int size = o.size();
			final int[] minLengths = Jb.B_2.j;
			final int n = Arrays.binarySearch(minLengths, size);
			// binarySearch returns -(insertion point)-1 for a missing size, so n2 is the index of
			// the largest table entry not above it: -5 gives 4 - 1 = 3. The table must be sorted
			// ascending.
			final int n2 = (n >= 0) ? n : (-(n + 1) - 1);
			final int n3 = minLengths[n2 + 1];
			final Stack stack;
			// If the top is below the next entry, entries smaller than minLengths[n2] are popped
			// and combined with o. Merging then goes on while the top is below the entry after the
			// result's c. Otherwise o is just pushed.
			if (!(stack = (Stack) this.target).isEmpty() && ((Jb.f_2) stack.peek()).size() < n3) {
				final int n4 = minLengths[n2];
				Jb.f_2 byteString;
				for (byteString = (Jb.f_2) stack.pop(); !stack.isEmpty() && ((Jb.f_2) stack.peek()).size() < n4; byteString = new Jb.B_2((Jb.f_2) stack.pop(), byteString)) { }
				Jb.B_2 byteString2 = new Jb.B_2(byteString, o);
				while (!stack.isEmpty()) {
					final int[] depthLengths = Jb.B_2.j;
					final int c = byteString2.c;
					final int n5 = Arrays.binarySearch(depthLengths, c);
					final int n6 = (n5 >= 0) ? n5 : (-(n5 + 1) - 1);
					if (((Jb.f_2) stack.peek()).size() >= depthLengths[n6 + 1]) {
						break;
					}
					byteString2 = new Jb.B_2((Jb.f_2) stack.pop(), byteString2);
				}
				stack.push(byteString2);
			} else {
				stack.push(o);
			}
		} else if (o instanceof Jb.B_2) {
			// Other combined values are split into d and then f, which keeps their order on the
			// stack.
			final Jb.B_2 ropeByteString = (Jb.B_2) o;
			this.addByteString(ropeByteString.d);
			this.addByteString(ropeByteString.f);
		} else {
			final String value = String.valueOf(o.getClass());
			throw new IllegalArgumentException(com.google.android.gms.internal.mlkit_common.a_2.n(new StringBuilder(value.length() + 49), "Has a new type of ByteString been created? Found ", value));
		}
	}

	public final int size() {
		return ((ArrayList) this.target).size();
	}

	public final Object[] toArray(final Object[] array) {
		return ((ArrayList) this.target).toArray(array);
	}

	@Override
	public void onDismiss() {
		final InterstitialCallback callback = ((FullscreenInterstitialAd) this.target).callback;

		if (callback != null) {
			callback.onAdDismissed();
		}
	}

	/**
	 * The RewardItem is ignored.
	 */
	@Override
	public void onUserEarnedReward(final RewardItem rewardItem) {
		((RewardHolder) this.target).listener.onUserEarnedReward();
	}

	@Override
	public Object then(final Task task) {
		// pendingValue is copied on success, and also on failure when applyOnFailure is set. The
		// same task is returned as this continuation's result.
		if (task.isSuccessful() || ((TaskHolder) this.target).applyOnFailure) {
			final TaskHolder holder = (TaskHolder) this.target;
			holder.result.value = holder.pendingValue;
		}

		return task;
	}

	/**
	 * List-backed instance, for add, addSpread, size and toArray.
	 */
	public AdCallbackAdapter(final int capacity) {
		this.target = new ArrayList<>(capacity);
	}

	public AdCallbackAdapter() {
		this.target = new Stack<>();
	}
}
