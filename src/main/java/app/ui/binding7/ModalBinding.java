package app.ui.binding7;

import app.core.SessionStateBinding;
import app.core.SessionStateViews;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import kz.garroro.mobile.R;

import kz.garroro.core_ui.common.views.NetworkNotificationView;
import kz.garroro.core_ui.common.views.TopNotificationView;

public final class ModalBinding implements androidx.viewbinding.ViewBinding {
    public final AppCompatImageView imageView;
    public final NetworkNotificationView networkNotification;
    public final ConstraintLayout rootLayout;
    public final SessionStateBinding session_state;
    public final TopNotificationView topNotification;
    public final int variant;

    public ModalBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, SessionStateBinding sessionStateBinding, NetworkNotificationView networkNotificationView, TopNotificationView topNotificationView, int i) {
        this.variant = i;
        this.rootLayout = constraintLayout;
        this.imageView = appCompatImageView;
        this.session_state = sessionStateBinding;
        this.networkNotification = networkNotificationView;
        this.topNotification = topNotificationView;
    }

    private SessionStateViews header;

    /** Told that the host's child back stack changed (BackStackListener), before the host updates its title and back icon. */
    public interface ChangeCallback {
        void onChanged();
    }

    /** Set by a screen that follows the host's back stack; null when none does. */
    public ChangeCallback backStackCallback;

    /** Set by a screen that follows the host's back navigation (its title and back icon); null when none does. */
    public ChangeCallback navigationCallback;

    /** The session-state header's views, typed (see SessionStateViews), under the name the modal dialog uses. */
    public final SessionStateViews getSessionState() {
        if (this.header == null) {
            SessionStateBinding b = this.session_state;
            this.header = SessionStateViews.of(b.getPrimary(), b.getJob(), b.getState(), b.getScope(), b.getSessions(),
                    b.getMetadataMap(), b.getTargetProvider(), b.getSignalFlow(), b.getValueFlow(), b.getExtra());
        }
        return this.header;
    }

    /** The network banner under the name the modal dialog uses. */
    public final NetworkNotificationView getNetworkView() {
        return this.networkNotification;
    }

    /** The top notification under the name the modal dialog uses. */
    public final TopNotificationView getNotificationView() {
        return this.topNotification;
    }

    /** The close button (the image view) under the name the modal dialog uses. */
    public final AppCompatImageView getCloseButton() {
        return this.imageView;
    }

    /** The session-state header's views under the name the tab container uses. */
    public final SessionStateViews getContent() {
        return getSessionState();
    }

    /** The image over the content (the close button of the modal) under the name the tab container uses. */
    public final AppCompatImageView getOverlay() {
        return this.imageView;
    }

    /**
     * Binds an inflated container layout with the modal's views (close button, session-state header,
     * network and top notification banners), as the tab container (ContainerFragment) does; a missing
     * view throws with its resource name, as the modal's onCreateView does.
     */
    public static ModalBinding bind(View view) {
        int id = R.id.closeButton;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.sessionStateView;
            View sessionStateView = ViewBindings.findChildViewById(view, id);
            if (sessionStateView != null) {
                SessionStateBinding sessionState = SessionStateBinding.bind(sessionStateView);
                id = R.id.networkView;
                NetworkNotificationView networkView = ViewBindings.findChildViewById(view, id);
                if (networkView != null) {
                    id = R.id.notificationView;
                    TopNotificationView notificationView = ViewBindings.findChildViewById(view, id);
                    if (notificationView != null) {
                        return new ModalBinding((ConstraintLayout) view, closeButton, sessionState, networkView, notificationView, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
