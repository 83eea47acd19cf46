/*
 * Wraps the merchant icon and the two text views of seller_info_widget. The layout can only be
 * inflated into an existing parent, so the binding's root is that parent, and bind then finds the
 * three children by id beneath it.
 */
package uo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of seller_info_widget (normally generated), a merge layout inflated into the QR
 * payment's SellerInfoWidget: the merchant icon, name and title.
 */
public final class SellerInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView merchantIcon;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView titleTextView;

  private SellerInfoBinding(@NonNull View rootView, @NonNull ImageView merchantIcon,
      @NonNull TextView nameTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.merchantIcon = merchantIcon;
    this.nameTextView = nameTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent this two-argument inflate attaches the layout's views directly to
    // parent, so bind is given parent rather than the returned view.
    inflater.inflate(R.layout.seller_info_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static SellerInfoBinding bind(@NonNull View rootView) {
    // Each lookup is by id under rootView and is cast to the expected view type.
    return new SellerInfoBinding(rootView,
        (ImageView) rootView.findViewById(R.id.merchant_icon),
        (TextView) rootView.findViewById(R.id.name_text_view),
        (TextView) rootView.findViewById(R.id.title_text_view));
  }
}
