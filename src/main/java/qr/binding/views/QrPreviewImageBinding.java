package qr.binding.views;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding with no separate Impl; it holds only the preview image view.
 */
public final class QrPreviewImageBinding extends ViewDataBinding {
    public final ImageView qrImage;

    public QrPreviewImageBinding(View[] root) {
        // Two slots: index 0 becomes qrImage and index 1 is an unnamed image whose tag is only
        // cleared.
        this(root, c_2.G0(root, 2, null));
    }

    private QrPreviewImageBinding(View[] root, Object[] bindings) {
        super(0, root[0], null);
        this.qrImage = (ImageView) bindings[0];
        // Set before the lock; the constructor overwrites it with 0x1 right after.
        this.mDirtyFlags = -1;
        ((ImageView) bindings[1]).setTag(null);
        this.qrImage.setTag(null);
        K0(root);
        // mark everything dirty and request a rebind
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void z0() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean L0(int variableId, Object variable)  {
        // Always true, with no variables to store.
        boolean variableSet = true;
        return variableSet;
    }
    public long mDirtyFlags;
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
