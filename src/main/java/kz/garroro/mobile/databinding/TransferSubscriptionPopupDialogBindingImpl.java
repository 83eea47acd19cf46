/*
 * Builds the transfer popup binding from an inflated view tree. The public constructor asks
 * mapBindings for twelve slots: the root ConstraintLayout at 0 and eleven views with ids at 1 to
 * 11. The private constructor passes all of them, the root included, to the parent class. The
 * layout binds no variables or observables, so the dirty flag only marks a pending first pass:
 * invalidateAll sets it to 1 and executeBindings resets it.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransferSubscriptionPopupDialogBindingImpl extends TransferSubscriptionPopupDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order, from menu at 1 to tail at 11. The two rows use slots 2 to 5
        // and 7 to 10, with the separator between them at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu, 1);
        sViewsWithIds.put(R.id.goldToCard, 2);
        sViewsWithIds.put(R.id.from_card, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.to_card, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.cardToGold, 7);
        sViewsWithIds.put(R.id.first_tow_card, 8);
        sViewsWithIds.put(R.id.arrow_two, 9);
        sViewsWithIds.put(R.id.second_two_card, 10);
        sViewsWithIds.put(R.id.tail, 11);
    }

    public TransferSubscriptionPopupDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, because the eleven ids take 1 to 11 and the root holds slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TransferSubscriptionPopupDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the parent's alphabetical parameter order. For example, arrow is read from slot
        // 4, and constraintLayout from slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[8]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[10]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[5]
            );
        // The root is kept in the parent's constraintLayout field, so no separate private root
        // field is needed and its tag is cleared there.
        this.constraintLayout.setTag(null);
        // Records this binding on the root, so binding that view again returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the all-ones field initialiser and leaves a single pending bit.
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
        // The local field count is 0, so no observable is registered and no field change marks the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag ends the pass; hasPendingBindings then
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
