/*
 * Locates a form's views in an inflated tree and hands them to ScrollFormBinding; the class binds
 * no variables, so its rebind methods only set or clear a single pending flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import kz.garroro.mobile.core_common.view.fields.TextField;

public final class ScrollFormImplBinding extends ScrollFormBinding {
   public long dirtyFlags = -1L;
   // View id -> index in the array of bound views
   public static final SparseIntArray viewIndexMap;

   static {
      SparseIntArray indexMap = new SparseIntArray();
      viewIndexMap = indexMap;
      indexMap.put(2131363259, 1);
      viewIndexMap.put(2131363642, 2);
   }

   public ScrollFormImplBinding(View root) {
      // Three slots: 0 is the root ScrollView, and 1 and 2 are the two views listed in
      // viewIndexMap.
      this(root, mapBindings(null, root, 3, null, viewIndexMap));
   }

   private ScrollFormImplBinding(View root, Object[] views) {
      // Slot 1 becomes inputField, 2 submitButton and 0 scrollView, which is why scrollView can
      // have its tag cleared on the next line.
      super(root, (TextField)views[1], (Button)views[2], (ScrollView)views[0]);
      this.scrollView.setTag(null);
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
         // Clearing to zero is the whole rebind; hasPendingBindings then returns false until
         // invalidateAll runs.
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
