/*
 * A ViewPager that ignores all touch input, so pages change only through setCurrentItem, as
 * ItemTabBarCustomView.setTabChecked does. Returning false from onInterceptTouchEvent leaves
 * touches to the child views, and returning false from onTouchEvent stops the pager from dragging.
 * Only the XML-inflation constructor is provided.
 */
package online.drasavel.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class NonSwipeViewPager extends ViewPager {
    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
