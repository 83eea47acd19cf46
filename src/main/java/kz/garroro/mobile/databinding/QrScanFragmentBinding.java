/*
 * Holds typed references to every view with an id in the qr_scan_fragment layout: the camera
 * preview, the scan frame built from surrounding transparent views, progress and check-mark
 * indicators, the error panel and the offers widget. Code can reach these views without
 * findViewById. Callers get instances through the static inflate and bind overloads, which pass
 * R.layout.qr_scan_fragment to ViewDataBinding.inflateInternal or bind. The concrete subclass in
 * QrScanFragmentBindingImpl finds the views and passes them to the protected constructor. The
 * layout declares no bindable variables, so the public final fields are the whole surface and
 * there are no setters.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.qr.view.widget.QrScanOffersWidget;

public abstract class QrScanFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cameraLayout;
    @NonNull
    public final CameraView cameraSource;
    @NonNull
    public final ImageView checkMark;
    @NonNull
    public final Button errorButton;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final View greenRectangle;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView howItWorksLink;
    @NonNull
    public final QrScanOffersWidget offersWidget;
    @NonNull
    public final ProgressBar progressBarItem;
    @NonNull
    public final AppCompatImageView qrBackground;
    @NonNull
    public final FrameLayout qrBackgroundContainer;
    @NonNull
    public final TextView textInstruction;
    @NonNull
    public final View transparentBottom;
    @NonNull
    public final View transparentLeft;
    @NonNull
    public final View transparentMiddleBottom;
    @NonNull
    public final View transparentMiddleTop;
    @NonNull
    public final View transparentRight;
    @NonNull
    public final View transparentTop;

    protected QrScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cameraLayout, CameraView cameraSource, ImageView checkMark,
            Button errorButton, LinearLayout errorLayout, TextView errorText, View greenRectangle,
            Guideline guideline, TextView howItWorksLink, QrScanOffersWidget offersWidget,
            ProgressBar progressBarItem, AppCompatImageView qrBackground,
            FrameLayout qrBackgroundContainer, TextView textInstruction, View transparentBottom,
            View transparentLeft, View transparentMiddleBottom, View transparentMiddleTop,
            View transparentRight, View transparentTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraLayout = cameraLayout;
        this.cameraSource = cameraSource;
        this.checkMark = checkMark;
        this.errorButton = errorButton;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.greenRectangle = greenRectangle;
        this.guideline = guideline;
        this.howItWorksLink = howItWorksLink;
        this.offersWidget = offersWidget;
        this.progressBarItem = progressBarItem;
        this.qrBackground = qrBackground;
        this.qrBackgroundContainer = qrBackgroundContainer;
        this.textInstruction = textInstruction;
        this.transparentBottom = transparentBottom;
        this.transparentLeft = transparentLeft;
        this.transparentMiddleBottom = transparentMiddleBottom;
        this.transparentMiddleTop = transparentMiddleTop;
        this.transparentRight = transparentRight;
        this.transparentTop = transparentTop;
    }

    /**
     * Uses the process-wide default DataBindingComponent from DataBindingUtil. root supplies the
     * layout params, and attachToRoot decides whether the inflated tree is added to root, as with
     * LayoutInflater.inflate.
     */
    @NonNull
    public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on R.layout.qr_scan_fragment resolving to a QrScanFragmentBinding subclass;
     * a mismatched layout would fail here with a ClassCastException.
     */
    @NonNull
    @Deprecated
    public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (QrScanFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attach, so the root view gets no layout params from a
     * container until something adds it to one.
     */
    @NonNull
    public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the parent-less overload, but with an explicit component in place of the default
     * one.
     */
    @NonNull
    @Deprecated
    public static QrScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (QrScanFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.qr_scan_fragment, null, false, component);
    }

    /**
     * Wraps a view tree that is already inflated instead of inflating a new one; view must be the
     * root of a qr_scan_fragment tree.
     */
    public static QrScanFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QrScanFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind(Object, View, int) picks the binding for the layout id, and the
        // result is narrowed to this type.
        return (QrScanFragmentBinding) bind(component, view, R.layout.qr_scan_fragment);
    }
}
