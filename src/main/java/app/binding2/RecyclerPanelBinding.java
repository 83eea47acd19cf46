/*
 * Finds a panel's views in an inflated tree and passes the image, root ConstraintLayout and
 * RecyclerView to ListBinding; it binds no variables, so after construction dirtyFlags only
 * records whether executeBindings still has to run.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding extends ListBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363970, 1);
      viewIndexMap.put(2131362159, 2);
      viewIndexMap.put(2131363565, 3);
   }

   public RecyclerPanelBinding(View root) {
      // Four slots: the root in 0 and, in 1 to 3, the views whose ids viewIndexMap maps to them.
      this(root, mapBindings(null, root, 4, null, viewIndexMap));
   }

   private RecyclerPanelBinding(View root, Object[] views) {
      // Slot order given to ListBinding: 2 image, 0 root layout, 3 list.
      super(root, (AppCompatImageView)views[2], (ConstraintLayout)views[0], (RecyclerView)views[3]);
      AppCompatImageView image = (AppCompatImageView)views[2];
      ConstraintLayout layout = (ConstraintLayout)views[0];
      RecyclerView list = (RecyclerView)views[3];
      TextView title = (TextView)views[1];
      // rootLayout is read from the superclass, so super must already hold the slot-0 view; its
      // layout tag is cleared before setRootTag records this binding on root.
      this.rootLayout.setTag(null);
      setRootTag(root);
      synchronized(this) {
         // One pending bit is enough to make hasPendingBindings report true until executeBindings clears it.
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
