/*
 * Wires a 22-slot view array from mapBindings into BaseArrestedBinding's view fields and keeps one
 * checked-change listener on the toggle. setVariable and invalidateAll set bits in dirtyFlags
 * under the instance lock and then call requestRebind. executeBindings later takes the bits and
 * clears them in one step. Of those bits, only bit 2 leads to view work, which is attaching
 * checkedListener to the toggle.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ui.fields.AccountCardView;
import checkedchange.SelectionCheckListener;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.arrestedbanner.view.ArrestedBannerView;

public final class ArrestedScreenBinding extends BaseArrestedBinding {
    /**
     * Table from view id to slot index for mapBindings. It lists 20 ids for slots 2 to 21, so
     * slots 0 and 1 (the root and the toggle) are not looked up by id here, and the constructor
     * clears the tags on both after mapping.
     */
    public static final SparseIntArray viewIds;
    /**
     * -1 sets every bit, but the constructor overwrites it with 2 before the first rebind request.
     */
    public long dirtyFlags = -1L;

    public final SelectionCheckListener checkedListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131361822, 2);
        sparseIntArray.put(2131361869, 3);
        sparseIntArray.put(2131361864, 4);
        sparseIntArray.put(2131361861, 5);
        sparseIntArray.put(2131361868, 6);
        sparseIntArray.put(2131361862, 7);
        sparseIntArray.put(2131361865, 8);
        sparseIntArray.put(2131361966, 9);
        sparseIntArray.put(2131363212, 10);
        sparseIntArray.put(2131362058, 11);
        sparseIntArray.put(2131362054, 12);
        sparseIntArray.put(2131363502, 13);
        sparseIntArray.put(2131363055, 14);
        sparseIntArray.put(2131362229, 15);
        sparseIntArray.put(2131364221, 16);
        sparseIntArray.put(2131363466, 17);
        sparseIntArray.put(2131361870, 18);
        sparseIntArray.put(2131363712, 19);
        sparseIntArray.put(2131361867, 20);
        sparseIntArray.put(2131362053, 21);
    }

    public ArrestedScreenBinding(View root) {
        // The count 22 is one more than the highest slot in viewIds, 21, so every listed view has
        // a place in the array.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 22, null, viewIds));
    }

    private ArrestedScreenBinding(View root, Object[] bindings) {
        // Slots go in BaseArrestedBinding's parameter order, not slot order. For example, slot 3
        // becomes bannerContainer, slot 1 becomes toggle and slot 13 becomes progressBar, so
        // reordering either list reassigns views or fails a cast.
        super(root, (View) bindings[2], (TextView) bindings[5], (TextView) bindings[7], (IconView) bindings[4],
                (TextView) bindings[8], (TextView) bindings[20], (TextView) bindings[6], (RelativeLayout) bindings[3],
                (ArrestedBannerView) bindings[9], (TextView) bindings[21], (TextView) bindings[12], (SwitchCompat) bindings[1],
                (LinearLayout) bindings[11], (RelativeLayout) bindings[15], (View) bindings[14], (View) bindings[10],
                (TextView) bindings[17], (ProgressBar) bindings[13], (TextView) bindings[19]);
        View view = (View) bindings[2];
        TextView textView = (TextView) bindings[5];
        TextView textView3 = (TextView) bindings[7];
        IconView iconView = (IconView) bindings[4];
        TextView textView2 = (TextView) bindings[8];
        TextView textView4 = (TextView) bindings[20];
        TextView textView5 = (TextView) bindings[6];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[3];
        LinearLayout linearLayout = (LinearLayout) bindings[18];
        ArrestedBannerView arrestedBannerView = (ArrestedBannerView) bindings[9];
        TextView textView8 = (TextView) bindings[21];
        TextView textView6 = (TextView) bindings[12];
        SwitchCompat switchCompat = (SwitchCompat) bindings[1];
        LinearLayout linearLayout2 = (LinearLayout) bindings[11];
        RelativeLayout relativeLayout2 = (RelativeLayout) bindings[15];
        View view2 = (View) bindings[14];
        View view3 = (View) bindings[10];
        TextView textView7 = (TextView) bindings[17];
        ProgressBar progressBar = (ProgressBar) bindings[13];
        TextView textView9 = (TextView) bindings[19];
        TextView textView10 = (TextView) bindings[16];
        ((SwitchCompat) this.toggle).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Made before the first requestRebind so executeBindings can attach it on the first pass.
        this.checkedListener = new SelectionCheckListener(this);
        synchronized (this) {
            // Bit 2 attaches the listener; bit 1 marks state and is set only by setVariable.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean result = true;
        if (1 == i) {
            // A value that is not an AccountCardView throws ClassCastException here; null passes
            // the cast and clears state.
            this.state = (AccountCardView) obj;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyChange();
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Reads and resets the flags together so a concurrent setVariable is not lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Example: right after construction flags is 2, and 2 & 2 is nonzero, so the listener is
        // attached. A later setVariable alone leaves flags at 1, and 1 & 2 is 0, so the listener
        // is not set again.
        if ((flags & 2L) != 0) {
            ((SwitchCompat) this.toggle).setOnCheckedChangeListener(this.checkedListener);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set, so a full invalidation re-attaches the listener but does not mark
            // state as changed.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local observable fields were given to ViewDataBinding, so no field change is
        // tracked and this never asks for a rebind.
        return false;
    }
}
