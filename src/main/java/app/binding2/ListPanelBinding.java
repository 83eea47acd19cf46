/*
 * Holds final references to an image, a root ConstraintLayout and a RecyclerView of one layout;
 * ListPanelImplBinding supplies them from the inflated tree and implements the rebind methods.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final AppCompatImageView imageView;
   public final RecyclerView itemsList;
   public final ConstraintLayout rootLayout;

   public ListPanelBinding(View root, AppCompatImageView imageView, ConstraintLayout rootLayout, RecyclerView itemsList) {
      super(null, root, 0);
      this.imageView = imageView;
      this.rootLayout = rootLayout;
      this.itemsList = itemsList;
   }
}
