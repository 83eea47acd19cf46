/*
 * Base binding for a details screen that exposes three divider views and five text labels. It
 * declares no variables and passes the root to ViewDataBinding with no binding component and zero
 * observed fields. The concrete subclass finds the views by id and passes them in constructor
 * order.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * The dividers are held as plain View references; no binding code changes them.
     */
    public final android.view.View firstDivider;
    public final android.view.View secondDivider;
    public final android.view.View thirdDivider;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    static {
        DEFAULT_VALUE = 0;
    }

    public DetailsBinding(View root
            , android.view.View firstDivider
            , android.view.View secondDivider
            , android.view.View thirdDivider
            , TextView firstLabel
            , TextView secondLabel
            , TextView thirdLabel
            , TextView fourthLabel
            , TextView fifthLabel
    ) {
        super(null, root, 0);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }
}
