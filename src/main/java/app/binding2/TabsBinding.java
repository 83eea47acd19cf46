/*
 * Base binding for a layout with a TabLayout and a title TextView; it has no variables, no binding
 * component and no observed fields.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final TabLayout tabLayout;

    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public TabsBinding(View root
            , TabLayout tabLayout
            , TextView titleText
    ) {
        super(null, root, 0);
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }
}
