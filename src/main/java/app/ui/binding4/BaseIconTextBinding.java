/*
 * Abstract base holding an icon view, a label and two untyped slots, item and listenerData, which
 * subclasses cast to their own types.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;

public abstract class BaseIconTextBinding extends androidx.databinding.ViewDataBinding {
    public Object item;
    public Object listenerData;
    /**
     * Typed as View so it can hold either an IconView or a TextViewWithBadge, depending on which
     * constructor is used.
     */
    public final View icon;
    public final TextView label;

    public BaseIconTextBinding(View view, IconView iconView, TextView textView) {
        super(null, view, 0);
        this.icon = iconView;
        this.label = textView;
    }

    public BaseIconTextBinding(View view, TextView textView, TextViewWithBadge textViewWithBadge) {
        super(null, view, 0);
        this.label = textView;
        this.icon = textViewWithBadge;
    }
}
