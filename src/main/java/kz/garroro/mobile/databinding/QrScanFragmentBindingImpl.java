/*
 * Concrete binding for qr_scan_fragment. Its constructor maps the inflated tree into a 21-slot
 * array: slot 0 is the CoordinatorLayout root, and slots 1 to 20 come from the id table. It then
 * hands those slots to the abstract parent's fields in constructor order. The layout declares no
 * variables or observables, so the dirty-flag cycle is minimal: invalidateAll sets a single bit
 * and requests a rebind, and executeBindings only clears the flags without touching any view.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget;

public class QrScanFragmentBindingImpl extends QrScanFragmentBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The slots must match the indices
        // the private constructor reads; for example, R.id.check_mark goes to slot 6, and
        // bindings[6] becomes checkMark.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_layout, 1);
        sViewsWithIds.put(R.id.camera_source, 2);
        sViewsWithIds.put(R.id.qr_background_container, 3);
        sViewsWithIds.put(R.id.qr_background, 4);
        sViewsWithIds.put(R.id.progress_bar_item, 5);
        sViewsWithIds.put(R.id.check_mark, 6);
        sViewsWithIds.put(R.id.transparent_top, 7);
        sViewsWithIds.put(R.id.transparent_left, 8);
        sViewsWithIds.put(R.id.transparent_right, 9);
        sViewsWithIds.put(R.id.transparent_middle_top, 10);
        sViewsWithIds.put(R.id.transparent_middle_bottom, 11);
        sViewsWithIds.put(R.id.transparent_bottom, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.text_instruction, 14);
        sViewsWithIds.put(R.id.how_it_works_link, 15);
        sViewsWithIds.put(R.id.green_rectangle, 16);
        sViewsWithIds.put(R.id.error_layout, 17);
        sViewsWithIds.put(R.id.error_text, 18);
        sViewsWithIds.put(R.id.error_button, 19);
        sViewsWithIds.put(R.id.offers_widget, 20);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public QrScanFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the total slot count: the root at 0 plus the 20 id-mapped views at 1 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private QrScanFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.otaliastudios.cameraview.CameraView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (QrScanOffersWidget) bindings[20]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            );
        // Slot 0 holds the layout root, a CoordinatorLayout; it has no entry in the id table.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag on the root so it no longer carries the layout's binding tag;
        // setRootTag then stores this binding on root so that later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing but a full refresh can be requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any flag bit is still set, that is, from construction or
            // invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; every view keeps whatever state the screen's code sets on it
            // directly.
            mDirtyFlags = 0;
        }
    }
}
