/*
 * Binds a card recipient layout whose root is a ScrollView. The constructor locates thirteen views
 * plus the root in an inflated tree, checks each slot's type with a cast and passes the slot-11
 * view and the root to BaseLayoutBinding; afterwards only dirtyFlags changes, since no variables
 * are bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout;
import kz.garroro.mobile.transfers.process.smp.presentation.widgets.SmpCardRecipientWidget;

import app.ui.binding4.BaseLayoutBinding;

public final class SmpCardRecipientBinding extends BaseLayoutBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363765, 1);
      viewIndexMap.put(2131361968, 2);
      viewIndexMap.put(2131363772, 3);
      viewIndexMap.put(2131363895, 4);
      viewIndexMap.put(2131362014, 5);
      viewIndexMap.put(2131363187, 6);
      viewIndexMap.put(2131361931, 7);
      viewIndexMap.put(2131361939, 8);
      viewIndexMap.put(2131362689, 9);
      viewIndexMap.put(2131362685, 10);
      viewIndexMap.put(2131362688, 11);
      viewIndexMap.put(2131362687, 12);
      viewIndexMap.put(2131363837, 13);
   }

   public SmpCardRecipientBinding(View root) {
      // Fourteen slots: slot 0 for the root and 1 to 13 for the ids in viewIndexMap, each at the
      // slot number put for it.
      this(root, mapBindings(null, root, 14, null, viewIndexMap));
   }

   private SmpCardRecipientBinding(View root, Object[] views) {
      super(root, (View)views[11], (ScrollView)views[0]);
      // Each cast throws ClassCastException if the inflated layout has a different view type at
      // that id; for example, slot 7 must be a NumericEditText and slot 13 a Button.
      NumericEditText numericText = (NumericEditText)views[7];
      TextView amountLabel = (TextView)views[8];
      AppCompatImageView image = (AppCompatImageView)views[2];
      SmpCardRecipientWidget recipientWidget = (SmpCardRecipientWidget)views[5];
      TextView infoLabel = (TextView)views[10];
      TextView hintLabel = (TextView)views[12];
      View divider = (View)views[11];
      LinearLayout infoLayout = (LinearLayout)views[9];
      MultilineMessageTextInputLayout messageLayout = (MultilineMessageTextInputLayout)views[6];
      ScrollView scroll = (ScrollView)views[0];
      FrameLayout headerFrame = (FrameLayout)views[1];
      Space space = (Space)views[3];
      Button button = (Button)views[13];
      FrameLayout footerFrame = (FrameLayout)views[4];
      ((ScrollView)this.container).setTag(null);
      // container comes from the superclass and was cast to ScrollView to clear its layout tag;
      // setRootTag then records this binding on root.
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
      // Any variable id is reported as set, yet nothing is stored, so no binding expression can
      // change these views.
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
            // Marks a rebind as pending again; requestRebind then schedules executeBindings, which
            // drops the flag back to zero.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
