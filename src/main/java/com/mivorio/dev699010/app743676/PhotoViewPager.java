package com.mivorio.dev699010.app743676;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The view a gesture targets; cleared when a page is selected.
     */
    View currentTarget;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one that layout inflation calls.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
