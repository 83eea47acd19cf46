/*
 * Maps a phone entry layout's views into PhoneEntryBinding and makes the content layout clickable.
 * The constructor runs mapBindings over the root and hands the views to the superclass in that
 * class's own order. It then clears the tags of the two tag-located views, attaches the binding to
 * the root and sets bit 0x1. requestRebind then leads to executeBindings, which gives
 * contentLayout clickHandler. onItemViewed, from ItemViewedListener, passes the view to
 * SoftKeyboard.hideKeyboard.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.executors.SoftKeyboard;
import callback.BindingClickListener;
import ui.listeners.ItemViewedListener;
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField;
import kz.garroro.mobile.view.fields.TextField;

public final class PhoneEntryBindingImpl extends PhoneEntryBinding implements ItemViewedListener {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slots 2 to 6 come from these view ids; slots 0 and 1 are left to the layout's binding
        // tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363424, 2);
        VIEW_IDS.put(2131363379, 3);
        VIEW_IDS.put(2131363378, 4);
        VIEW_IDS.put(2131363557, 5);
        VIEW_IDS.put(2131363839, 6);
    }

    public PhoneEntryBindingImpl(View _root) {
        // 7 is the array length, one past slot 6.
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(null, _root, 7, null, VIEW_IDS));
    }

    private PhoneEntryBindingImpl(View _root, Object[] bindings) {
        // Slot order differs from parameter order. The superclass takes scroll, content, input,
        // footer, phone, title and button, so the slots passed are 0, 1, 4, 3, 2, 5, 6. Changing
        // VIEW_IDS means changing these casts too.
        super(_root,
                (ScrollView) bindings[0],
                (LinearLayout) bindings[1],
                (TextField) bindings[4],
                (LinearLayout) bindings[3],
                (MaskedPhoneNumberField) bindings[2],
                (TextView) bindings[5],
                (Button) bindings[6]
        );
        // Slots 0 and 1 were found by tag, so those are the tags cleared.
        this.scrollView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(_root);
        this.clickHandler = new BindingClickListener(this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    public long dirtyFlags = -1L;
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
            dirtyFlags = this.dirtyFlags;
            // Copy and clear under the lock, so a flag raised while the views are updated waits
            // for the next pass.
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the constructor and invalidateAll raise bit 0x1, so the listener is re-attached
            // on each full rebind and at no other time.
            this.contentLayout.setOnClickListener(clickHandler);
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
