/*
 * Turns the alert dialog layout into typed fields. Both inflate overloads inflate unattached and
 * hand the root to bind, which does all the lookups and casts and calls the private constructor.
 * bind can also wrap a root inflated elsewhere, as long as that root is a LinearLayout holding
 * these ids. getRoot returns that same LinearLayout, so callers set it as the dialog's content.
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
 * View binding of common_alert_dialog (normally generated): the title, the description and the row of
 * buttons of the app's alert dialog.
 */
public final class CommonAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the dialog's buttons; callers add the buttons into it rather than finding fixed ones.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView titleLabel;

  private CommonAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonContainer,
      @NonNull TextView descriptionLabel, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.descriptionLabel = descriptionLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.common_alert_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAlertDialogBinding bind(@NonNull View rootView) {
    // The root must itself be a LinearLayout or the cast throws. findViewById results are not
    // checked, so a missing id leaves a null in a field marked @NonNull.
    return new CommonAlertDialogBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.button_container),
        (TextView) rootView.findViewById(R.id.description_label),
        (TextView) rootView.findViewById(R.id.title_label));
  }
}
