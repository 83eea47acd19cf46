/*
 * Binds a ScrollView-rooted layout holding a masked text field, where the one live binding is a
 * click listener on a LinearLayout. Construction maps seven views, clears the binding tags, builds
 * mCallback1 and sets bit 1 of dirtyFlags before scheduling a rebind. executeBindings consumes
 * that bit to attach the listener, and invalidateAll re-arms it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField;

import callback.BindingClickListener;
import app.executors.SoftKeyboard;
import app.ui.binding2.ScrollBinding;
import ui.listeners.ItemViewedListener;

public final class MaskedFieldBinding extends ScrollBinding implements ItemViewedListener {
    public final LinearLayout _aliasboxLinearLayout;
    public final BindingClickListener mCallback1;
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131362323, 2);
        MaskedFieldBinding.viewIdToIndex.put(2131362324, 3);
        MaskedFieldBinding.viewIdToIndex.put(2131362325, 4);
        MaskedFieldBinding.viewIdToIndex.put(2131362833, 5);
        MaskedFieldBinding.viewIdToIndex.put(2131363837, 6);
    }

    public MaskedFieldBinding(View view) {
        // The array has seven slots. Slot 0 is the root, slots 2 to 6 come from viewIdToIndex, and
        // slot 1 is filled from the layout's binding tag because the map has no entry for it.
        this(view, mapBindings(null, view, 7, null, MaskedFieldBinding.viewIdToIndex));
    }

    private MaskedFieldBinding(View view, Object[] views) {
        // The root must be a ScrollView for this cast and for the base class to accept it.
        super(view, (ScrollView)views[0]);
        TextView firstText = (TextView)views[2];
        MaskedEditTextField field = (MaskedEditTextField)views[3];
        TextView secondText = (TextView)views[4];
        ScrollView rootView = (ScrollView)views[0];
        TextView thirdText = (TextView)views[5];
        Button button = (Button)views[6];
        // -1 marks every bit dirty until the constructor narrows it to the single bit
        // executeBindings checks.
        this.dirtyFlags = -1L;
        this.scrollView.setTag(null);
        this._aliasboxLinearLayout = (LinearLayout)views[1];
        this._aliasboxLinearLayout.setTag(null);
        this.setRootTag(view);
        // Must be created before requestRebind, because the first binding pass reads mCallback1.
        this.mCallback1 = new BindingClickListener(this);
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override  // ui.listeners.ItemViewedListener
    public final void onItemViewed(View view, int callbackId) {
        // Hides the soft keyboard for the given view, the same for any callbackId.
        SoftKeyboard.hideKeyboard(view);
    }

    @Override
    public final void executeBindings() {
        // Reading and zeroing together under the lock means each pending bit is handled by exactly
        // one pass.
        long flags = 0L;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Example: flags 1 gives 1 & 1 = 1, so the listener is set; flags 0 skips it.
        if((flags & 1L) != 0L) {
            this._aliasboxLinearLayout.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Re-arms bit 1, so the next scheduled pass attaches mCallback1 again.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
