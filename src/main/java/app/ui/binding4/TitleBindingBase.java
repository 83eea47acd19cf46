/*
 * Abstract binding that holds one TextView, set once in the constructor from the view
 * TitleOnlyBinding finds.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBindingBase extends ViewDataBinding {
    public static final int sa_textView_1;
    static {
        sa_textView_1 = 0;
    }
    public final TextView textView;
    public TitleBindingBase(View root
        , TextView textView) {
        super(null, root, 0);
        this.textView = textView;
    }
}
