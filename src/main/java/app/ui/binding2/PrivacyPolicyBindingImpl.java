/*
 * Maps a privacy policy layout into PrivacyPolicyBinding and makes one inner layout clickable. The
 * constructor runs mapBindings over the root, passes five views to the superclass and keeps the
 * tagged LinearLayout in its own field. It then clears the tag-located views' tags, attaches the
 * binding to the root and sets bit 0x1. requestRebind then reaches executeBindings, which gives
 * that layout clickHandler. onItemViewed passes its view to SoftKeyboard.hideKeyboard.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.executors.SoftKeyboard;
import callback.BindingClickListener;
import ui.listeners.ItemViewedListener;
import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.PrivacyPolicyTextView;

public final class PrivacyPolicyBindingImpl extends PrivacyPolicyBinding implements ItemViewedListener {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slots 2 to 5 come from these view ids; slots 0 and 1 are filled from the layout's
        // binding tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363380, 2);
        VIEW_IDS.put(2131363377, 3);
        VIEW_IDS.put(2131363837, 4);
        VIEW_IDS.put(2131363491, 5);
    }

    public PrivacyPolicyBindingImpl(View _root) {
        // 6 is the array length, one past slot 5.
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(null, _root, 6, null, VIEW_IDS));
    }

    private PrivacyPolicyBindingImpl(View _root, Object[] bindings) {
        // Slot order is not parameter order: firstField gets slot 3 and secondField slot 2, then
        // slots 5, 0 and 4 go to the policy text, scroll view and button.
        super(_root,
                (TextField) bindings[3],
                (TextField) bindings[2],
                (PrivacyPolicyTextView) bindings[5],
                (ScrollView) bindings[0],
                (Button) bindings[4]
        );
        // Slot 1 is not one of the superclass views, so this class keeps it as the click target.
        this.clickableLayout = (LinearLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(_root);
        this.clickHandler = new BindingClickListener(this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    public long dirtyFlags = -1L;
    public final LinearLayout clickableLayout;
    public final BindingClickListener clickHandler;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copy and clear under the lock, so a flag set during the view update below waits for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Happens once after construction and again after each invalidateAll, the only places
            // where bit 0x1 is raised.
            this.clickableLayout.setOnClickListener(clickHandler);
        }
    }
    @Override
    public final void onItemViewed(View view, int sourceId) {
        SoftKeyboard.hideKeyboard(view);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
