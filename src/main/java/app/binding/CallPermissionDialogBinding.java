/*
 * Holds the deny and allow buttons of the call_permission_dialog layout under its LinearLayout
 * root, with inflate reading the layout and bind finding both buttons by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * The call screen's microphone permission dialog (layout call_permission_dialog): the deny
 * button and the allow button, whose text the call screen sets (it opens the app settings).
 */
public final class CallPermissionDialogBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Button deny;
    public final Button allow;

    private CallPermissionDialogBinding(LinearLayout rootView, Button deny, Button allow) {
        this.rootView = rootView;
        this.deny = deny;
        this.allow = allow;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CallPermissionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CallPermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the root, not the parent, is returned and
        // bound; it is added to the parent only when attachToParent is set and the parent is
        // non-null, so a null parent simply skips attaching.
        View root = inflater.inflate(R.layout.call_permission_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CallPermissionDialogBinding bind(View root) {
        // The root must be a LinearLayout, or the cast fails.
        return new CallPermissionDialogBinding(
                (LinearLayout) root,
                root.findViewById(R.id.deny),
                root.findViewById(R.id.allow));
    }
}
