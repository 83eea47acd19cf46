/*
 * Concrete binding for a layout with several root views and no bound variables. The constructor
 * maps thirteen views from the roots, clears their binding tags and requests a first rebind with
 * bit 1 set. executeBindings then sets a string-resource description on dateText. Later passes do
 * nothing unless invalidateAll sets bit 1 again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.masking.ViewUtils;
import kz.garroro.core_ui.common.IconView;

public final class BillListBindingImpl extends BillListBinding {
   /**
    * Maps five view ids to slots 8 through 12 of the thirteen-slot bindings array.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131363899, 8);
      sViewsWithIds.put(2131363554, 9);
      sViewsWithIds.put(2131364166, 10);
      sViewsWithIds.put(2131363357, 11);
      sViewsWithIds.put(2131363359, 12);
   }

   public BillListBindingImpl(View[] roots) {
      // mapBindings searches every root in the array; roots[0] becomes the root view handed to the
      // superclass.
      this(roots, mapBindings(null, roots, 13, null, sViewsWithIds));
   }

   private BillListBindingImpl(View[] roots, Object[] bindings) {
      // Slot order differs from field order: dateText is slot 1 and titleText is slot 12. Changing
      // the layout means rechecking each index.
      super(roots[0], (LinearLayout)bindings[5], (RecyclerView)bindings[7], (LinearLayout)bindings[3], (ImageView)bindings[0], (View)bindings[2], (View)bindings[4], (View)bindings[6], (TextView)bindings[12], (AppCompatTextView)bindings[11], (TextView)bindings[9], (TextView)bindings[1], (IconView)bindings[8], (TextView)bindings[10]);
      LinearLayout containerView = (LinearLayout)bindings[5];
      RecyclerView listView = (RecyclerView)bindings[7];
      LinearLayout footerView = (LinearLayout)bindings[3];
      ImageView iconView = (ImageView)bindings[0];
      View topDividerView = (View)bindings[2];
      View middleDividerView = (View)bindings[4];
      View bottomDividerView = (View)bindings[6];
      TextView titleView = (TextView)bindings[12];
      AppCompatTextView subtitleView = (AppCompatTextView)bindings[11];
      TextView amountView = (TextView)bindings[9];
      TextView dateView = (TextView)bindings[1];
      IconView statusView = (IconView)bindings[8];
      TextView commentView = (TextView)bindings[10];
      // All bits are set during construction, so hasPendingBindings reports pending work.
      this.mDirtyFlags = -1L;
      this.container.setTag((Object)null);
      this.itemList.setTag((Object)null);
      this.footer.setTag((Object)null);
      this.icon.setTag((Object)null);
      this.topDivider.setTag((Object)null);
      this.middleDivider.setTag((Object)null);
      this.bottomDivider.setTag((Object)null);
      this.dateText.setTag((Object)null);
      setRootTag(roots);
      synchronized(this) {
         // Bit 1 is the initial-bind flag that executeBindings tests.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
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
      // Returns true for any id although nothing is stored, so callers see every variable as
      // accepted.
      return true;
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Bit 1 is set only by the constructor and invalidateAll, so the description is written once
      // per invalidation.
      if ((dirtyFlags & 1L) != 0L) {
         View view = this.dateText;
         ViewUtils.setDescription(view, view.getResources().getString(2131953071));
      }

   }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resetting to bit 1 makes the next pass rewrite the dateText description.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change triggers a rebind.
        return false;
    }
}
