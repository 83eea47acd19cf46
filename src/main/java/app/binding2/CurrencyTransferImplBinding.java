/*
 * Binds the currency transfer layout by locating its views in an inflated tree and handing them to
 * CurrencyTransferBinding. No variables are bound, so the only state is dirtyFlags, which the
 * constructor and invalidateAll set to 1 and executeBindings clears.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget;
import kz.garroro.mobile.transfers.process.views.CurrencySwitcherWidget;

public final class CurrencyTransferImplBinding extends CurrencyTransferBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131362342, 1);
      viewIndexMap.put(2131361931, 2);
      viewIndexMap.put(2131361939, 3);
      viewIndexMap.put(2131362612, 4);
   }

   public CurrencyTransferImplBinding(View root) {
      // mapBindings fills a 5-slot array: slot 0 holds the root LinearLayout and slots 1 to 4 the
      // views whose ids viewIndexMap lists.
      this(root, mapBindings(null, root, 5, null, viewIndexMap));
   }

   private CurrencyTransferImplBinding(View root, Object[] views) {
      // Slot order differs from parameter order: slot 2 goes to amountWidget, 3 to rateLabel, 1 to
      // currencySwitcher and 4 to amountLabel.
      super(root, (MultiCurrencyAmountWidget)views[2], (TextView)views[3], (CurrencySwitcherWidget)views[1], (TextView)views[4]);
      ((LinearLayout)views[0]).setTag(null);
      setRootTag(root);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      requestRebind();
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
   public final boolean setVariable(int variableId, Object variable) {
      // Returns true for every id and stores nothing, so no variable ever alters the views.
      return true;
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
