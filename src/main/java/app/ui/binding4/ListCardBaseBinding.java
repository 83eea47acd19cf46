/*
 * Base binding for a card layout with an icon, a title, a RecyclerView, a divider and an action
 * button. The subclass constructor stores them as public final fields.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListCardBaseBinding extends ViewDataBinding {

    /**
     * Zero is passed as the superclass's local field count, so no fields are observed.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final AppCompatImageView iconView;

    public final Button actionButton;

    public final RecyclerView recyclerView;

    public final View divider;

    public final AppCompatTextView titleView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * Parameters arrive in the order icon, divider, button, list, title, and subclasses must
     * follow that order.
     */
    public ListCardBaseBinding(View view, AppCompatImageView iconView, View divider, Button actionButton,
            RecyclerView recyclerView, AppCompatTextView titleView) {
        super(null, view, 0);
        this.iconView = iconView;
        this.divider = divider;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
