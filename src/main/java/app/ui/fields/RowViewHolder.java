package app.ui.fields;

import android.widget.TextView;

/**
 * Plain holder of a row's title and subtitle views, with no logic.
 */
public final class RowViewHolder {
    public TextView titleView;
    public TextView subtitleView;
}
