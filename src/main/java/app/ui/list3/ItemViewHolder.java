/*
 * Holds one row view for a RecyclerView, and titleView is left unset by the constructor, so it
 * stays null until assigned.
 */
package app.ui.list3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
