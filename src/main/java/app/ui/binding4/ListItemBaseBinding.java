/*
 * Base binding for a list item layout. It keeps the item's icon, title and RecyclerView as public
 * final fields, which the subclass sets.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBaseBinding extends ViewDataBinding {

    /**
     * Zero local fields, also passed to the superclass, so nothing is observed.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final AppCompatImageView iconView;

    public final TextView titleView;

    public final RecyclerView recyclerView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ListItemBaseBinding(View view, AppCompatImageView iconView, RecyclerView recyclerView, TextView titleView) {
        super(null, view, 0);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
