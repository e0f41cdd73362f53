/*
 * A ViewPager that can be inflated from layout XML through its two-argument constructor and that
 * carries a package-visible view reference.
 */
package com.mivorio.dev649829.app700962;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {

    View currentItemView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
