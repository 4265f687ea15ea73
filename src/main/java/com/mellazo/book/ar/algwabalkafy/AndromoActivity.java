/*
 * Subclasses supply every screen-specific value through the abstract hooks, which onCreate reads
 * only after the subclass's own setContentView has run. Up navigation rests on
 * getParentClassNamesArray. NavigationHelper turns those short names into classes in the app
 * package. onOptionsItemSelected then either just closes the screen, or starts that parent with
 * CLEAR_TOP and closes.
 */
package com.mellazo.book.ar.algwabalkafy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate sets the subclass's content view, the window colour and the
 * action bar with Up, and logs the screen (there is no analytics service).
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Finds the parent screen among the classes that getParentClassNamesArray names, relative to
	 * the package. The style names the navigation look; "material" uses the action bar's Up.
	 */
	public static class NavigationHelper {

		public boolean canNavigateUp(AndromoActivity activity, String style) {
			// The style argument is not read; Up is possible whenever some named class loads.
			return getParentClass(activity) != null;
		}

		/** The first named class that loads and is not the activity's own, else null. */
		Class<?> getParentClass(AndromoActivity activity) {
			// Names are tried in order and the first that loads wins. A name with no class behind
			// it is skipped, and an empty array gives null.
			for (String name : activity.getParentClassNamesArray()) {
				try {
					Class<?> parent = Class.forName(activity.getPackageName() + "." + name);
					// A screen that lists itself, e.g. Html23893 naming Html23893, is passed over.
					if (parent != activity.getClass()) {
						return parent;
					}
				} catch (ClassNotFoundException ex) {
				}
			}
			return null;
		}
	}

	protected abstract boolean isToolbarEnabled();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract void setContentView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		Log.i("AndromoActivity", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
		// Screens that do not colour the window themselves get a plain white one.
		if (!getHandleCustomWindowColor()) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		ActionBar actionBar = getActionBar();
		// A theme without an action bar gives null, and then the toolbar hooks are not consulted.
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/**
	 * Up closes a detail screen, and opens the parent screen of the others.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Class<?> parent = new NavigationHelper().getParentClass(this);
			if (!isDetailActivity() && parent != null) {
				// CLEAR_TOP closes any screens above an existing parent in the task instead of
				// piling a new one on top.
				startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called by AdManager once ads are ready, for a banner that was asked for before.
	 */
	public void onDelayedAdLoad() {
	}
}
