/*
 * Declares a list screen's views, a RecyclerView, a SwipeRefreshLayout and three frame containers,
 * for a generated subclass that passes them in. The constructor only stores them.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  public final FrameLayout firstContainer;

  public final FrameLayout secondContainer;

  public final FrameLayout thirdContainer;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  static {
    DEFAULT_STATE = 0;
  }

  public RefreshListBinding(View view, FrameLayout firstContainer, FrameLayout secondContainer,
      FrameLayout thirdContainer, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    // The base class gets no binding component and zero observed fields.
    super(null, view, 0);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
