package table.adapter;

import android.view.View;

import p4.m0_2;

/**
 * Row holder whose only state is the View passed to m0_2.
 */
public final class PrimaryItemHolder extends m0_2 {
    public PrimaryItemHolder(View view) {
        super(view);
    }
}
