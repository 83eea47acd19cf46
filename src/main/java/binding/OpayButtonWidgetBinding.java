package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of opay_button_widget (normally generated; a merge layout, so it binds the widget
 * it was inflated into): the OPay checkout button in its three looks, the titled button, the
 * progress while the payment runs and the success mark.
 */
public final class OpayButtonWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View buttonLayout;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final ProgressBar btnProcess;

  @NonNull
  public final ImageView btnSuccess;

  private OpayButtonWidgetBinding(@NonNull View rootView, @NonNull View buttonLayout,
      @NonNull TextView buttonTitle, @NonNull ProgressBar btnProcess, @NonNull ImageView btnSuccess) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonTitle = buttonTitle;
    this.btnProcess = btnProcess;
    this.btnSuccess = btnSuccess;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpayButtonWidgetBinding bind(@NonNull View rootView) {
    return new OpayButtonWidgetBinding(rootView,
        rootView.findViewById(R.id.button_layout),
        (TextView) rootView.findViewById(R.id.button_title),
        (ProgressBar) rootView.findViewById(R.id.btn_process),
        (ImageView) rootView.findViewById(R.id.btn_success));
  }
}
