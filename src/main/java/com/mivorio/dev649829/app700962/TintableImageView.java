/*
 * An ImageView that reads a tint attribute and applies it as a SRC_IN colour filter. The colour is
 * chosen for the current drawable state and updated when that state changes.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView{

    private ColorStateList tintList;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTintAttributes(context, attrs, defStyle);
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        // A missing resource is swallowed, leaving no tint, so the image is drawn unfiltered.
        try {
            if(context != null) {
                TintTypedArray values = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int resId = values.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A resource id takes precedence over an inline color. The tint is the only
                // attribute that is read.
                if(resId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resId);
                } else {
                    tintList = values.getColorStateList(R.styleable.TintableImageView_tint);
                }
                values.recycle();
                applyTint();
            }
        } catch(Resources.NotFoundException nfe) {
        }
    }

    private void applyTint() {
        if(tintList != null) {
            // A state the list has no colour for gives 0, fully transparent, which under SRC_IN
            // makes the drawn image transparent.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change colour with state, so other lists are applied once at
        // construction. The null check also covers calls from super's constructor before tintList
        // is set.
        if(tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
