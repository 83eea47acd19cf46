/*
 * RecyclerView holder that just wraps the given item view, adding nothing.
 */
package table.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PrimaryItemHolder extends RecyclerView.ViewHolder {
    public PrimaryItemHolder(View view) {
        super(view);
    }
}
