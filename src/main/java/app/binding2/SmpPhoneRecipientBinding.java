/*
 * Binds a phone recipient layout with a root LinearLayout. The constructor finds eight views plus
 * the root in an inflated tree, checks their types by casting and hands the root and the slot-2
 * view to BaseLayoutBinding; because no variables are bound, later calls only set or clear the
 * pending flag in dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.fields.MaskedPhoneNumberField;
import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.transfers.process.smp.presentation.widgets.SmpPhoneRecipientWidget;
import kz.garroro.mobile.transfers.process.views.CardNumberField;

import app.ui.binding4.BaseLayoutBinding;

public final class SmpPhoneRecipientBinding extends BaseLayoutBinding {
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
      viewIndexMap.put(2131363422, 5);
      viewIndexMap.put(2131363424, 6);
      viewIndexMap.put(2131364215, 7);
      viewIndexMap.put(2131362601, 8);
   }

   public SmpPhoneRecipientBinding(View root) {
      // Nine slots: 0 is the root LinearLayout, and 1 to 8 take the views for the ids in
      // viewIndexMap.
      this(root, mapBindings(null, root, 9, null, viewIndexMap));
   }

   private SmpPhoneRecipientBinding(View root, Object[] views) {
      super(root, (LinearLayout)views[0], (View)views[2]);
      // The casts verify each found view's type; a layout with a widget other than CardNumberField
      // at slot 4, for instance, would throw ClassCastException here.
      LinearLayout cardPanel = (LinearLayout)views[3];
      CardNumberField cardField = (CardNumberField)views[4];
      TextView label = (TextView)views[8];
      LinearLayout layout = (LinearLayout)views[0];
      LinearLayout phonePanel = (LinearLayout)views[5];
      MaskedPhoneNumberField phoneField = (MaskedPhoneNumberField)views[6];
      CommonTabSwitcherWidget tabSwitcher = (CommonTabSwitcherWidget)views[1];
      View divider = (View)views[2];
      SmpPhoneRecipientWidget recipientWidget = (SmpPhoneRecipientWidget)views[7];
      ((LinearLayout)this.container).setTag(null);
      // The container view from the superclass has just had its layout tag cleared; setRootTag now
      // ties this binding to root.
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
      // Returns true for every id without storing the value, so no variable reaches the views.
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
        // Returns false; nothing here observes fields, so no change notification causes a rebind.
        return false;
    }
}
