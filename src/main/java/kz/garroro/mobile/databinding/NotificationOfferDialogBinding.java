/*
 * Base data binding of the notification offer dialog. The subclass finds the close button, image
 * and submit button and passes them to the constructor, and inflate builds the binding for the
 * layout through ViewDataBinding with the default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of notification_offer_dialog (base of NotificationOfferDialogBindingImpl).
 */
public abstract class NotificationOfferDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageView dialogImage;
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * Stores the three views as given; localFieldCount goes unchanged to ViewDataBinding.
     */
    protected NotificationOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton closeButton
        , android.widget.ImageView dialogImage
        , android.widget.Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.dialogImage = dialogImage;
        this.submitButton = submitButton;
    }

    @NonNull
    public static NotificationOfferDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to this base type, so callers see only the three view fields.
        return (NotificationOfferDialogBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.notification_offer_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
