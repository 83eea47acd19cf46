/*
 * LinearLayout that shows a title and a description. Its text views are public fields that must be
 * assigned before either setter runs.
 */
package app.ui.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InfoFieldView extends LinearLayout {
    public TextView descriptionView;
    public TextView titleView;

    public final void setInfoDescription(String text) {
        TextView textView = this.descriptionView;
        final TextView target = textView;
        // Zero equals View.VISIBLE, so setting a description also reveals the view if it was
        // hidden. The title setter leaves visibility unchanged.
        final int visibility = 0;

        target.setVisibility(visibility);
        textView.setText(text);
    }

    public final void setInfoMessage(String text) {
        TextView textView = this.titleView;
        final TextView target = textView;

        target.setText(text);
    }

    public InfoFieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
