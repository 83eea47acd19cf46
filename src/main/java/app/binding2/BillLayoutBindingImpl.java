/*
 * Binds a CardActionListener view model to a layout with a close button and a share button. The
 * constructor maps fifteen views, creates two click callbacks and requests an initial rebind.
 * executeBindings acts only when bit 2 is set: it attaches the callbacks and sets the same text
 * resource as the description on four views. Clicks come back through onItemClick, which picks an
 * action by callback id and sends it to the view model stored at click time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.view.CardActionListener;
import app.masking.ViewUtils;
import ui.click.ActionClickListener;
import app.ui.listener.OnItemSelectedListener;
import kz.garroro.mobile.transfers.main.views.TransfersBillLayoutWidget;
import transfer.bill.ui.AbstractTransferBillDialog;

public final class BillLayoutBindingImpl extends BillLayoutBinding implements OnItemSelectedListener {
   /**
    * Maps each listed view id to a slot, 6 through 14, in the fifteen-slot array that mapBindings
    * fills.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * mCallback1 is built with 1 and set on closeButton, and mCallback2 is built with 2 and set on
    * shareButton. onItemClick branches on these same two values.
    */
   public final ActionClickListener mCallback1;
   public final ActionClickListener mCallback2;
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131364011, 6);
      sViewsWithIds.put(2131363660, 7);
      sViewsWithIds.put(2131362043, 8);
      sViewsWithIds.put(2131362741, 9);
      sViewsWithIds.put(2131362067, 10);
      sViewsWithIds.put(2131361912, 11);
      sViewsWithIds.put(2131361913, 12);
      sViewsWithIds.put(2131363581, 13);
      sViewsWithIds.put(2131362160, 14);
   }

   public BillLayoutBindingImpl(View root) {
      this(root, mapBindings(null, root, 15, null, sViewsWithIds));
   }

   private BillLayoutBindingImpl(View root, Object[] bindings) {
      // The views must come in the superclass constructor's parameter order; several share a type,
      // so a swap would not fail at the cast.
      super(root, (LinearLayout)bindings[3], (ImageView)bindings[11], (TextView)bindings[12], (ConstraintLayout)bindings[0], (TransfersBillLayoutWidget)bindings[8], (LinearLayout)bindings[5], (TextView)bindings[14], (AppCompatImageButton)bindings[1], (View)bindings[9], (LinearLayout)bindings[4], (TextView)bindings[13], (AppCompatImageButton)bindings[2]);
      LinearLayout containerView = (LinearLayout)bindings[3];
      ImageView imageView = (ImageView)bindings[11];
      TextView labelView = (TextView)bindings[12];
      ConstraintLayout rootView = (ConstraintLayout)bindings[0];
      TransfersBillLayoutWidget billWidget = (TransfersBillLayoutWidget)bindings[8];
      Barrier barrier = (Barrier)bindings[10];
      LinearLayout detailsView = (LinearLayout)bindings[5];
      TextView titleView = (TextView)bindings[14];
      AppCompatImageButton dismissView = (AppCompatImageButton)bindings[1];
      View dividerView = (View)bindings[9];
      LinearLayout footerView = (LinearLayout)bindings[4];
      TextView textView = (TextView)bindings[13];
      ScrollView scrollView = (ScrollView)bindings[7];
      AppCompatImageButton shareView = (AppCompatImageButton)bindings[2];
      Barrier topBarrier = (Barrier)bindings[6];
      // All bits are set while construction runs, so hasPendingBindings reports pending work.
      this.mDirtyFlags = -1L;
      this.container.setTag((Object)null);
      this.rootLayout.setTag((Object)null);
      this.detailsContainer.setTag((Object)null);
      this.closeButton.setTag((Object)null);
      this.footerContainer.setTag((Object)null);
      this.shareButton.setTag((Object)null);
      setRootTag(root);
      this.mCallback1 = new ActionClickListener(1, 3, this);
      this.mCallback2 = new ActionClickListener(2, 3, this);
      synchronized(this) {
         // Only the initial-bind bit (2) stays set, so the first executeBindings sets up listeners and
         // descriptions.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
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
      boolean handled;
      // Only variable id 1, the view model, is accepted. Any other id returns false and leaves the
      // model unchanged.
      if (1 == variableId) {
         this.bindViewModel((CardActionListener)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void bindViewModel(CardActionListener viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 1 marks the view model dirty. executeBindings does not test bit 1, so a new model only changes
         // which listener the click handlers reach.
         this.mDirtyFlags |= 1L;
      }

      this.notifyChange();
      this.requestRebind();
   }

   @Override
   public final void onItemClick(View view, int id) {
      // Id 1 asks the view model to dismiss. Id 2 shows its receipt and requires the model to be
      // an AbstractTransferBillDialog, because the cast throws ClassCastException otherwise. Other
      // ids and a null model do nothing.
      if (id != 1) {
         if (id == 2) {
            CardActionListener listener = this.viewModel;
            if (listener != null) {
               ((AbstractTransferBillDialog)listener).showReceipt();
            }
         }
      } else {
         CardActionListener listener = this.viewModel;
         if (listener != null) {
            listener.onDismissRequested();
         }
      }

   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Taking and clearing the flags in one locked step lets a bindViewModel call made during
         // this pass schedule its own rebind.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // In this class bit 2 is set only by the constructor and invalidateAll, so listeners and
      // descriptions are applied once per full invalidation. A new view model alone skips this
      // block.
      if ((dirtyFlags & 2L) != 0L) {
         View view = this.container;
         // The same string resource is looked up through each view's Resources. closeButton gets a
         // listener but no description.
         ViewUtils.setDescription(view, view.getResources().getString(2131953070));
         view = this.detailsContainer;
         ViewUtils.setDescription(view, view.getResources().getString(2131953070));
         this.closeButton.setOnClickListener(this.mCallback1);
         view = this.footerContainer;
         ViewUtils.setDescription(view, view.getResources().getString(2131953070));
         this.shareButton.setOnClickListener(this.mCallback2);
         view = this.shareButton;
         ViewUtils.setDescription(view, view.getResources().getString(2131953070));
      }

   }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets the flags to bit 2 alone, which is enough to rerun the whole block in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this reports no change for any field.
        return false;
    }
}
