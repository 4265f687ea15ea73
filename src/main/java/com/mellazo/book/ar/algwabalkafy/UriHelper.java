/*
 * Stateless tests and rewrites of a Uri by its scheme, plus text forms of a link for display.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.net.Uri;

public class UriHelper {

	/** Links of this app's own scheme open one of its screens. */
	public static boolean isAppLink(Uri uri) {
		return "andromo".equals(uri.getScheme());
	}

	/** The tel link as the dialer takes it, with the number encoded. */
	public static Uri toDialUri(Uri uri) {
		return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
	}

	/** Content of the device itself: files and content providers. */
	public static boolean isLocalContent(Uri uri) {
		return "file".equals(uri.getScheme()) || "content".equals(uri.getScheme());
	}

	public static String getDisplayText(Uri uri) {
		// Percent escapes are decoded, e.g. p%20q.html reads as p q.html.
		return Uri.decode(uri.toString());
	}

	/** Keeps only the last part of a path, the file name. */
	public static String shortenForDisplay(String text) {
		// Text without a slash comes back whole, since lastIndexOf gives -1; text ending in a
		// slash gives an empty string.
		return text.substring(text.lastIndexOf('/') + 1);
	}
}
