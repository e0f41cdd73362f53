/*
 * Static helpers for activities: one routes the home and about menu items to ContentLauncher, the
 * other finds the current activity's position in a string-array resource of class names.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationUtils {
	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
		boolean result = false;
		switch(item.getItemId()) {
			case android.R.id.home:
				result = ContentLauncher.navigateHome(activity);
				break;
			case R.id.about:
				result = ContentLauncher.showAbout(activity);
				break;
		}
		// Any item id other than these two returns false.
		return result;
	}

	static int getActivityIndex(Context ctx) {
		String[] activities = ctx.getResources().getStringArray(R.array.activity_000_classes);
		String cls = ctx.getClass().getName();
		String pkg = ctx.getPackageName() + '.';
		int res = -1;
		for(int n = 0, count = activities.length; n < count; ++n) {
			// Entries are relative to the package name. For example, package a.b with entry Main
			// matches class a.b.Main. If nothing matches, the result is -1.
			if(cls.equals(pkg + activities[n])) {
				res = n;
				break;
			}
		}
		return res;
	}
}
