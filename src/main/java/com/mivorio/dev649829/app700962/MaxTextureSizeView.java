/*
 * On its first draw, records the canvas's maximum bitmap width and height in TextureLimits when
 * the canvas is hardware accelerated on API 14 or later. It then removes itself from its parent,
 * so it exists only to take that one reading.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View {
    public MaxTextureSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw runs, since reading the limits needs a real canvas from the view
        // hierarchy.
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Removed once the parent's draw pass is over; removing it during that pass would shift the
        // siblings still to be drawn.
        final ViewGroup parent = (ViewGroup)this.getParent();
        post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(MaxTextureSizeView.this);
            }
        });
        // Stops further onDraw calls in the frames before the posted removal runs.
        setWillNotDraw(true);
    }
}
