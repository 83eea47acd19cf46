/*
 * Concrete new external card binding: mapBindings walks the inflated tree into 16 slots, with the
 * root LinearLayout at 0 and 15 id-carrying views at the indices from sViewsWithIds. The private
 * constructor hands those views to the superclass in its parameter order. No variables are
 * declared and no fields are observed, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear mDirtyFlags.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PaymentsProcessNewExternalCardFragmentBindingImpl extends PaymentsProcessNewExternalCardFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices run from 1 to 15 in the order the ids are registered here. Each one must stay
        // equal to the index read for that view in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardScrollView, 1);
        sViewsWithIds.put(R.id.textView3, 2);
        sViewsWithIds.put(R.id.relativeLayoutCard, 3);
        sViewsWithIds.put(R.id.text_info_above_card, 4);
        sViewsWithIds.put(R.id.card_layout, 5);
        sViewsWithIds.put(R.id.card_number, 6);
        sViewsWithIds.put(R.id.scan_card, 7);
        sViewsWithIds.put(R.id.linearLayoutCvvExpireDate, 8);
        sViewsWithIds.put(R.id.cardExpDate, 9);
        sViewsWithIds.put(R.id.cardCvv, 10);
        sViewsWithIds.put(R.id.buttonExplain, 11);
        sViewsWithIds.put(R.id.footer_view, 12);
        sViewsWithIds.put(R.id.card_secure_description, 13);
        sViewsWithIds.put(R.id.bank_cards, 14);
        sViewsWithIds.put(R.id.submit, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PaymentsProcessNewExternalCardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 is root slot 0 plus the 15 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessNewExternalCardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order to follow the superclass parameters: bindings[14] is
        // bank_cards, bindings[11] buttonExplain and bindings[10] cardCvv, down to bindings[2] for
        // textView3. The literal 0 is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.Button) bindings[11]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[10]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so one pass runs when the scheduled rebind fires.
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
            // Resetting to 0 ends the pending state that hasPendingBindings reports; no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
