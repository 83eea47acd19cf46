/*
 * View binding for one multi-select option row: its check box, info container, details label with
 * divider, and notice with its text and divider. bind looks each of the eight children up by id
 * under the root and passes them, in parameter order, to the private constructor. Both inflate
 * overloads inflate detached and end in bind.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;

/**
 * View binding of widget_multi_select_v2_item (normally generated): one option row: its check box, info rows, notice and details link.
 */
public final class WidgetMultiSelectV2ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notice;

  @NonNull
  public final View noticeDivider;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final CheckBox optionCheck;

  @NonNull
  public final View optionDetailsDivider;

  @NonNull
  public final TextView optionDetailsLabel;

  @NonNull
  public final LinearLayout optionInfo;

  @NonNull
  public final LinearLayout optionItem;

  /**
   * The parameters follow the alphabetical order of the field names, which is the order bind
   * passes the looked-up views in. Swapping two same-typed arguments, such as the two dividers,
   * would compile and silently mix them up.
   */
  private WidgetMultiSelectV2ItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout notice, @NonNull View noticeDivider, @NonNull TextView noticeText, @NonNull CheckBox optionCheck, @NonNull View optionDetailsDivider, @NonNull TextView optionDetailsLabel, @NonNull LinearLayout optionInfo, @NonNull LinearLayout optionItem) {
    this.rootView = rootView;
    this.notice = notice;
    this.noticeDivider = noticeDivider;
    this.noticeText = noticeText;
    this.optionCheck = optionCheck;
    this.optionDetailsDivider = optionDetailsDivider;
    this.optionDetailsLabel = optionDetailsLabel;
    this.optionInfo = optionInfo;
    this.optionItem = optionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only shapes the layout params here. Adding the row to parent happens below, and only
    // on request.
    View root = inflater.inflate(R.layout.widget_multi_select_v2_item, parent, false);
    if (attachToParent) {
      // A null parent while attachToParent is true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultiSelectV2ItemBinding bind(@NonNull View rootView) {
    // Each cast is unchecked. A view of another type under one of these ids fails with a class
    // cast, and a missing id leaves that field null despite @NonNull.
    return new WidgetMultiSelectV2ItemBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.notice),
        (View) rootView.findViewById(R.id.notice_divider),
        (TextView) rootView.findViewById(R.id.notice_text),
        (CheckBox) rootView.findViewById(R.id.option_check),
        (View) rootView.findViewById(R.id.option_details_divider),
        (TextView) rootView.findViewById(R.id.option_details_label),
        (LinearLayout) rootView.findViewById(R.id.option_info),
        (LinearLayout) rootView.findViewById(R.id.option_item));
  }
}
