/*
 * Gives typed access to the twelve views of a bill layout, plus a listener field for that layout.
 * The constructor stores each view it is given and hands the root to the data-binding base with a
 * null component and NO_FLAGS. A concrete subclass supplies bindViewModel, so callers obtain a
 * subclass instance and then pass it a CardActionListener.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.view.CardActionListener;
import kz.garroro.mobile.transfers.main.views.TransfersBillLayoutWidget;

/**
 * Abstract: the views are fixed once built, but how a listener reaches them is left to each
 * subclass.
 */
public abstract class BillLayoutBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout container;
    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout rootLayout;
    public final TransfersBillLayoutWidget billWidget;
    public final LinearLayout detailsContainer;
    public final TextView subtitleView;
    public final AppCompatImageButton closeButton;
    public final View divider;
    public final LinearLayout footerContainer;
    public final TextView footerText;
    public final AppCompatImageButton shareButton;
    /**
     * Not final, unlike every view field, so it is the one reference here that can change after
     * construction; it has the same type that bindViewModel takes.
     */
    public CardActionListener viewModel;

    public BillLayoutBinding(View root, LinearLayout container, ImageView icon, TextView title, ConstraintLayout rootLayout, TransfersBillLayoutWidget billWidget, LinearLayout detailsContainer, TextView subtitleView, AppCompatImageButton closeButton, View divider, LinearLayout footerContainer, TextView footerText, AppCompatImageButton shareButton) {
        // The root passed here is the view the base class treats as this binding's root; the other
        // twelve views are only stored below and are not given to the base.
        super(null, root, NO_FLAGS);
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.rootLayout = rootLayout;
        this.billWidget = billWidget;
        this.detailsContainer = detailsContainer;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.divider = divider;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.shareButton = shareButton;
    }

    /**
     * Each subclass decides how the listener reaches the views; the base class shown here neither
     * stores nor forwards it.
     */
    public abstract void bindViewModel(CardActionListener viewModel);

    public static final int NO_FLAGS = 0;
}
