/*
 * Abstract binding holding a navigation bar, a content LinearLayout and a heavy cell view, with a
 * static inflate that builds a binding from a layout resource. The constructor gives the root view
 * to ViewDataBinding and stores the three views as passed.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;

public abstract class NavBarBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final DsNavBar2 navBar;

  public final LinearLayout contentLayout;

  public final DsCellHeavy cell;

  public NavBarBinding(View view, LinearLayout linearLayout, DsNavBar2 dsNavBar2,
      DsCellHeavy dsCellHeavy) {
    super(null, view, 0);
    this.contentLayout = linearLayout;
    this.navBar = dsNavBar2;
    this.cell = dsCellHeavy;
  }

  /** Inflates payments_process_bill_calculations_fragment_redesign, the layout this binding is mapped to (NavBarBindingImpl). */
  public static NavBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout through the default DataBindingComponent and, when
    // attachToRoot is true, adds the result to root.
    return ViewDataBinding.<NavBarBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_process_bill_calculations_fragment_redesign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
