package qr.binding.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Thin holder over ViewHolder; all behaviour comes from the base, this type only fixes
 * the root view.
 */
public final class QrViewBinding extends ViewHolder {
    public QrViewBinding(View root) {
        super(root);
    }
}
