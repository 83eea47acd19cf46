/*
 * A concrete binding over the transfer details layout that keeps no bound variables. It passes its
 * 22 views unchanged to TransferDetailsBinding, maps view ids to indexes in VIEW_INDEXES, and
 * tracks pending work in a single dirtyFlags word. hasPendingBindings, executeBindings and
 * invalidateAll all lock on the instance, so a read on one thread sees a write made on another.
 * The code here only ever stores zero into dirtyFlags, setVariable accepts any variable without
 * keeping it, and onFieldChange reports no change.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget;
import kz.garroro.mobile.transfers.process.views.MessageWidget;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

public final class TransfersBillBindingImpl extends TransferDetailsBinding {
    /**
     * Filled once in the static block below with 23 entries whose indexes run from 1 to 23, each
     * index used once.
     */
    public static final SparseIntArray VIEW_INDEXES;

    // view id -> index of the bound view
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_INDEXES = sparseIntArray;
        sparseIntArray.put(2131363125, 1);
        sparseIntArray.put(2131363970, 2);
        sparseIntArray.put(2131362122, 3);
        sparseIntArray.put(2131363660, 4);
        sparseIntArray.put(2131364167, 5);
        sparseIntArray.put(2131363187, 6);
        sparseIntArray.put(2131361944, 7);
        sparseIntArray.put(2131363255, 8);
        sparseIntArray.put(2131361947, 9);
        sparseIntArray.put(2131361931, 10);
        sparseIntArray.put(2131361939, 11);
        sparseIntArray.put(2131361937, 12);
        sparseIntArray.put(2131363177, 13);
        sparseIntArray.put(2131363715, 14);
        sparseIntArray.put(2131362612, 15);
        sparseIntArray.put(2131362613, 16);
        sparseIntArray.put(2131362685, 17);
        sparseIntArray.put(2131362693, 18);
        sparseIntArray.put(2131362687, 19);
        sparseIntArray.put(2131363501, 20);
        sparseIntArray.put(2131363012, 21);
        sparseIntArray.put(2131363837, 22);
        sparseIntArray.put(2131362611, 23);
    }

    /**
     * Bit set of pending bindings, where zero means nothing is pending; every access in this class
     * happens under the instance lock, though the field itself is public.
     */
    public long dirtyFlags;

    public TransfersBillBindingImpl(View root, NumericEditText accountNumber, TextView title, TextView subtitle, View divider, FrameLayout card, AppCompatImageView icon, TextView drawable, TextView caption, TextView hint, TextView error, Button button, TextView footnote, AppCompatImageView statusIcon, View action, MessageWidget field, MultiCurrencyDomesticWidget content, ProgressBar progress, LinearLayout tvSuggest, NestedScrollView addService, Button rootLLayout, TextView garroroMessage, VectorWidget separator) {
        // Forwards all 22 views in the order they arrived; the only state this class adds is
        // dirtyFlags.
        super(root, accountNumber, title, subtitle, divider, card, icon, drawable, caption, hint, error, button, footnote, statusIcon, action, field, content, progress, tvSuggest, addService, rootLLayout, garroroMessage, separator);
    }

    /**
     * Reports pending bindings. It reads under the instance lock so it sees the latest value that
     * executeBindings wrote on another thread.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every pending bit under the same lock that hasPendingBindings uses.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Returns true for any variableId, known or not, and keeps nothing, so setting a variable
     * never marks the binding dirty.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Clears the flags under the lock, then calls requestRebind after the lock is released, so the
     * rebind request is never made while holding the instance lock.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    /**
     * Whatever localFieldId arrives, the answer is false, so a field change never marks the
     * binding dirty through this method.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
