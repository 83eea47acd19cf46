/*
 * Wraps the barcode_scan layout as a data binding class with no variables. The static table gives
 * each view with an id a slot. mapBindings fills a 12-slot array from the inflated tree, with the
 * root at slot 0, and the private constructor casts each slot into its public field. inflate and
 * bind both use the default binding component and end in the public constructor. invalidateAll
 * marks the binding dirty and requests a rebind, and executeBindings only clears that flag, since
 * there is nothing to write.
 */
package app.barcode.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Holds the views of barcode_scan (BarcodeScanFragment): the camera, the close, flash and gallery
 * controls, the texts of the exit scan and the default info block of the other scan types. The
 * layout has no variables, so there is nothing to bind.
 */
public class BarcodeScanBinding extends ViewDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is a slot index in the array that mapBindings returns, and it must match the cast
     * in the private constructor. Adding a view means a new entry here, a larger array count and a
     * field cast from that slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.camera_view, 1);
        sViewsWithIds.put(R.id.close_view, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
        sViewsWithIds.put(R.id.info_view, 5);
        sViewsWithIds.put(R.id.hint_view, 6);
        sViewsWithIds.put(R.id.action_view, 7);
        sViewsWithIds.put(R.id.flash_view, 8);
        sViewsWithIds.put(R.id.gallery_view, 9);
        sViewsWithIds.put(R.id.default_view, 10);
        sViewsWithIds.put(R.id.default_info_view, 11);
    }

    @NonNull
    public final com.otaliastudios.cameraview.CameraView cameraView;
    @NonNull
    public final android.widget.ImageView closeView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final android.widget.TextView infoView;
    @NonNull
    public final android.widget.TextView hintView;
    @NonNull
    public final android.widget.TextView actionView;
    @NonNull
    public final View flashView;
    @NonNull
    public final android.widget.ImageView galleryView;
    @NonNull
    public final android.widget.LinearLayout defaultView;
    @NonNull
    public final android.widget.TextView defaultInfoView;

    public BarcodeScanBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BarcodeScanBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cameraView = (com.otaliastudios.cameraview.CameraView) bindings[1];
        this.closeView = (android.widget.ImageView) bindings[2];
        this.titleView = (android.widget.TextView) bindings[3];
        this.subtitleView = (android.widget.TextView) bindings[4];
        this.infoView = (android.widget.TextView) bindings[5];
        this.hintView = (android.widget.TextView) bindings[6];
        this.actionView = (android.widget.TextView) bindings[7];
        this.flashView = (View) bindings[8];
        this.galleryView = (android.widget.ImageView) bindings[9];
        this.defaultView = (android.widget.LinearLayout) bindings[10];
        this.defaultInfoView = (android.widget.TextView) bindings[11];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the first rebind.
        invalidateAll();
    }

    @NonNull
    public static BarcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (BarcodeScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.barcode_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BarcodeScanBinding bind(@NonNull View view) {
        return (BarcodeScanBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.barcode_scan);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since no view values depend on variables; after this,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs after super() returns, so the constructor's invalidateAll then lowers
     * it to 0x1. Until executeBindings clears it, hasPendingBindings reports true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
