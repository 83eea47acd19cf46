/*
 * Holds the five views of an action row and the two bound variables. It passes the root to
 * ViewDataBinding with no binding component and zero observed local fields, so a subclass has no
 * field-change callbacks to handle.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model14.PriceItem;
import app.model14.Refreshable;
import kz.garroro.core_ui.common.IconView;

/**
 * Base binding for an action row; itemState and clickAction are set through setVariable of the subclass.
 */
public abstract class ActionItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final IconView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    /**
     * Row data read by the subclass's executeBindings; when null, every row value falls back to an
     * empty or zero default.
     */
    public PriceItem itemState;
    public Refreshable clickAction;

    public ActionItemBinding(View root
            , ConstraintLayout rootLayout
            , IconView iconView
            , TextView titleText
            , TextView subtitleText
            , TextView valueText
    ) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }
}
