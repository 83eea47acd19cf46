/*
 * Binds a row layout of an icon, a title and an image. The constructor locates the views in an
 * inflated tree and passes the root ConstraintLayout to ConstraintBinding; after that the class
 * only tracks a pending-rebind flag, since no variables or observable fields are bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding4.ConstraintBinding;
import kz.garroro.core_ui.common.IconView;

public final class IconRowBinding extends ConstraintBinding {
   /**
    * Starts at -1 (every bit set); the constructor narrows it to 1, and any nonzero value means a
    * rebind is pending.
    */
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131362012, 1);
      viewIndexMap.put(2131362013, 2);
      viewIndexMap.put(2131362245, 3);
   }

   public IconRowBinding(View root) {
      // Four slots: 0 is the root, and 1 to 3 follow viewIndexMap and are cast below to IconView,
      // TextView and ImageView.
      this(root, mapBindings(null, root, 4, null, viewIndexMap));
   }

   private IconRowBinding(View root, Object[] views) {
      super(root, (ConstraintLayout)views[0]);
      ConstraintLayout layout = (ConstraintLayout)views[0];
      IconView icon = (IconView)views[1];
      TextView title = (TextView)views[2];
      ImageView image = (ImageView)views[3];
      // rootLayout is the ConstraintLayout given to super just above; its layout tag is cleared
      // before setRootTag records this binding on root.
      this.rootLayout.setTag(null);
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
