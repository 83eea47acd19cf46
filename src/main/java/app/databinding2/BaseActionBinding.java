/*
 * Holds one button and two text views for subclasses that look them up in an inflated layout; each
 * view is stored once, and the root is passed up with no observed fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseActionBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Button buttonW;
    public final TextView textViewW1;
    public final TextView textViewW2;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseActionBinding(View view, Button view1, TextView view2, TextView view3) {
        super(null, view, 0);
        this.buttonW = view1;
        this.textViewW1 = view2;
        this.textViewW2 = view3;
    }
}
