/*
 * Holds the views of an info row and two untyped, mutable values, item and extra, with no setters
 * in this class. Two constructors fill the same eight view fields but differ in how they assign
 * the last two parameters.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import kz.garroro.core_base.views.FormatTextView;
import kz.garroro.core_ui.common.IconView;

public abstract class InfoRowBinding extends androidx.databinding.ViewDataBinding {
    /**
     * These Object fields are not final and start null; they are assigned directly.
     */
    public Object item;
    public Object extra;
    public final TextView titleView;
    public final TextView subtitleView;

    public final TextView valueView;
    public final IconView iconView;
    public final TextView labelView;
    public final TextView hintView;

    public final TextView amountView;
    public final TextView extraView;

    public InfoRowBinding(View view, TextView titleView, TextView subtitleView, TextView validity, IconView iconView, TextView title, TextView subtitle, TextView amountTextView, TextView view1) {
        super(null, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = validity;
        this.iconView = iconView;
        this.labelView = title;
        this.hintView = subtitle;
        this.amountView = amountTextView;
        this.extraView = view1;
    }

    /**
     * Java chooses this constructor over the first when the eighth argument's static type is
     * FormatTextView. Here the eighth view goes to extraView and the ninth to amountView, the
     * reverse of the first constructor, so argument order decides which view shows which field.
     */
    public InfoRowBinding(View view, TextView tvTitle, TextView view1,
                          TextView tvValue, IconView tvSubtitle,
                          TextView view3, TextView view2,
                          FormatTextView originalTextView, TextView textView) {
        super(null, view, 0);
        this.titleView = tvTitle;
        this.subtitleView = view1;
        this.valueView = tvValue;
        this.iconView = tvSubtitle;
        this.labelView = view3;
        this.hintView = view2;
        this.extraView = originalTextView;
        this.amountView = textView;
    }

}
