/*
 * Concrete binding for the multi-currency form that takes its sixteen views directly from the
 * caller. It keeps a dirty-flag word like the other implementations, but no method here ever sets
 * a bit. setVariable stores nothing, executeBindings and invalidateAll both write zero, and no
 * binding pass changes a view.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget;
import kz.garroro.mobile.transfers.process.views.MessageWidget;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

/**
 * Binding for the multi-currency layout. No variables are bound, so executeBindings only clears flags.
 */
public final class MultiCurrencyTransferBindingImpl extends MultiCurrencyTransferBinding {
   /**
    * Lists eighteen view ids against slots 1 through 18.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131363609, 1);
      sViewsWithIds.put(2131364167, 2);
      sViewsWithIds.put(2131363187, 3);
      sViewsWithIds.put(2131361944, 4);
      sViewsWithIds.put(2131363255, 5);
      sViewsWithIds.put(2131361947, 6);
      sViewsWithIds.put(2131361931, 7);
      sViewsWithIds.put(2131361939, 8);
      sViewsWithIds.put(2131361937, 9);
      sViewsWithIds.put(2131363177, 10);
      sViewsWithIds.put(2131363715, 11);
      sViewsWithIds.put(2131362612, 12);
      sViewsWithIds.put(2131362613, 13);
      sViewsWithIds.put(2131362685, 14);
      sViewsWithIds.put(2131362693, 15);
      sViewsWithIds.put(2131362687, 16);
      sViewsWithIds.put(2131363837, 17);
      sViewsWithIds.put(2131362611, 18);
   }

   /**
    * Forwards the views unchanged, in the superclass's parameter order; no mapping, root tagging
    * or rebind request happens here.
    */
   public MultiCurrencyTransferBindingImpl(View view, NumericEditText amountInput, TextView titleText, TextView subtitleText,
        View divider, FrameLayout container, TextView hintText, TextView infoText, TextView balanceText, TextView feeText,
        Button submitButton, TextView errorText, MessageWidget messageWidget, MultiCurrencyDomesticWidget currencyWidget,
        ScrollView scrollView, Button cancelButton, VectorWidget vectorWidget) {
      // mDirtyFlags starts at zero, so hasPendingBindings reports nothing pending until a flag is set.
      super(view, amountInput, titleText, subtitleText, divider, container, hintText, infoText, balanceText, feeText,
            submitButton, errorText, messageWidget, currencyWidget, scrollView, cancelButton, vectorWidget);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         boolean pending;
         if (this.mDirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Accepts every id and value without storing anything, so a variable set through this path
      // has no effect on the views.
      return true;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Writes zero, so hasPendingBindings stays false even though a rebind is requested.
            this.mDirtyFlags = 0L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, field changes never lead to a rebind.
        return false;
    }
}
