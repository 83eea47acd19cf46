/*
 * LinearLayout row whose child views are public fields. The constructor leaves them null, so they
 * must be assigned elsewhere before use.
 */
package app.ui.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.auth.session.SwitchLambda;

public final class FieldRowView extends LinearLayout {
    public View dividerView;
    public TextView hintView;
    public AppCompatCheckBox checkBox;
    public TextView subtitleView;
    public TextView titleView;
    /**
     * The header is typed as a SwitchLambda rather than a View.
     */
    public SwitchLambda headerView;

    public FieldRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
