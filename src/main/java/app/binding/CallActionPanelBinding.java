/*
 * Holds direct references to every view of one call action panel layout, so callers can reach them
 * without repeated lookups. The panel widget is the root that getRoot returns. Each field is final
 * and set once in the constructor, so a binding only describes the view tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.calls.presentation.views.widgets.CallActionPanelWidget;

import androidx.viewbinding.ViewBinding;

/**
 * Реализует паттерн viewBinding для связи XML и разметки.
 */
public final class CallActionPanelBinding implements ViewBinding {

    public final CallActionPanelWidget widget;

    public final AppCompatImageView avatarImage;

    public final AppCompatImageView closeIcon;

    public final LinearLayout container;

    public final ConstraintLayout contentLayout;

    public final LinearLayout footer;

    public final IconView actionIcon;

    public final AppCompatImageView iconView;

    public final LinearLayout actionRow;

    public final TextView statusText;

    public final AppCompatImageView statusIcon;

    public final LinearLayout statusRow;

    public final TextView titleText;

    public final AppCompatImageView secondaryIcon;

    public final LinearLayout buttonRow;

    public final TextView buttonText;

    /**
     * The parameter order differs from the field declaration order (closeIcon comes after
     * container here, statusRow before statusText). Callers must pass views by position exactly as
     * this signature lists them. Swapping two views of the same type still compiles but binds the
     * wrong view.
     */
    public CallActionPanelBinding(CallActionPanelWidget widget, AppCompatImageView avatarImage, LinearLayout container,
                                  AppCompatImageView closeIcon, LinearLayout footer, ConstraintLayout contentLayout,
                                  LinearLayout actionRow, IconView actionIcon, TextView titleText,
                                  AppCompatImageView iconView, LinearLayout statusRow, TextView statusText,
                                  AppCompatImageView statusIcon, AppCompatImageView secondaryIcon,
                                  LinearLayout buttonRow, TextView buttonText) {
        this.widget = widget;
        this.avatarImage = avatarImage;
        this.container = container;
        this.closeIcon = closeIcon;
        this.footer = footer;
        this.contentLayout = contentLayout;
        this.actionRow = actionRow;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.iconView = iconView;
        this.statusRow = statusRow;
        this.statusText = statusText;
        this.statusIcon = statusIcon;
        this.secondaryIcon = secondaryIcon;
        this.buttonRow = buttonRow;
        this.buttonText = buttonText;
    }

    /**
     * The panel widget itself is the root, so attaching this binding to a parent means attaching
     * the widget.
     */
    @Override
    public View getRoot() {
        return widget;
    }
}
