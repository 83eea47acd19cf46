/*
 * Second RecyclerView holder of the same shape; it only wraps the view.
 */
package table.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SecondaryItemHolder extends RecyclerView.ViewHolder {
    public SecondaryItemHolder(View view) {
        super(view);
    }
}
