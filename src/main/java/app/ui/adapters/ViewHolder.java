package app.ui.adapters;

import android.view.View;

import p4.m0_2;

/**
 * Holder for one list item view.
 */
public final class ViewHolder
	extends m0_2 {
	public ViewHolder(View itemView) {
		super(itemView);
	}
}
