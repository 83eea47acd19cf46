/*
 * Binding for the currency switcher widget layout, holding its tab row and title views as final
 * fields. Each static entry point hands this layout's resource id to the library's inflateInternal
 * or bind. The overloads without a component argument pass the default binding component. The
 * concrete subclass fills both fields during construction.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import kz.garroro.mobile.R;

public abstract class TransfersCurrencySwitcherWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  /**
   * Receives views the subclass has already located and passes the local field count unchanged to
   * the base class.
   */
  protected TransfersCurrencySwitcherWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.title = title;
  }

  /**
   * Inflates the layout and attaches it to root only when attachToRoot is true; root may be null,
   * and then nothing is attached.
   */
  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransfersCurrencySwitcherWidgetBinding>inflateInternal(inflater, R.layout.transfers_currency_switcher_widget, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached to a view group.
   */
  @NonNull
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TransfersCurrencySwitcherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransfersCurrencySwitcherWidgetBinding>inflateInternal(inflater, R.layout.transfers_currency_switcher_widget, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one, using
   * the default component.
   */
  public static TransfersCurrencySwitcherWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransfersCurrencySwitcherWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TransfersCurrencySwitcherWidgetBinding)bind(component, view, R.layout.transfers_currency_switcher_widget);
  }
}
