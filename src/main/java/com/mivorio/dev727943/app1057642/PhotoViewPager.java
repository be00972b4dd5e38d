/*
 * A ViewPager that adds only the package-visible pageState field; neither constructor sets it, so
 * it starts null.
 */
package com.mivorio.dev727943.app1057642;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager. pageState holds the state of the page on screen; the activity drops it when
 * another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    Object pageState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
