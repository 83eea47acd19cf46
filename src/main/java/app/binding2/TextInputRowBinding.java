/*
 * Finds a row's views in an inflated tree and passes them to TextInputSpacerBinding: a root
 * ConstraintLayout, a Space, an EditText and a label TextView. It binds no variables, so the only
 * state it changes afterwards is the pending flag in dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextInputRowBinding extends TextInputSpacerBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363201, 1);
      viewIndexMap.put(2131363203, 2);
      viewIndexMap.put(2131363202, 3);
   }

   public TextInputRowBinding(View root) {
      this(root, mapBindings(null, root, 4, null, viewIndexMap));
   }

   private TextInputRowBinding(View root, Object[] views) {
      // Slot 0 becomes rootLayout, 1 spacer, 3 inputText and 2 labelText; slots 2 and 3 are
      // swapped relative to the parameter order.
      super(root, (ConstraintLayout)views[0], (Space)views[1], (EditText)views[3], (TextView)views[2]);
      // rootLayout was just set by the superclass from slot 0, so its tag can be cleared here.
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
