/*
 * Abstract base holding the eight views of a checkable option row: a checkbox, a title and a
 * subtitle, a divider, a separator and three linear layouts. A subclass such as
 * CheckableItemBinding maps these views and passes them in. inflate builds the layout through the
 * data binding library's default component.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public abstract class BaseCheckableRowBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final LinearLayout actions;
    public final AppCompatCheckBox checkBox;
    public final LinearLayout container;
    public final View divider;
    public final LinearLayout row;
    public final View separator;
    public final TextView subtitle;
    public final TextView title;

    /**
     * Arguments are stored by position, not by name: subtitleCheckbox becomes checkBox, linesView
     * becomes separator, lowerLayout becomes actions and upperLayout becomes row.
     */
    public BaseCheckableRowBinding(
            View view,
            LinearLayout containerLayout,
            View separatorView,
            TextView titleText,
            AppCompatCheckBox subtitleCheckbox,
            View linesView,
            TextView subtitleText,
            LinearLayout lowerLayout,
            LinearLayout upperLayout
    ) {
        // No binding component and zero local observable fields are passed to ViewDataBinding.
        super(null, view, 0);
        this.container = containerLayout;
        this.divider = separatorView;
        this.title = titleText;
        this.checkBox = subtitleCheckbox;
        this.separator = linesView;
        this.subtitle = subtitleText;
        this.actions = lowerLayout;
        this.row = upperLayout;
    }

    /**
     * Inflates the option row layout (widget_multi_select_v2_item, bound as CheckableItemBinding by
     * the payments binder mapper), attaching it to root when attachToRoot is true.
     */
    public static BaseCheckableRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaseCheckableRowBinding>inflateInternal(inflater, R.layout.widget_multi_select_v2_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
