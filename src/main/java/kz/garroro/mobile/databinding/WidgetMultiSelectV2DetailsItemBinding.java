/*
 * View binding for one label/value details row, built by bind from a root LinearLayout and its two
 * texts found by id. inflate creates the row detached and attaches it to parent only when asked.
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
 * View binding of widget_multi_select_v2_details_item (normally generated): one label/value row of an option's details.
 */
public final class WidgetMultiSelectV2DetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private WidgetMultiSelectV2DetailsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here. A parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.widget_multi_select_v2_details_item, parent, false);
    if (attachToParent) {
      // Called with a null parent while attachToParent is true, this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiSelectV2DetailsItemBinding bind(@NonNull View rootView) {
    // The casts are unchecked. A root that is not a LinearLayout fails here, and an absent label
    // or value id leaves that field null although it is marked @NonNull.
    return new WidgetMultiSelectV2DetailsItemBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.label),
        (TextView) rootView.findViewById(R.id.value));
  }
}
