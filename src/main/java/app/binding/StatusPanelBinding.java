/*
 * Lets one binding type serve two unrelated layouts. Each constructor fixes variant and fills the
 * same set of fields with the views of its own layout, so a field name matches its view in at most
 * one of them. Fields are declared as View or ViewGroup so both layouts fit. Code reading a field
 * must check variant before casting it to a concrete widget type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon;
import kz.garroro.core.ui.design_system.core_components.DsTitle;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar;
import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy;
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea2;
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler;
import kz.garroro.mobile.calls.presentation.views.widgets.CallStatusPanelWidget;
import kz.garroro.mobile.opay.impl.presentation.views.redesign.skeleton.OPaySkeleton;
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPayErrorWidget;

import androidx.viewbinding.ViewBinding;

public final class StatusPanelBinding implements ViewBinding {

    /**
     * 0 — разметка панели статуса звонка, 1 — разметка экрана OPay.
     */
    public final int variant;
    /**
     * The root that getRoot returns: the call status widget for variant 0, or the ViewGroup given
     * to the other constructor.
     */
    public final ViewGroup root;
    /**
     * Shared slots hold unrelated views across variants. For example, errorView is a TextView in
     * variant 0 but a RecyclerView in variant 1, and recyclerView is an image view in one and a
     * table recycler in the other.
     */
    public final View errorView;
    public final View contentLayout;
    public final View responseText;
    public final View messageSupportingContainer;
    public final View menuTitle;
    public final View menuElementText;
    public final View menuSubtext;
    public final View recyclerView;
    public final View listError;
    public final View listLoader;
    public final View errorTitle;
    public final View warningIcon;
    public final View errorIcon;
    /**
     * Both constructors must pass a ViewGroup here: a ConstraintLayout in variant 0 and a
     * DsTextArea2 in variant 1, which the compiler accepts only because it is a ViewGroup subtype.
     */
    public final ViewGroup messageIcon;
    /**
     * Declared as ConstraintLayout, so the DsTitle passed by the second constructor must be a
     * ConstraintLayout subtype for this to compile.
     */
    public final ConstraintLayout mainTextContent;
    public final View errorDescription;
    public final View responseTextBox;

    /**
     * Variant 0 constructor. Arguments are stored into fields by name, not by position, and
     * several TextViews and image views sit side by side in the list. A caller must follow this
     * exact parameter order, because swapping two views of the same type compiles but binds them
     * to the wrong slots.
     */
    public StatusPanelBinding(CallStatusPanelWidget widget, TextView errorView,
                              TextView contentLayout,
                              AppCompatImageView recyclerView,
                              AppCompatImageView listError,
                              AppCompatImageView listLoader,
                              AppCompatImageView errorTitle,
                              ConstraintLayout messageIcon,
                              TextView responseText,
                              TextView messageSupportingContainer,
                              AppCompatImageView warningIcon,
                              ConstraintLayout mainTextContent,
                              TextView menuTitle,
                              AppCompatImageView errorIcon,
                              TextView menuElementText,
                              TextView menuSubtext,
                              ImageView errorDescription,
                              AppCompatTextView responseTextBox) {
        this.variant = 0;
        this.root = widget;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.listError = listError;
        this.listLoader = listLoader;
        this.errorTitle = errorTitle;
        this.messageIcon = messageIcon;
        this.responseText = responseText;
        this.messageSupportingContainer = messageSupportingContainer;
        this.warningIcon = warningIcon;
        this.mainTextContent = mainTextContent;
        this.menuTitle = menuTitle;
        this.errorIcon = errorIcon;
        this.menuElementText = menuElementText;
        this.menuSubtext = menuSubtext;
        this.errorDescription = errorDescription;
        this.responseTextBox = responseTextBox;
    }

    /**
     * Variant 1 constructor. The first argument becomes the root and may be any ViewGroup; the
     * remaining arguments are that layout's list, button, island, loader, status and error views.
     */
    public StatusPanelBinding(ViewGroup root, RecyclerView errorView, DsButton contentLayout,
                              DsCellHeavy responseText, DsIsland messageSupportingContainer,
                              DsIsland menuTitle, Group menuElementText,
                              DsButtonBar menuSubtext, DsTableRecycler recyclerView,
                              RecyclerView listError, OPaySkeleton listLoader,
                              Space errorTitle, FrameLayout warningIcon,
                              DsStatusIcon errorIcon, DsTextArea2 messageIcon,
                              DsTitle mainTextContent, View errorDescription,
                              OPayErrorWidget responseTextBox) {
        this.variant = 1;
        this.root = root;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
        this.responseText = responseText;
        this.messageSupportingContainer = messageSupportingContainer;
        this.menuTitle = menuTitle;
        this.menuElementText = menuElementText;
        this.menuSubtext = menuSubtext;
        this.recyclerView = recyclerView;
        this.listError = listError;
        this.listLoader = listLoader;
        this.errorTitle = errorTitle;
        this.warningIcon = warningIcon;
        this.errorIcon = errorIcon;
        this.messageIcon = messageIcon;
        this.mainTextContent = mainTextContent;
        this.errorDescription = errorDescription;
        this.responseTextBox = responseTextBox;
    }

    /**
     * Returns whichever root the chosen constructor stored, so the result's concrete type depends
     * on variant.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
