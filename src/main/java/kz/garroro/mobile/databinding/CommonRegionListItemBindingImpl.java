/*
 * Binds one Region row by hand. setVariable stores the act or the region, marks the binding dirty
 * and requests a rebind, and executeBindings later writes the name and the checked state from
 * whatever is stored then. The click listener is set once, in the constructor, and reads the
 * fields at tap time, so it follows later setVariable calls without re-registering.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.common.region.model.Region;
import kz.garroro.mobile.common.region.view.RegionListItemAct;

/**
 * A region row of the region choice: the region's name, checked when the act says it is the
 * chosen one; a tap hands the region to the act.
 */
public class CommonRegionListItemBindingImpl extends ViewDataBinding {

    @NonNull
    private final CheckedTextView regionName;
    @Nullable
    private Region mObj;
    @Nullable
    private RegionListItemAct mAct;
    /**
     * Starts true so hasPendingBindings reports work until executeBindings first runs.
     */
    private boolean dirty = true;

    public CommonRegionListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // do.
        super(bindingComponent, root, 0);
        // The layout's root itself is the CheckedTextView; any other root type throws
        // ClassCastException.
        regionName = (CheckedTextView) root;
        // Tags the root with this binding so the data-binding library can find it from the view
        // later.
        setRootTag(root);
        root.setOnClickListener(view -> {
            // A tap before both the act and the region are set does nothing.
            if (mAct != null && mObj != null) {
                mAct.onSelect(mObj);
            }
        });
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is act and id 2 is obj, as BindingViewHolder sets them.
        if (1 == variableId) {
            // A wrong type throws ClassCastException; null is accepted and clears the act.
            mAct = (RegionListItemAct) variable;
        } else if (2 == variableId) {
            mObj = (Region) variable;
        } else {
            // An unknown id returns false and does not invalidate, telling the caller this binding
            // has no such variable.
            return false;
        }
        // Every accepted variable, even an unchanged one, forces a full rebind.
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared first so a rebind requested while writing the views is still seen as pending.
        dirty = false;
        // With no region set, the row keeps whatever text and check it showed before.
        if (mObj != null) {
            regionName.setText(mObj.getName().getLocal());
            // Unchecked when no act is set; otherwise the act decides, so a changed selection
            // shows only after the row is invalidated and rebound.
            regionName.setChecked(mAct != null && mAct.isSelected(mObj));
        }
    }
}
