/*
 * Concrete binding for the CameraX scan screen; it takes its views ready-made and binds no
 * variables. Its only state is the mDirtyFlags mask. invalidateAll raises bit 1 and requests a
 * rebind, and hasPendingBindings reports whether the mask is nonzero. executeBindings clears the
 * mask without updating any view.
 */
package qr.binding.views;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

import kz.garroro.qr.view.widget.QrScanPcmWidget;

public final class QrScanFragmentBindingImpl extends QrScanFragmentBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their binding slots
    static {
        // Sixteen ids mapped to slots 1 to 16. The table matches the CameraView binding's table
        // except at slot 2, which holds a different id.
        sViewsWithIds.put(2131362152, 1);
        sViewsWithIds.put(2131363475, 2);
        sViewsWithIds.put(2131363514, 3);
        sViewsWithIds.put(2131362986, 4);
        sViewsWithIds.put(2131362868, 5);
        sViewsWithIds.put(2131364042, 6);
        sViewsWithIds.put(2131364038, 7);
        sViewsWithIds.put(2131364041, 8);
        sViewsWithIds.put(2131364040, 9);
        sViewsWithIds.put(2131364039, 10);
        sViewsWithIds.put(2131364037, 11);
        sViewsWithIds.put(2131362787, 12);
        sViewsWithIds.put(2131364056, 13);
        sViewsWithIds.put(2131362850, 14);
        sViewsWithIds.put(2131362774, 15);
        sViewsWithIds.put(2131363399, 16);
    }

    public QrScanFragmentBindingImpl(View root, View overlayView, ImageButton backButton,
                                     AppCompatImageView infoIcon, AppCompatImageView maskIcon,
                                     QrScanPcmWidget scanWidget, PreviewView previewView, View topBar,
                                     View bottomBar, View frameLeft, View frameRight, View frameTop,
                                     View frameBottom, TextView hintText) {
        // The views arrive already located; the constructor only stores them through the base.
        super(root,
                overlayView,
                backButton,
                infoIcon,
                maskIcon,
                scanWidget,
                previewView,
                topBar,
                bottomBar,
                frameLeft,
                frameRight,
                frameTop,
                frameBottom,
                hintText
        );
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Clearing the mask is the entire bind, so a later hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending bind; in this class only hasPendingBindings reads
            // the mask and only executeBindings resets it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never requests a rebind.
        return false;
    }

    /**
     * Stays 0 from Java default, since this constructor never sets it, so hasPendingBindings reports nothing
     * pending until another path raises a bit.
     */
    public long mDirtyFlags;
}
