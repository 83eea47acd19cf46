/*
 * Binds a screen whose views mapBindings collects from the root by tag and by view id. Of the
 * mapped views, only the clickable LinearLayout is stored in a field. The constructor clears the
 * tagged views' tags, attaches the binding to the root and sets bit 0x1, so the first
 * executeBindings gives that layout clickHandler. dirtyFlags, guarded by this object's lock, is
 * the only bound state. The binding also acts as the ItemViewedListener, and onItemViewed passes
 * the view to SoftKeyboard.hideKeyboard.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.executors.SoftKeyboard;
import callback.BindingClickListener;
import ui.listeners.ItemViewedListener;
import kz.garroro.mobile.view.widgets.MaskedEditText;

public final class MaskedInputBinding extends BaseBinding implements ItemViewedListener {

    public static final SparseIntArray VIEW_IDS;

    static {
        // Slots 2 to 6 are found through these view ids; slots 0 and 1 have no entry, so
        // mapBindings fills them from the layout's binding tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363931, 2);
        VIEW_IDS.put(2131362177, 3);
        VIEW_IDS.put(2131362178, 4);
        VIEW_IDS.put(2131363647, 5);
        VIEW_IDS.put(2131363837, 6);
    }

    public MaskedInputBinding(View _root) {
        // 7 is the length of the bindings array, one past the highest slot, 6.
        this(_root, androidx.databinding.ViewDataBinding.mapBindings(null, _root, 7, null, VIEW_IDS));
    }

    private MaskedInputBinding(View _root, Object[] bindings) {
        super(0, _root, null);
        LinearLayout inputLayout = (LinearLayout) bindings[3];
        MaskedEditText darkField = (MaskedEditText) bindings[4];
        AppCompatImageView imageViewIcon = (AppCompatImageView) bindings[5];
        Button bottomButton = (Button) bindings[6];
        TextView textViewHeader = (TextView) bindings[2];
        ((ScrollView) bindings[0]).setTag(null);
        this.clickableLayout = (LinearLayout) bindings[1];
        this.clickableLayout.setTag(null);
        // Records this binding on the root view, where the data binding library looks it up from
        // the view.
        setRootTag(_root);
        this.clickHandler = new BindingClickListener(this);
        synchronized (this) {
            // Bit 0x1 requests that the click listener be attached on the first rebind, which requestRebind
            // schedules.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    /**
     * This -1 initializer runs before the constructor body, which then replaces it with 0x1.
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
        // Copying and clearing under the lock means a flag set by another thread while the views
        // are updated below stays for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Example: after construction or invalidateAll the copy is 1, so the listener is set; a
        // later call with flags at 0 leaves the layout alone.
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
            // Uses the same bit the constructor sets, so a full rebind only re-attaches
            // clickHandler.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
