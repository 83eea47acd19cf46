/*
 * Holds the linear layout and pager for the subclass and passes the root view to ViewDataBinding
 * without a binding component.
 */
package databinding.widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBindingBase extends ViewDataBinding {

    /**
     * Passed as the local observed-field count, so no fields are tracked.
     */
    public static final int DEFAULT_INDEX = 0;

    public final LinearLayout layout;
    public final ViewPager2 pager;

    public PagerBindingBase(View view, LinearLayout layout, ViewPager2 pager) {
        super((Object) null, view, DEFAULT_INDEX);
        this.layout = layout;
        this.pager = pager;
    }
}
