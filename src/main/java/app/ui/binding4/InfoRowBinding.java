/*
 * Abstract base that holds an info row's six views and the SubscriptionMenuItem that a subclass
 * such as InfoRowDetailBinding writes into them.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;
import payments.subscriptions.SubscriptionMenuItem;

public abstract class InfoRowBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Written by the subclass's setVariable and null until then; InfoRowDetailBinding binds empty
     * values while it is null.
     */
    public SubscriptionMenuItem item;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final IconView iconView;
    public final TextView captionView;

    static {
        DEFAULT_VALUE = 0;
    }

    public InfoRowBinding(View root, LinearLayout rootLayout, TextView titleView, TextView subtitleView,
            TextView valueView, IconView iconView, TextView captionView) {
        // Passes a null binding component and a local field count of 0, so the row observes no
        // fields of its own.
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.iconView = iconView;
        this.captionView = captionView;
    }
}
