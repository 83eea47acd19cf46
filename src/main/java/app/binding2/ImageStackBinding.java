/*
 * Base binding for a widget with an image and left and right frame containers inside a
 * ConstraintLayout. It declares no variables and passes the root to ViewDataBinding with no
 * component and no observed fields. The static inflate helper inflates the layout through the
 * data-binding runtime, which builds the matching concrete binding.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageStackBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatImageView iconImage;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    /**
     * The ConstraintLayout that holds the image and both frames, passed by the subclass's caller.
     */
    public final ConstraintLayout rootLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageStackBinding(View root
            , AppCompatImageView iconImage
            , FrameLayout leftFrame
            , FrameLayout rightFrame
            , ConstraintLayout rootLayout
    ) {
        super(null, root, 0);
        this.iconImage = iconImage;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.rootLayout = rootLayout;
    }

    // Inflates transfers_vector_widget (the vector widget), the layout the transfers binder mapper builds this binding for.
    public static ImageStackBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.<ImageStackBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
