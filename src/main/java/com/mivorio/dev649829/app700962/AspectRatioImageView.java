/*
 * Sizes an image view from its drawable's intrinsic aspect ratio, optionally capped by an ancestor
 * view's size. The constructor reads the styled attributes once into final fields. onMeasure first
 * trims the available width and height to a scaled anchor ancestor, then picks a ratio mode (from
 * width, from height, or both) and passes exact measure specs to ImageView. With no drawable, no
 * ratio mode, or a drawable without a positive intrinsic size, ImageView measures normally.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean ratioFromWidth;
    private final boolean ratioFromHeight;
    private final int anchorViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // ratioFrom is a bit set: bit 1 derives height from width, bit 2 derives width from
        // height, and value 3 sets both so the drawable is fitted inside the box.
        final int ratioFrom = a.getInt(R.styleable.AspectRatioImageView_ratioFrom, 0);
        ratioFromWidth = (ratioFrom & 0x01) == 0x01;
        ratioFromHeight = (ratioFrom & 0x02) == 0x02;
        // -1 means no anchor; both ratios default to 1.0, which also disables the anchor walk in
        // onMeasure.
        anchorViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioAnchor, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_ratioWidth, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_ratioHeight, 1.0f);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        // Working sizes exclude padding, which is added back when the exact specs are built.
        double width = View.MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        double height = View.MeasureSpec.getSize(heightMeasureSpec) - vPadding;
        // The walk runs only when an anchor is set and a ratio actually scales it, and it stops at
        // the first ancestor with that id.
        if ((anchorViewId != -1) && ((widthRatio != 1.0) || (heightRatio != 1.0))) {
            View p = (View)getParent();
            while (p != null) {
                if (p.getId() == anchorViewId) {
                    ViewGroup.LayoutParams param = p.getLayoutParams();
                    if (param != null) {
                        double w, h;
                        // A positive layout size is used directly; wrap_content, match_parent or
                        // zero fall back to the anchor's last measured size.
                        if (param.width > 0) {
                            w = param.width * widthRatio - hPadding;
                        }
                        else {
                            w = p.getMeasuredWidth() * widthRatio - hPadding;
                        }
                        if (param.height > 0) {
                            h = param.height * heightRatio - vPadding;
                        }
                        else {
                            h = p.getMeasuredHeight() * heightRatio - vPadding;
                        }
                        // The anchor can only shrink the working size, and is ignored when its
                        // scaled value is not positive. Example: anchor 1000 wide, widthRatio 0.5,
                        // padding 20 gives 480, so an offered 600 becomes 480.
                        height = ((h > 0.0) && (height > h)) ? h : height;
                        width = ((w > 0.0) && (width > w)) ? w : width;
                    }
                    break;
                }
                // The window's root has a parent that is not a View, where the walk ends.
                p = (p.getParent() instanceof View) ? (View)p.getParent() : null;
            }
        }
        Drawable d = getDrawable();
        if (d != null) {
            if (ratioFromWidth && ratioFromHeight) {
                double ratioWidth = d.getIntrinsicWidth();
                double ratioHeight = d.getIntrinsicHeight();
                if ((ratioWidth <= 0.0) || (ratioHeight <= 0.0)) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else {
                    // Fits inside both limits by taking the smaller scale. Example: box 300 by 400
                    // and drawable 200 by 100 give scales 1.5 and 4, so 1.5 yields 300 by 150.
                    double wScale = Math.abs(width / ratioWidth);
                    double hScale = Math.abs(height / ratioHeight);
                    double ratioScale = (wScale < hScale) ? wScale : hScale;
                    // Adding 0.5 before the int cast rounds to nearest, and padding is restored so
                    // the content area keeps the ratio.
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (ratioWidth * ratioScale + 0.5) + hPadding, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (ratioHeight * ratioScale + 0.5) + vPadding, View.MeasureSpec.EXACTLY));
                }
            }
            else if (ratioFromWidth) {
                double ratio = d.getIntrinsicWidth();
                if (ratio <= 0.0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else {
                    // The width spec is kept and the height becomes exact. Example: width 300 and
                    // drawable 200 by 100 give 300 * 100 / 200 = 150 plus padding.
                    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (width * d.getIntrinsicHeight() / ratio + 0.5) + vPadding, View.MeasureSpec.EXACTLY));
                }
            }
            else if (ratioFromHeight) {
                double ratio = d.getIntrinsicHeight();
                if (ratio <= 0.0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                else {
                    // Mirror of the width case: the height spec is kept and the width is derived
                    // from it.
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (d.getIntrinsicWidth() * height / ratio + 0.5) + hPadding, View.MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
