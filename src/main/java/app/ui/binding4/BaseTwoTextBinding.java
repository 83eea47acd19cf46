/*
 * Abstract base holding two text views; the second argument, subtitleStr, becomes titleText and
 * the third, titleStr, becomes subtitleText.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTwoTextBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final TextView subtitleText;
    public final TextView titleText;

    public BaseTwoTextBinding(View view, TextView subtitleStr, TextView titleStr) {
        super(null, view, 0);
        this.titleText = subtitleStr;
        this.subtitleText = titleStr;
    }
}
