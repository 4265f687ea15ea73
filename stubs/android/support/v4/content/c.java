package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Stand-in for the local broadcast manager under its ProGuard name, which no registry serves. It
 * hands on to the real LocalBroadcastManager.
 */
public class c {
	private final LocalBroadcastManager manager;

	private c(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	/** The instance for the application. */
	public static c a(Context context) {
		return new c(LocalBroadcastManager.getInstance(context));
	}

	/** Registers a receiver. */
	public void a(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}
}
