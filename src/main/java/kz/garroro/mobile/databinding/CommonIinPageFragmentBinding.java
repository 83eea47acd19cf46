/*
 * Maps the IIN page layout to typed fields. Both inflate overloads inflate without attaching and
 * pass the root to bind. bind is the one place that looks up and casts the button and the masked
 * field before calling the private constructor. It can wrap any already inflated root whose top
 * view is a LinearLayout holding both ids, and getRoot hands back that LinearLayout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import kz.garroro.mobile.R;
import kz.garroro.mobile.view.fields.MaskedEditTextField;

/**
 * View binding of common_iin_page_fragment (normally generated): the IIN input field and its submit button.
 */
public final class CommonIinPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonIin;

  /**
   * MaskedEditTextField is the app's masked input field; it is cast directly, so the layout must
   * use that class at this id.
   */
  @NonNull
  public final MaskedEditTextField iinTextField;

  private CommonIinPageFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonIin, @NonNull MaskedEditTextField iinTextField) {
    this.rootView = rootView;
    this.buttonIin = buttonIin;
    this.iinTextField = iinTextField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIinPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so root is the layout's top view that bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.common_iin_page_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonIinPageFragmentBinding bind(@NonNull View rootView) {
    // A missing id gives a null field despite @NonNull, since the lookups are not checked; a root
    // that is not a LinearLayout throws ClassCastException.
    return new CommonIinPageFragmentBinding((LinearLayout) rootView,
        (Button) rootView.findViewById(R.id.button_iin),
        (MaskedEditTextField) rootView.findViewById(R.id.iin_text_field));
  }
}
