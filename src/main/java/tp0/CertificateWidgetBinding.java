/*
 * Holds the four child views of an already inflated certificate row, so callers reach them as
 * fields instead of repeating id lookups. The static bind is the only way to build one, since the
 * constructor is private and no inflate method is offered. The caller inflates the layout first
 * and passes its root, and getRoot hands that same root back.
 */
package tp0;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of opay_certificate_widget (normally generated): the OPay checkout's certificate row,
 * its title and expiry lines, the switch that spends the certificate and the (negated) amount taken
 * from it.
 */
public final class CertificateWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final SwitchCompat certificateSwitch;

  private CertificateWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvAmount,
      @NonNull SwitchCompat certificateSwitch) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvAmount = tvAmount;
    this.certificateSwitch = certificateSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Casts the given root to ConstraintLayout, so passing any other view type throws
   * ClassCastException; each child is looked up once, here, by its id.
   */
  @NonNull
  public static CertificateWidgetBinding bind(@NonNull View rootView) {
    return new CertificateWidgetBinding((ConstraintLayout) rootView,
        (TextView) rootView.findViewById(R.id.tv_title),
        (TextView) rootView.findViewById(R.id.tv_description),
        (TextView) rootView.findViewById(R.id.tv_amount),
        (SwitchCompat) rootView.findViewById(R.id.certificate_switch));
  }
}
