/*
 * Stores three text views a subclass finds in its layout; each field is set once in the
 * constructor, in argument order view1 to view3, with no observed fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseThreeTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final TextView textViewTitleW1;
    public final TextView textViewTitleW2;
    public final TextView textViewTitleW3;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseThreeTextBinding(View view, TextView view1, TextView view2, TextView view3) {
        super(null, view, 0);
        this.textViewTitleW1 = view1;
        this.textViewTitleW2 = view2;
        this.textViewTitleW3 = view3;
    }
}
