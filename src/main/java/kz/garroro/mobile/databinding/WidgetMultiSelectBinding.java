/*
 * View binding over the root LinearLayout of widget_multi_select, holding the label and the
 * container that option rows go into. Both inflate overloads end in bind, which only wraps an
 * existing root. The one-argument form inflates with no parent and does not attach.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;

/**
 * View binding of widget_multi_select (normally generated): the label and the container the option rows are added to.
 */
public final class WidgetMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView multiSelectLabel;

  private WidgetMultiSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer, @NonNull TextView multiSelectLabel) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.multiSelectLabel = multiSelectLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets parent supply the layout params, while adding the view is
    // left to the next step.
    View root = inflater.inflate(R.layout.widget_multi_select, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true. A null parent here throws, so a parent
      // must be passed whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiSelectBinding bind(@NonNull View rootView) {
    // The root and both children are cast without a check. A differently shaped layout fails with
    // a class cast, and a missing id yields a null field despite @NonNull.
    return new WidgetMultiSelectBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.item_container),
        (TextView) rootView.findViewById(R.id.multi_select_label));
  }
}
