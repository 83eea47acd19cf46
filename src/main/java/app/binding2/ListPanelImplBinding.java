/*
 * Locates the list panel views in an inflated tree and passes the image, root ConstraintLayout and
 * RecyclerView to ListPanelBinding, then tracks only whether a rebind is pending, because no
 * variables are bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelImplBinding extends ListPanelBinding {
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

   public ListPanelImplBinding(View root) {
      // Four slots: 0 for the root, then 1 to 3 from viewIndexMap; slot 1 holds a TextView that
      // ListPanelBinding has no field for.
      this(root, mapBindings(null, root, 4, null, viewIndexMap));
   }

   private ListPanelImplBinding(View root, Object[] views) {
      // Slot 2 becomes imageView, slot 0 rootLayout and slot 3 itemsList; a slot holding a view of
      // another type throws ClassCastException here.
      super(root, (AppCompatImageView)views[2], (ConstraintLayout)views[0], (RecyclerView)views[3]);
      AppCompatImageView image = (AppCompatImageView)views[2];
      ConstraintLayout layout = (ConstraintLayout)views[0];
      RecyclerView list = (RecyclerView)views[3];
      TextView title = (TextView)views[1];
      this.rootLayout.setTag(null);
      setRootTag(root);
      synchronized(this) {
         // This single bit keeps hasPendingBindings true until executeBindings runs.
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
      // Claims every variable id and ignores the value, so setting a variable never changes a
      // view.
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
