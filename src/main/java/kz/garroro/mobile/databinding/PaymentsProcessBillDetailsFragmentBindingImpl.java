/*
 * Binds the bill details layout: mapBindings walks the inflated tree into 14 slots, with the root
 * FrameLayout at index 0 and 13 id-carrying views at the indices set in sViewsWithIds. The private
 * constructor hands those views to the superclass. The layout declares no variables or observed
 * fields, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * mDirtyFlags.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PaymentsProcessBillDetailsFragmentBindingImpl extends PaymentsProcessBillDetailsFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so numbering starts at 1, and the highest index (13) plus the root gives the
        // count 14 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.current_counter, 1);
        sViewsWithIds.put(R.id.current_counter_separator, 2);
        sViewsWithIds.put(R.id.current_counter_date, 3);
        sViewsWithIds.put(R.id.previous_counter, 4);
        sViewsWithIds.put(R.id.previous_counter_separator, 5);
        sViewsWithIds.put(R.id.previous_counter_date, 6);
        sViewsWithIds.put(R.id.usage, 7);
        sViewsWithIds.put(R.id.usage_separator, 8);
        sViewsWithIds.put(R.id.tax_cost, 9);
        sViewsWithIds.put(R.id.amount, 10);
        sViewsWithIds.put(R.id.amount_separator, 11);
        sViewsWithIds.put(R.id.event_link, 12);
        sViewsWithIds.put(R.id.apply_button, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PaymentsProcessBillDetailsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessBillDetailsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id was given above: bindings[10] is the R.id.amount view
        // and bindings[13] is R.id.apply_button. If an index changes in the static block but not
        // here, a field gets the wrong view or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.Button) bindings[13]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[1]
            , (kz.garroro.mobile.view.fields.TextField) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[4]
            , (kz.garroro.mobile.view.fields.TextField) bindings[6]
            , (android.view.View) bindings[5]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[9]
            , (kz.garroro.mobile.view.fields.NumericTextField) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the library read while mapping, then setRootTag stores this binding on
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and schedules the first pass through executeBindings.
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into views, so a pass only clears the flag, and hasPendingBindings
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
