/*
 * Holds a single ViewPager from a layout, set once by the constructor with no observed fields.
 */
package app.binding2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final ViewPager pager;

    static {
        DEFAULT_FLAGS = 0;
    }

    public PagerBinding(View view, ViewPager pager) {
        super(null, view, 0);
        this.pager = pager;
    }

}
