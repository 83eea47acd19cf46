/*
 * Concrete binding for the card entry layout that receives its views ready-made instead of mapping
 * them from a root. Its dirty flags start at zero and this class never sets a bit. As a result
 * hasPendingBindings reports false and every rebind finds nothing to apply.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField;
import kz.garroro.mobile.transfers.process.views.CardNumberField;

/**
 * Binding for the card number layout. No variables are bound, so executeBindings only clears flags.
 */
public final class CardNumberBindingImpl extends CardNumberBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131362179, 1);
      sViewsWithIds.put(2131361944, 2);
      sViewsWithIds.put(2131362171, 3);
      sViewsWithIds.put(2131362173, 4);
      sViewsWithIds.put(2131362440, 5);
      sViewsWithIds.put(2131362169, 6);
      sViewsWithIds.put(2131362172, 7);
      sViewsWithIds.put(2131362598, 8);
      sViewsWithIds.put(2131362168, 9);
   }

   /**
    * Unlike the other implementations here, it calls none of mapBindings, setRootTag or
    * requestRebind, so no initial binding pass is scheduled.
    */
   public CardNumberBindingImpl(View view, View separator, TextView labelText, MaskedEditTextField maskedInput,
        ConstraintLayout inputLayout, TextView hintText, MaskedEditTextField expiryInput, CardNumberField cardNumberInput,
        ConstraintLayout cardLayout, LinearLayout buttonRow, Guideline guideline) {
      super(view, separator, labelText, maskedInput, inputLayout, hintText, expiryInput, cardNumberInput, cardLayout,
            buttonRow, guideline);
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
      // Returns true for every id without storing anything.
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
            // Sets zero rather than an initial bit, so the requested rebind has nothing to apply.
            this.mDirtyFlags = 0L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked.
        return false;
    }
}
