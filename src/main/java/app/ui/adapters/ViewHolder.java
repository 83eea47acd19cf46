/*
 * RecyclerView holder that keeps only the item view passed to the superclass.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder
	extends RecyclerView.ViewHolder {
	public ViewHolder(View itemView) {
		super(itemView);
	}
}
