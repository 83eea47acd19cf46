/*
 * Ties the inflated e-commerce check dialog to typed fields. inflate builds the view tree,
 * attaches it when asked, and hands it to bind. bind casts the root and looks up the toolbar.
 */
package screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * The e-commerce check dialog (layout ecomm_dialog): its toolbar over the container the web
 * result step goes in.
 */
public final class EcommDialogBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private EcommDialogBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EcommDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added afterwards, so the returned view stays the
        // layout's own root for bind to cast. A null parent skips attaching.
        View root = inflater.inflate(R.layout.ecomm_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EcommDialogBinding bind(View root) {
        // The cast throws unless the root is a LinearLayout. findViewById returns null when no
        // toolbar id is found, which leaves toolbar null.
        return new EcommDialogBinding((LinearLayout) root, root.findViewById(R.id.toolbar));
    }
}
