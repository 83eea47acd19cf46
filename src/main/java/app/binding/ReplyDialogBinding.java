package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * The comment reply sheet's views (CommentReplyDialog, layout reply_dialog): the title,
 * the reply field, the close and send buttons and the view a tap outside the field lands on. It is
 * the kind-1 role of the merged app.ui.widget.ItemViewHolder, whose other readers (the dialog's
 * click and text handlers) take the send button as its subtitle and the field as its icon.
 */
public final class ReplyDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnSend;
    public final AppCompatImageView ivClose;
    public final EditText etText;
    public final TextView tvTitle;
    public final View vTapAnywhere;

    private ReplyDialogBinding(LinearLayout rootView, Button btnSend, AppCompatImageView ivClose,
            EditText etText, TextView tvTitle, View vTapAnywhere) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.ivClose = ivClose;
        this.etText = etText;
        this.tvTitle = tvTitle;
        this.vTapAnywhere = vTapAnywhere;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** The send button, under ItemViewHolder kind 1's slot name (TextWatcherDispatcher kind 9). */
    public Object getSubtitle() {
        return btnSend;
    }

    /** The reply field, under ItemViewHolder kind 1's slot name (ClickHandler kind 2). */
    public Object getIcon() {
        return etText;
    }

    public static ReplyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reply_dialog, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReplyDialogBinding bind(View root) {
        return new ReplyDialogBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btnSend),
                root.findViewById(R.id.ivClose),
                root.findViewById(R.id.etText),
                root.findViewById(R.id.tvTitle),
                root.findViewById(R.id.vTapAnywhere));
    }
}
