/*
 * Binds the widget_location_field_spinner_parking_zone_item layout: four view references plus two
 * bindable properties of LocationField's SpinnerItemObj and SpinnerItemAct types. Static factories
 * inflate the layout or bind to an existing root. Non-deprecated overloads add DataBindingUtil's
 * default component and forward to deprecated overloads that take it as Object. Those overloads
 * pass the layout id to ViewDataBinding to build the concrete binding. The setters are abstract,
 * so a subclass decides how assigning obj or act updates the views.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.process.view.fields.LocationField;

/**
 * Views are exposed as public final fields. The two bindable values are kept in protected fields
 * and read through the getters below.
 */
public abstract class WidgetLocationFieldSpinnerParkingZoneItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView parkingZoneDescription;

  @NonNull
  public final ImageView parkingZoneImage;

  @NonNull
  public final ConstraintLayout parkingZoneLayout;

  @NonNull
  public final TextView parkingZoneTitle;

  @Bindable
  protected LocationField.SpinnerItemObj mObj;

  /**
   * Like mObj, this stays null until a subclass's setAct assigns it.
   */
  @Bindable
  protected LocationField.SpinnerItemAct mAct;

  /**
   * The four views arrive in alphabetical order of the field names. Subclasses must pass them in
   * that order, since the two TextView arguments would compile if swapped.
   */
  protected WidgetLocationFieldSpinnerParkingZoneItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView parkingZoneDescription, ImageView parkingZoneImage,
      ConstraintLayout parkingZoneLayout, TextView parkingZoneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parkingZoneDescription = parkingZoneDescription;
    this.parkingZoneImage = parkingZoneImage;
    this.parkingZoneLayout = parkingZoneLayout;
    this.parkingZoneTitle = parkingZoneTitle;
  }

  public abstract void setObj(@Nullable LocationField.SpinnerItemObj obj);

  @Nullable
  public LocationField.SpinnerItemObj getObj() {
    // Returns the field as last stored by a subclass, or null if setObj has not assigned it.
    return mObj;
  }

  /**
   * Counterpart of setObj for the act property. It also accepts null.
   */
  public abstract void setAct(@Nullable LocationField.SpinnerItemAct act);

  @Nullable
  public LocationField.SpinnerItemAct getAct() {
    // Returns null until a subclass's setAct has stored a value.
    return mAct;
  }

  @NonNull
  public static WidgetLocationFieldSpinnerParkingZoneItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only gives
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetLocationFieldSpinnerParkingZoneItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetLocationFieldSpinnerParkingZoneItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_location_field_spinner_parking_zone_item, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetLocationFieldSpinnerParkingZoneItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the returned root view where
    // it is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetLocationFieldSpinnerParkingZoneItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<WidgetLocationFieldSpinnerParkingZoneItemBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.widget_location_field_spinner_parking_zone_item, null, false, component);
  }

  public static WidgetLocationFieldSpinnerParkingZoneItemBinding bind(@NonNull View view) {
    // Creates the binding over a parking zone item view that is already inflated, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetLocationFieldSpinnerParkingZoneItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding built for this layout id is a
    // WidgetLocationFieldSpinnerParkingZoneItemBinding.
    return (WidgetLocationFieldSpinnerParkingZoneItemBinding)bind(component, view, kz.garroro.mobile.R.layout.widget_location_field_spinner_parking_zone_item);
  }
}
