/*
 * Spaces RecyclerView items with a 2dp gap on every side and gives the list itself the same
 * padding.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingItemDecoration(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 2dp to pixels with rounding. Density 2.0 gives 4.5, which becomes 4 px; density
		// 1.5 gives 3 px.
		spacing = (int)(2.0F * density + 0.5);
	}

	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
		// Only the left padding is checked, so the padding is set once. Neighbouring items end up
		// two spacings apart.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}
		rect.top = spacing;
		rect.bottom = spacing;
		rect.left = spacing;
		rect.right = spacing;
	}
}
