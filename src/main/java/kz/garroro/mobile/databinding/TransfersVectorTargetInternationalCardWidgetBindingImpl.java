/*
 * Concrete binding for the international-card target layout: it locates ten views, stores nine in
 * the base fields and keeps the root LinearLayout here. Its passes only clear the dirty flag,
 * because the layout has no binding expressions. invalidateAll in the constructor requests the
 * initial pass, and hasPendingBindings then stays false until invalidateAll is called again.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersVectorTargetInternationalCardWidgetBindingImpl extends TransfersVectorTargetInternationalCardWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view except the root has an id and no expression, so slots 1 to 9 follow this
        // table; the root takes slot 0, giving the ten slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_form, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.international_card_number, 3);
        sViewsWithIds.put(R.id.card_number_field, 4);
        sViewsWithIds.put(R.id.card_scan_button, 5);
        sViewsWithIds.put(R.id.card_holder_name_wrap, 6);
        sViewsWithIds.put(R.id.card_holder_name, 7);
        sViewsWithIds.put(R.id.user_name_description, 8);
        sViewsWithIds.put(R.id.error, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TransfersVectorTargetInternationalCardWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TransfersVectorTargetInternationalCardWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, not in slot order; a layout
        // view whose type differs from its cast here throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.RichEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (kz.garroro.mobile.view.widgets.MaskedEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // The root is kept here because the base class has no field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used during mapping; setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks that a pass is pending.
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
