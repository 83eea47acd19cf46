/*
 * Connects the barcode-scan layout's views to typed fields: a static table maps view ids to slot
 * indices, mapBindings fills a 25-slot array from the inflated root using that table and the
 * views' binding tags, and the constructor casts each slot into the superclass fields. The layout
 * has no binding variables, so executeBindings pushes nothing to views and only clears the dirty
 * flag. invalidateAll sets the flag and schedules a rebind, and hasPendingBindings stays true
 * until that rebind has run.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class BarcodeScanFragmentBindingImpl extends BarcodeScanFragmentBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the index in the bindings array that the constructor casts for that view;
        // index 0 is not listed and is read as the root ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_source, 1);
        sViewsWithIds.put(R.id.barcodePreview, 2);
        sViewsWithIds.put(R.id.barcode_frame, 3);
        sViewsWithIds.put(R.id.barcode_corner_bot_right, 4);
        sViewsWithIds.put(R.id.barcode_corner_bot_left, 5);
        sViewsWithIds.put(R.id.barcode_corner_top_left, 6);
        sViewsWithIds.put(R.id.barcode_corner_top_right, 7);
        sViewsWithIds.put(R.id.barcode_flash, 8);
        sViewsWithIds.put(R.id.barcode_scan_info_text, 9);
        sViewsWithIds.put(R.id.qrPreview, 10);
        sViewsWithIds.put(R.id.qr_header, 11);
        sViewsWithIds.put(R.id.ic_cancel, 12);
        sViewsWithIds.put(R.id.qr_scan_title, 13);
        sViewsWithIds.put(R.id.transparent_top, 14);
        sViewsWithIds.put(R.id.transparent_left, 15);
        sViewsWithIds.put(R.id.transparent_right, 16);
        sViewsWithIds.put(R.id.transparent_bottom, 17);
        sViewsWithIds.put(R.id.text_instruction, 18);
        sViewsWithIds.put(R.id.qr_background, 19);
        sViewsWithIds.put(R.id.green_rectangle, 20);
        sViewsWithIds.put(R.id.error_layout, 21);
        sViewsWithIds.put(R.id.error_text, 22);
        sViewsWithIds.put(R.id.error_button, 23);
        sViewsWithIds.put(R.id.cancel, 24);
    }
    /**
     * Starts as -1, all bits set, so hasPendingBindings is already true before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BarcodeScanFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array length: slots 0 through 24, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private BarcodeScanFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; the cast order must match the superclass
        // constructor's parameter order, and a slot that does not match its cast type fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.otaliastudios.cameraview.CameraView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[14]
            );
        // Clears the tag that identified this view during mapping, so it is not mapped again as a
        // bound view.
        this.fireTopLayout.setTag(null);
        // Stores this binding on the root so a later bind or lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because the flag can be set from one thread while a rebind reads and clears it on
        // another.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables; every id returns true and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
