package qr.binding.base;

import android.view.View;

import blocks.BlockViewHolderBase;

/**
 * Thin holder over BlockViewHolderBase; all behaviour comes from the base, this type only fixes
 * the root view.
 */
public final class QrViewBinding extends BlockViewHolderBase {
    public QrViewBinding(View root) {
        super(root);
    }
}
