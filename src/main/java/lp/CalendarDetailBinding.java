/*
 * Data-binding base for a calendar detail layout that exposes the detail widget, image button,
 * three text views, action button, details layout and divider as final fields. The constructor
 * gives ViewDataBinding a null binding component and zero local observable fields, then stores
 * each view. A subclass only needs to supply views it has already located.
 */
package lp;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.calendar.view.CalendarDetailWidget;

public abstract class CalendarDetailBinding extends ViewDataBinding {
    public CalendarDetailBinding(View _root, CalendarDetailWidget calendarDetailWidget, AppCompatImageButton imageButton, TextView titleText, Button actionButton, TextView subtitleText, LinearLayout detailsLayout, View divider, TextView valueText) {
        super(null, _root, 0);
        this.calendarDetailWidget = calendarDetailWidget;
        this.imageButton = imageButton;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.divider = divider;
        this.valueText = valueText;
    }

    public final CalendarDetailWidget calendarDetailWidget;
    public final AppCompatImageButton imageButton;
    public final TextView titleText;
    public final Button actionButton;
    public final TextView subtitleText;
    public final LinearLayout detailsLayout;
    public final View divider;
    public final TextView valueText;

    public static final int BINDING_VERSION = 0;
}
