package qr.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding with no separate Impl; it holds only the preview image view.
 */
public final class QrPreviewImageBinding extends ViewDataBinding {
    public final ImageView qrImage;

    public QrPreviewImageBinding(View[] root) {
        // Two slots: index 0 becomes qrImage and index 1 is an unnamed image whose tag is only
        // cleared.
        this(root, mapBindings(null, root, 2, null, null));
    }

    private QrPreviewImageBinding(View[] root, Object[] bindings) {
        super(null, root[0], 0);
        this.qrImage = (ImageView) bindings[0];
        // Set before the lock; the constructor overwrites it with 0x1 right after.
        this.mDirtyFlags = -1;
        ((ImageView) bindings[1]).setTag(null);
        this.qrImage.setTag(null);
        setRootTag(root);
        // mark everything dirty and request a rebind
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Always true, with no variables to store.
        boolean variableSet = true;
        return variableSet;
    }
    public long mDirtyFlags;
    public static final int LOCAL_FIELD_COUNT;
    static {
        LOCAL_FIELD_COUNT = 0;
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Inflates qr_code_view (a merge layout) into root; QrCodeView attaches it to itself.
    public static QrPreviewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<QrPreviewImageBinding>inflateInternal(inflater, kz.garroro.qr.R.layout.qr_code_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
