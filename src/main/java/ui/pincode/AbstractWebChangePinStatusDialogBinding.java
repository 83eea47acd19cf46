/*
 * Data-binding base for the change-PIN status dialog layout that keeps its single Button; the null
 * component and zero field count mean no fields are observed.
 */
package ui.pincode;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractWebChangePinStatusDialogBinding extends ViewDataBinding {

    public static final int FLAGS;

    public final Button button;

    static {
        FLAGS = 0;
    }

    public AbstractWebChangePinStatusDialogBinding(View root, Button button) {
        super(null, root, 0);

        this.button = button;
    }
}
