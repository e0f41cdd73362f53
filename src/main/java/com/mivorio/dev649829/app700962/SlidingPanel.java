/*
 * A LinearLayout panel that slides up from the bottom of a RelativeLayout parent to show, and
 * slides down while fading to hide. setPanelShown keeps a shown flag and acts only when the
 * requested state differs from it. An animated hide sets the view GONE through hideListener once
 * the slide ends. The slide duration comes from a styleable attribute and defaults to 300 ms.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int duration = 300;
    /**
     * Starts false whatever the XML visibility is, so a first call to hide is ignored.
     */
    private boolean panelShown = false;

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationStart(Animation animation) {

        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            SlidingPanel.this.setVisibility(View.GONE);
        }
    };
    /**
     * Loaded once in the constructor and reused by every animated hide.
     */
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the duration attribute and keeps 300 ms when the attribute is not set.
        // The array must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = a.getInt(R.styleable.SlidingPanel_duration, 300);
        a.recycle();
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setPanelShown(boolean show, boolean animate) {
        if (show != this.panelShown) {
            Rect localRect = new Rect();
            boolean visible = getLocalVisibleRect(localRect);
            Animation slideAnimation = null;
            AnimationSet animationSet = new AnimationSet(true);
            this.panelShown = show;
            if (this.panelShown) {
                // Replaces any existing layout params with ones pinning the panel to the parent's
                // bottom; the rule only takes effect inside a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.setLayoutParams(layoutParams);
                this.setVisibility(View.VISIBLE);
                if (animate) {
                    // Starts one panel height below its place and moves up into it. Before the
                    // first layout getHeight is 0, so no movement is seen.
                    slideAnimation = new TranslateAnimation(0.0F, 0.0F, this.getHeight(), 0.0F);
                }
            } else if (animate && visible) {
                // View is visible and we want to hide it with animation
                // Slide down the panel and fade it over the sliding
                slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.getHeight());
                // The listener sets GONE only after the slide, so the panel stays visible while it
                // moves.
                slideAnimation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                // View is not visible or we dont want animation - just hide it
                this.setVisibility(View.GONE);
            }
            if (animate && slideAnimation != null) {
                animationSet.addAnimation(slideAnimation);
                // The set's duration applies to every child, including the fade, and the shared
                // AccelerateInterpolator with factor 1 gives a quadratic ease-in.
                animationSet.setDuration(this.duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0F));
                this.startAnimation(animationSet);
			}
		}
	}

	static class SavedState extends BaseSavedState {

		private SavedState(Parcel source) {
			super(source);
			// Reads the one int after the base state, in the same order writeToParcel writes it.
			savedValue = source.readInt();
		}

		int savedValue;

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(savedValue);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

            public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
