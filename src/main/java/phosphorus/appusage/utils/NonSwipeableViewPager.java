/*
 * Pages change only when code calls setCurrentItem, because the overrides below refuse both touch
 * and key paging.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// ViewPager that ignores swipes and key paging
public final class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the touch means drags never scroll pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves touches to child views, so page contents stay tappable.
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Returning false stops arrow and tab keys from paging.
        return false;
    }

}
