/*
 * Binds a ScrollView-rooted layout whose only dynamic binding is a click listener on one
 * LinearLayout. The constructor maps the views, clears their binding tags, creates mCallback1 and
 * schedules a pass. executeBindings then installs the listener when bit 1 of dirtyFlags is set.
 * After construction, dirtyFlags is shared by invalidateAll, hasPendingBindings and
 * executeBindings, and each of them touches it only under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import kz.garroro.mobile.core_common.view.widgets.MaskedEditText;

import callback.BindingClickListener;
import app.executors.SoftKeyboard;
import app.ui.binding2.ScrollBinding;
import ui.listeners.ItemViewedListener;

public final class MaskedEditBinding extends ScrollBinding implements ItemViewedListener {
    public final LinearLayout _aliasboxLinearLayout;
    public final BindingClickListener mCallback1;
    public static final SparseIntArray viewIdToIndex;
    /**
     * Pending-work bits: -1 while the constructor runs, 1 when a pass is due, and 0 once
     * executeBindings has taken the work.
     */
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131363932, 2);
        MaskedEditBinding.viewIdToIndex.put(2131362175, 3);
        MaskedEditBinding.viewIdToIndex.put(2131362903, 4);
        MaskedEditBinding.viewIdToIndex.put(2131363933, 5);
        MaskedEditBinding.viewIdToIndex.put(2131362177, 6);
        MaskedEditBinding.viewIdToIndex.put(2131362178, 7);
        MaskedEditBinding.viewIdToIndex.put(2131363647, 8);
        MaskedEditBinding.viewIdToIndex.put(2131363837, 9);
    }

    public MaskedEditBinding(View view) {
        // mapBindings returns a 10-slot array. Slot 0 is the root and slots 2 to 9 come from
        // viewIdToIndex. Slot 1 is not in the map, so it is filled from the layout's own binding
        // tag.
        this(view, mapBindings(null, view, 10, null, MaskedEditBinding.viewIdToIndex));
    }

    private MaskedEditBinding(View view, Object[] views) {
        // Casting slot 0 requires the inflated root to be a ScrollView; any other root type throws
        // ClassCastException here.
        super(view, (ScrollView)views[0]);
        FrameLayout frameLayout = (FrameLayout)views[3];
        LinearLayout linearLayout = (LinearLayout)views[6];
        MaskedEditText editText = (MaskedEditText)views[7];
        ScrollView rootView = (ScrollView)views[0];
        ImageView imageView = (ImageView)views[4];
        AppCompatImageView compatImageView = (AppCompatImageView)views[8];
        Button button = (Button)views[9];
        TextView firstText = (TextView)views[2];
        TextView secondText = (TextView)views[5];
        this.dirtyFlags = -1L;
        // The tags used to locate these views are cleared after mapBindings has read them, before
        // setRootTag records this binding on the root view.
        this.scrollView.setTag(null);
        this._aliasboxLinearLayout = (LinearLayout)views[1];
        this._aliasboxLinearLayout.setTag(null);
        this.setRootTag(view);
        // The listener is created after setRootTag and before requestRebind, so the first
        // executeBindings pass can attach it.
        this.mCallback1 = new BindingClickListener(this);
        synchronized(this) {
            // Bit 1 is the single flag that makes executeBindings install the click listener.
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
        // Hides the soft keyboard for the given view, and does the same whatever callbackId is
        // passed.
        SoftKeyboard.hideKeyboard(view);
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, then applied outside it. Bits set by a
        // concurrent invalidateAll land after the clear and are picked up by the next pass.
        long flags = 0L;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Example: after construction dirtyFlags is 1, so 1 & 1 != 0 and the listener is attached.
        // A second call reads 0 and does nothing until invalidateAll sets bit 1 again.
        if((flags & 1L) != 0L) {
            this._aliasboxLinearLayout.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only bit executeBindings tests, so this marks all work as pending;
            // requestRebind then schedules the pass.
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
