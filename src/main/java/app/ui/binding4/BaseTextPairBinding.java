/*
 * Abstract base holding two text views; the accountText argument becomes firstText and the
 * firstText argument becomes secondText.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTextPairBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final TextView firstText;
    public final TextView secondText;

    public BaseTextPairBinding(View view, TextView accountText, TextView firstText) {
        super(null, view, 0);
        this.firstText = accountText;
        this.secondText = firstText;
    }
}
