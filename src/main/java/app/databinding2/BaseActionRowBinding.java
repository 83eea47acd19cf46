/*
 * Keeps two buttons, an image and two text views found in an action row layout; subclasses pass
 * them in after mapping the views, and the final fields are set only here.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActionRowBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Button button0;
    public final AppCompatImageView imageView0;
    public final Button buttonW;
    public final TextView textViewW1;
    public final TextView textViewW2;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseActionRowBinding(View view, Button view1, AppCompatImageView view2, Button view3, TextView view4, TextView view5) {
        // Zero local fields, so the base class watches no observables for this binding.
        super(null, view, 0);
        this.button0 = view1;
        this.imageView0 = view2;
        this.buttonW = view3;
        this.textViewW1 = view4;
        this.textViewW2 = view5;
    }
}
