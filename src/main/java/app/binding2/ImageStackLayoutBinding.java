/*
 * Concrete image-stack binding that takes its four views from the caller instead of mapping them
 * from the root. It has no variables. Its dirtyFlags starts at 0 and is only ever set to 0 again,
 * so hasPendingBindings returns false and executeBindings has nothing to apply.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageStackLayoutBinding extends ImageStackBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131363765, 1);
        viewIndexById.put(2131363767, 2);
        viewIndexById.put(2131363895, 3);
        viewIndexById.put(2131363898, 4);
        viewIndexById.put(2131363772, 5);
        viewIndexById.put(2131361968, 6);
    }

    public ImageStackLayoutBinding(View root, AppCompatImageView iconImage, FrameLayout leftFrame,
            FrameLayout rightFrame, ConstraintLayout rootLayout) {
        // dirtyFlags stays 0 here, so hasPendingBindings reports no pending bindings after construction.
        super(root, iconImage, leftFrame, rightFrame, rootLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Accepts any id and ignores the value; there are no variables.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * No initializer, so Java's default of 0 applies, unlike the -1 start of the other bindings
     * here.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Requests a rebind although no bit is set; the resulting pass only writes 0 again.
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
