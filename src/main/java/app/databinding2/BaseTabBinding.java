/*
 * Stores a tab layout and a title text view that a subclass maps from its layout; the base
 * registers the root with no observed fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class BaseTabBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TabLayout tabLayout;
    public final TextView tvTitleBase;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseTabBinding(View view, TabLayout view1, TextView view2) {
        super(null, view, 0);
        this.tabLayout = view1;
        this.tvTitleBase = view2;
    }
}
