/*
 * View binding for one label/value info row of an option, wrapping the root LinearLayout and its
 * two texts found by id. Both inflate overloads inflate detached and delegate to bind, which
 * attaches nothing.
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
 * View binding of widget_multi_select_v2_item_info (normally generated): one label/value info row of an option.
 */
public final class WidgetMultiSelectV2ItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final TextView infoValue;

  private WidgetMultiSelectV2ItemInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView infoLabel, @NonNull TextView infoValue) {
    this.rootView = rootView;
    this.infoLabel = infoLabel;
    this.infoValue = infoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false the inflater only borrows parent for layout params. The row joins parent
    // below, and only on request.
    View root = inflater.inflate(R.layout.widget_multi_select_v2_item_info, parent, false);
    if (attachToParent) {
      // Reached with a null parent, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemInfoBinding bind(@NonNull View rootView) {
    // The root cast and both child casts are unchecked. A missing info_label or info_value id
    // gives a null field despite the @NonNull mark.
    return new WidgetMultiSelectV2ItemInfoBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.info_label),
        (TextView) rootView.findViewById(R.id.info_value));
  }
}
