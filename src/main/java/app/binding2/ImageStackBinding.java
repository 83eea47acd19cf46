package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that holds the image and the two frames of the stack layout.
 */
public abstract class ImageStackBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatImageView iconImage;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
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
        // Zero observable fields, so no change tracking happens here.
        super(null, root, 0);
        this.iconImage = iconImage;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.rootLayout = rootLayout;
    }
}
