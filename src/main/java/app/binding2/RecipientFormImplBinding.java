/*
 * Finds the ten recipient form views in an inflated tree and passes them to RecipientFormBinding
 * in that class's parameter order. No variables are bound, so afterwards the only state is
 * dirtyFlags, which marks a rebind as pending until executeBindings zeroes it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import kz.garroro.mobile.core_common.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.transfers.international.view.MaskedInternationalCardNumberField;
import kz.garroro.mobile.transfers.international.view.MaskedInternationalPhoneNumberField;
import kz.garroro.mobile.transfers.international.view.TransferRecipientWidget;

public final class RecipientFormImplBinding extends RecipientFormBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363494, 1);
      viewIndexMap.put(2131363495, 2);
      viewIndexMap.put(2131362177, 3);
      viewIndexMap.put(2131362179, 4);
      viewIndexMap.put(2131364216, 5);
      viewIndexMap.put(2131362176, 6);
      viewIndexMap.put(2131363422, 7);
      viewIndexMap.put(2131363424, 8);
      viewIndexMap.put(2131364215, 9);
   }

   public RecipientFormImplBinding(View root) {
      // Ten slots: 0 is the root LinearLayout, and 1 to 9 hold the views at the nine ids in
      // viewIndexMap.
      this(root, mapBindings(null, root, 10, null, viewIndexMap));
   }

   private RecipientFormImplBinding(View root, Object[] views) {
      // Slot-to-field mapping: 6 nameField, 3 cardPanel, 4 cardNumberField, 0 rootPanel, 7
      // phonePanel, 8 phoneField, 1 tabSwitcher, 2 divider, 9 cardRecipient, 5 phoneRecipient;
      // both recipient widgets share a type, so swapping slots 9 and 5 would compile and silently
      // exchange them.
      super(root, (TextField)views[6], (LinearLayout)views[3], (MaskedInternationalCardNumberField)views[4], (LinearLayout)views[0], (LinearLayout)views[7], (MaskedInternationalPhoneNumberField)views[8], (CommonTabSwitcherWidget)views[1], (View)views[2], (TransferRecipientWidget)views[9], (TransferRecipientWidget)views[5]);
      this.rootPanel.setTag(null);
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
      // Returns true for any id while keeping nothing, so variables never reach these views.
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
