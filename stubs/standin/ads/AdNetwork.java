package standin.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Stand-in for an ad network's SDK, not a real ad service: it serves no ads and reaches no server.
 * It gets ready a moment after it is started, gives a plain banner view, and has an interstitial
 * that shows as a dialog and can be dismissed.
 */
public final class AdNetwork {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** The application that the network has been started for. */
	private static Context readyContext;

	public static boolean isInitialized(Context context) {
		return readyContext == context.getApplicationContext();
	}

	/** Starts the network; onReady runs on the main thread once it is ready. */
	public static void initialize(Context context, final Runnable onReady) {
		final Context appContext = context.getApplicationContext();
		handler.post(new Runnable() {
			@Override
			public void run() {
				readyContext = appContext;
				onReady.run();
			}
		});
	}

	public static View createBanner(Context context, String placement) {
		TextView banner = new TextView(context);
		banner.setText("Ad: " + placement);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(255, 224, 130));
		banner.setPadding(16, 16, 16, 16);
		return banner;
	}

	public static final class Interstitial {
		public interface Listener {
			void onAdClosed();
			void onAdFailed();
		}

		private final Listener listener;

		private boolean loaded;

		public Interstitial(Listener listener) {
			this.listener = listener;
		}

		public boolean isLoaded() {
			return loaded;
		}

		/** Loads an ad; it is ready a moment later. */
		public void load() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loaded = true;
				}
			});
		}

		/** Shows the loaded ad over the activity; closing it or failing to show it is reported. */
		public void show(Activity activity) {
			loaded = false;
			AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("Interstitial ad")
				.setPositiveButton("Close", null)
				.create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					listener.onAdClosed();
				}
			});
			try {
				dialog.show();
			} catch (WindowManager.BadTokenException ex) {
				listener.onAdFailed();
			}
		}
	}
}
