package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of opay_error_widget (normally generated, a {@code <merge>} layout): the OPay error
 * screen's image, title, description and action button, inflated into the error widget itself.
 */
public final class ErrorWidgetBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView ivLogo;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvDescription;
  @NonNull public final Button btnMainButton;

  private ErrorWidgetBinding(@NonNull View rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull Button btnMainButton) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnMainButton = btnMainButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** A merge layout needs its parent: the views are always added to it. */
  @NonNull
  public static ErrorWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    inflater.inflate(R.layout.opay_error_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorWidgetBinding bind(@NonNull View rootView) {
    return new ErrorWidgetBinding(rootView,
        (ImageView) rootView.findViewById(R.id.iv_logo),
        (TextView) rootView.findViewById(R.id.tv_title),
        (TextView) rootView.findViewById(R.id.tv_description),
        (Button) rootView.findViewById(R.id.btn_main_button));
  }
}
