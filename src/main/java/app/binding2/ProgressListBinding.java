/*
 * Binds a layout with an overlay view, title, image, RecyclerView, LinearLayout and ProgressBar
 * under a root ConstraintLayout. The constructor finds the views in an inflated tree and hands
 * root and the slot-1 view to BaseSimpleBinding; afterwards only a pending-rebind flag changes,
 * since no variables are bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding4.BaseSimpleBinding;

public final class ProgressListBinding extends BaseSimpleBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363125, 1);
      viewIndexMap.put(2131363970, 2);
      viewIndexMap.put(2131362122, 3);
      viewIndexMap.put(2131363566, 4);
      viewIndexMap.put(2131363502, 5);
      viewIndexMap.put(2131363397, 6);
   }

   public ProgressListBinding(View root) {
      // Seven slots: slot 0 is the root ConstraintLayout, and slots 1 to 6 take the views for the
      // six ids in viewIndexMap, each at the slot number put for it.
      this(root, mapBindings(null, root, 7, null, viewIndexMap));
   }

   private ProgressListBinding(View root, Object[] views) {
      // Only the slot-1 view is passed up besides root; the casts below throw ClassCastException
      // if a slot holds an unexpected type.
      super(root, (View)views[1]);
      AppCompatImageView image = (AppCompatImageView)views[3];
      View overlay = (View)views[1];
      ProgressBar progress = (ProgressBar)views[6];
      LinearLayout layout = (LinearLayout)views[5];
      RecyclerView list = (RecyclerView)views[4];
      TextView title = (TextView)views[2];
      ((ConstraintLayout)views[0]).setTag(null);
      setRootTag(root);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      // Reads dirtyFlags under the same lock its writers use, so a flag set by invalidateAll on
      // another thread is seen here.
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
