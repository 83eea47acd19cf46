/*
 * View binding that holds a layout root and a RecyclerView and reports the root as its view.
 */
package app.ui.binding5;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RootViewProvider implements androidx.viewbinding.ViewBinding {
   public final int kind;
   public final ViewGroup root;
   public final RecyclerView recycler;

   public RootViewProvider(ViewGroup root, RecyclerView recycler, int kind) {
      super();
      this.kind = kind;
      this.root = root;
      this.recycler = recycler;
   }

   @Override
   public final View getRoot() {
      // The case for kind 0 and the default both return root, so kind never changes the result.
      switch (this.kind) {
         case 0:
            return this.root;
         default:
            return this.root;
      }
   }
}
