/*
 * Maps the notice dialog layout to six typed views plus its LinearLayout root. Both inflate
 * overloads inflate without attaching and pass the resulting root to bind. bind performs every
 * lookup and cast in one place and calls the private constructor. It can wrap a root inflated
 * elsewhere, as long as that root is a LinearLayout containing all six ids. getRoot returns the
 * LinearLayout for use as dialog content.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

/**
 * View binding of common_notice_dialog (normally generated): the notice's close button, icon, title, description and its confirm and cancel buttons.
 */
public final class CommonNoticeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageButton, unlike the two text buttons below.
   */
  @NonNull
  public final ImageButton exitNoticeButton;

  @NonNull
  public final Button noticeAction;

  @NonNull
  public final Button noticeCancel;

  @NonNull
  public final TextView noticeDescription;

  /**
   * IconView is the app's own view class; the layout must use it at notice_img or bind throws
   * ClassCastException.
   */
  @NonNull
  public final IconView noticeImg;

  @NonNull
  public final TextView noticeText;

  private CommonNoticeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton exitNoticeButton, @NonNull Button noticeAction, @NonNull Button noticeCancel, @NonNull TextView noticeDescription, @NonNull IconView noticeImg, @NonNull TextView noticeText) {
    this.rootView = rootView;
    this.exitNoticeButton = exitNoticeButton;
    this.noticeAction = noticeAction;
    this.noticeCancel = noticeCancel;
    this.noticeDescription = noticeDescription;
    this.noticeImg = noticeImg;
    this.noticeText = noticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.common_notice_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNoticeDialogBinding bind(@NonNull View rootView) {
    // The lookups are not checked for null, so a missing id leaves a null in a field marked
    // @NonNull. The arguments follow the constructor's parameter order, so reordering one without
    // the other swaps views of the same type, such as the two Buttons.
    return new CommonNoticeDialogBinding((LinearLayout) rootView,
        (ImageButton) rootView.findViewById(R.id.exit_notice_button),
        (Button) rootView.findViewById(R.id.notice_action),
        (Button) rootView.findViewById(R.id.notice_cancel),
        (TextView) rootView.findViewById(R.id.notice_description),
        (IconView) rootView.findViewById(R.id.notice_img),
        (TextView) rootView.findViewById(R.id.notice_text));
  }
}
