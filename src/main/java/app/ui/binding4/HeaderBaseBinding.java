/*
 * Base binding for a header layout. It keeps the title, subtitle, icon, divider and root
 * ConstraintLayout as public final fields, which the subclass constructor fills once.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

public abstract class HeaderBaseBinding extends ViewDataBinding {

    /**
     * Zero local fields, matching the count passed to the superclass, so nothing is observed.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final TextView titleView;

    public final IconView iconView;

    public final ConstraintLayout rootLayout;

    public final View divider;

    public final TextView subtitleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public HeaderBaseBinding(View view, TextView titleView, IconView iconView, ConstraintLayout rootLayout,
            View divider, TextView subtitleView) {
        super(null, view, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.subtitleView = subtitleView;
    }
}
