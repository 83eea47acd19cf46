package app.payments.main_redesign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;
import kz.garroro.core.ui.design_system.core_components.segmented_control.DsSegmentedControl;
import kz.garroro.mobile.R;

/**
 * View binding of payments_main (normally generated): the redesigned payments main screen of
 * app.region.select.PaymentsMainFragment. Under the nav bar, the segmented control whose tabs the
 * fragment ties to the pager of the three payments pages. The same four views make the payments
 * main binding that R8 merged into app.holder2.PayloadHolder (its LinearLayout, DsNavBar2, ViewPager2,
 * DsSegmentedControl constructor).
 */
public final class PaymentsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DsNavBar2 bar;

  @NonNull
  public final DsSegmentedControl control;

  @NonNull
  public final ViewPager2 pager;

  private PaymentsMainBinding(@NonNull LinearLayout rootView, @NonNull DsNavBar2 bar,
      @NonNull DsSegmentedControl control, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.bar = bar;
    this.control = control;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.payments_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsMainBinding bind(@NonNull View rootView) {
    return new PaymentsMainBinding((LinearLayout) rootView,
        (DsNavBar2) rootView.findViewById(R.id.bar),
        (DsSegmentedControl) rootView.findViewById(R.id.control),
        (ViewPager2) rootView.findViewById(R.id.pager));
  }
}
