/*
 * Maps a scrolling form layout and makes its inner LinearLayout clickable, storing the ScrollView
 * in ScrollBinding and the LinearLayout here. The constructor runs mapBindings, clears the tags of
 * the two tag-located views, attaches the binding to the root and sets bit 0x1. That bit makes the
 * first executeBindings give the layout clickHandler. dirtyFlags, read and written under this
 * object's lock, is the only bound state. onItemViewed passes its view to
 * SoftKeyboard.hideKeyboard.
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

public final class ScrollBindingImpl extends ScrollBinding implements ItemViewedListener {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slots 2 to 4 come from these view ids, the same first three ids PrivacyPolicyBindingImpl
        // maps; slots 0 and 1 come from the layout's binding tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363380, 2);
        VIEW_IDS.put(2131363377, 3);
        VIEW_IDS.put(2131363837, 4);
    }

    public ScrollBindingImpl(View _root) {
        // 5 is the array length, one past slot 4.
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(null, _root, 5, null, VIEW_IDS));
    }

    private ScrollBindingImpl(View _root, Object[] bindings) {
        // Slot 0, the tag-located root ScrollView, becomes ScrollBinding's only view.
        super(_root,
                (ScrollView) bindings[0]);
        TextField firstField = (TextField) bindings[3];
        TextField secondField = (TextField) bindings[2];
        Button submitButton = (Button) bindings[4];
        // Slot 1, also tag-located, is the view that clickHandler is attached to.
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


    /**
     * Starts at -1, but the constructor body, which runs after this initializer, sets it to 0x1.
     */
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
            // Copy and clear under the lock, so a flag raised during the update below survives to
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Example: invalidateAll sets 1, so the next pass re-attaches the listener; with flags at
        // 0 it does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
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
