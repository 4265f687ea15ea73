package android.support.v4.view;

import android.view.MenuItem;

/**
 * Stand-in for the support library's menu item helper under its ProGuard name, which no registry
 * serves. It hands on to the item's own action view.
 */
public class g {

	/** Shows the item's action view (the refresh progress). */
	public static boolean b(MenuItem item) {
		return item.expandActionView();
	}

	/** Hides the item's action view. */
	public static boolean a(MenuItem item) {
		return item.collapseActionView();
	}
}
