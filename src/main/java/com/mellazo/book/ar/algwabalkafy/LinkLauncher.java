/*
 * Builds and starts intents for links. sms schemes get their own action, plain URLs go to a
 * viewer, and andromo links open one of this app's screens by class name after AdManager's
 * interstitial.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkLauncher {

	/** An sms link opens the conversation, an smsto link a new message. */
	public static Intent createIntent(Uri uri, String scheme) {
		// Any scheme other than smsto, null included, gives ACTION_VIEW.
		return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	/** Throws ActivityNotFoundException when no app takes the URL. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * Opens the screen that an in-app link names, with its page: andromo://Html23893/page.html
	 * opens Html23893 on /page.html. The screen opens after the interstitial, if one shows. Returns
	 * false when the app has no such screen.
	 */
	public static boolean openAppLink(final Activity activity, Uri uri) {
		// The host becomes the class name, e.g. host Html23893 gives <package>.Html23893;
		// resolveActivity checks the manifest declares it.
		final Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		intent.putExtra("com.mellazo.book.ar.algwabalkafy.NAVIGATION_PAGE", uri.getPath());
		AdManager.showInterstitial(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
		// true means handled, even though the screen may start only after the ad closes.
		return true;
	}
}
