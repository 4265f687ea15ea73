/*
 * Stateless link helpers; convert hands back the very same Uri object, whatever prefixId is.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.net.Uri;

public class UriConverter {

	/**
	 * The number names an extra prefix that is hidden from readers. None is decoded here, so the
	 * link goes on as given.
	 */
	public static Uri convert(Uri uri, int prefixId) {
		return uri;
	}

	/** The link as other apps match it, with its scheme in lower case. */
	public static Uri toExternalUri(Uri uri) {
		return uri.normalizeScheme();
	}
}
