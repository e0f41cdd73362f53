/*
 * Builds a rectangle drawable with a vertical gradient in one colour, from fully transparent at
 * the top to that colour's own alpha at the bottom, and keeps it in a small LRU cache under a
 * single key. Twelve colour stops follow a cubic alpha curve, so the fade stays faint over most of
 * the height and strengthens near the bottom.
 */
package com.mivorio.dev649829.app700962;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {
    private static final LruCache<Integer, Drawable> drawableCache = new LruCache(10);

    public static Drawable getGradientDrawable() {
        // Every call after the first returns the same Drawable instance, so all callers share its
        // bounds and state.
        Drawable d = drawableCache.get(-1526726204);
        if(d == null) {
            int toColor = -452984832;

            int steps = Math.max(12, 2);
            PaintDrawable pd = new PaintDrawable();
            pd.setShape(new RectShape());
            final int[] colors = new int[steps];
            int red = Color.red(toColor);
            int green = Color.green(toColor);
            int blue = Color.blue(toColor);
            int alpha = Color.alpha(toColor);
            for(int i = 0; i < steps; ++i) {
                float p = 1.0f * i / (steps - 1);
                // The weight is p cubed. For i = 6, p = 6/11 ≈ 0.545 and the weight ≈ 0.162, about
                // 16% of the colour's alpha. i = 0 gives 0 and i = 11 gives the full alpha.
                float weight = Math.max(0.0f, Math.min(1.0f, (float)Math.pow(p, 3.0f)));
                colors[i] = Color.argb((int)(weight * alpha), red, green, blue);
            }
            pd.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                public final Shader resize(int width, int height) {
                    float x0 = 0.0f;
                    float x1 = 0.0f;
                    float y0 = 0.0f;
                    float y1 = 1.0f;
                    // x stays at 0 and y runs from 0 to the full height, so the colours change
                    // only from top to bottom, and CLAMP holds the end colours.
                    return new LinearGradient(x0 * width, y0 * height, x1 * width, y1 * height, colors, null, Shader.TileMode.CLAMP);
                }
            });
            d = pd;
            drawableCache.put(-1526726204, d);
            return d;
        }
        return d;
    }
}
