package app.ui.list3;

import android.view.View;
import android.widget.TextView;

import recycler.BlockViewHolderBase;

/**
 * Holds one list row; titleView starts as null and must be assigned before it is used.
 */
public final class ItemViewHolder extends BlockViewHolderBase {

    public TextView titleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
