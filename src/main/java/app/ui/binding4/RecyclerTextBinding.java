/*
 * Abstract binding holding a RecyclerView and a TextView; the constructor gives the root view to
 * ViewDataBinding and stores both as passed.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final RecyclerView recyclerView;

  public final TextView emptyText;

  public RecyclerTextBinding(View view, RecyclerView recyclerView, TextView textView) {
    super(null, view, 0);
    this.recyclerView = recyclerView;
    this.emptyText = textView;
  }
}
