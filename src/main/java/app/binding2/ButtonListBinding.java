/*
 * Keeps final references to an action button, a FrameLayout container, a separator view and a
 * RecyclerView of one layout; being abstract and without binding methods, it can only be used
 * through a subclass that implements them.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBinding extends androidx.databinding.ViewDataBinding {
   public static final int noIdValue = 0;
   public final Button actionButton;
   public final FrameLayout containerLayout;
   public final RecyclerView itemsList;
   public final View separator;

   public ButtonListBinding(View root, Button actionButton, FrameLayout containerLayout, View separator, RecyclerView itemsList) {
      super(null, root, 0);
      this.actionButton = actionButton;
      this.containerLayout = containerLayout;
      this.separator = separator;
      this.itemsList = itemsList;
   }
}
