/*
 * Starts per-item list animations for a RecyclerView from an item's earlier and later positions,
 * each given as a left/top pair. Both methods mark the holder non-recyclable first. Each then
 * chooses between a move animation and queuing the holder on the DialogClickListener held in the
 * view's M0 field. b0() is called on the RecyclerView only when that choice reports an animation.
 */
package kz.garroro.mobile.calendar.view.adapter;

import app.core.util.CheckoutInfoCallbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycling.BlockViewHolderBase;
import recycling.DialogClickListener;

// Hands item appearance and disappearance over to the list's item animator.
public final class ItemAnimatorHelper {
    public final RecyclerView recyclerView;

    public ItemAnimatorHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void animateAppearance(BlockViewHolderBase blockViewHolderBase, CheckoutInfoCallbacks checkoutInfoCallbacks, CheckoutInfoCallbacks checkoutInfoCallbacks2) {
        RecyclerView recyclerView = this.recyclerView;
        blockViewHolderBase.setIsRecyclable(false);
        DialogClickListener dialogClickListener = (DialogClickListener) recyclerView.M0;
        boolean animated;
        // A move is requested only when an earlier position exists and differs from the later one.
        // The later position must be non-null whenever the earlier one is, since both are read.
        // For example, earlier (10, 20) and later (10, 50) call animateMove(holder, 10, 20, 10,
        // 50). An earlier position equal to the later one also takes the else branch.
        if (checkoutInfoCallbacks != null
                && (checkoutInfoCallbacks.left != checkoutInfoCallbacks2.left || checkoutInfoCallbacks.top != checkoutInfoCallbacks2.top)) {
            animated = dialogClickListener.animateMove(blockViewHolderBase, checkoutInfoCallbacks.left, checkoutInfoCallbacks.top, checkoutInfoCallbacks2.left, checkoutInfoCallbacks2.top);
        } else {
            // No earlier position to move from: fade the item in.
            dialogClickListener.resetAnimation(blockViewHolderBase);
            blockViewHolderBase.itemView.setAlpha(0.0f);
            dialogClickListener.pendingAdditions.add(blockViewHolderBase);
            animated = true;
        }
        if (animated) {
            recyclerView.b0();
        }
    }

    public void animatePersistence(BlockViewHolderBase blockViewHolderBase, CheckoutInfoCallbacks checkoutInfoCallbacks, CheckoutInfoCallbacks checkoutInfoCallbacks2) {
        RecyclerView recyclerView = this.recyclerView;
        boolean animated;
        recyclerView.e.B(blockViewHolderBase);
        recyclerView.i(blockViewHolderBase);
        blockViewHolderBase.setIsRecyclable(false);
        DialogClickListener dialogClickListener = (DialogClickListener) recyclerView.M0;
        // The earlier position is read without a null check, so callers must always supply it.
        int viewLocation = checkoutInfoCallbacks.left;
        int top = checkoutInfoCallbacks.top;
        View viewToBeAnimated = blockViewHolderBase.itemView;
        // With no later position, the view's current left and top become the target. For example,
        // earlier (0, 100), no later position, and the view at (0, 40): the view is laid out at
        // (0, 40) with its size kept, and a move from (0, 100) is requested. A removed holder or
        // an unchanged position is queued in pendingRemovals instead.
        int viewLocation2 = checkoutInfoCallbacks2 == null ? viewToBeAnimated.getLeft() : checkoutInfoCallbacks2.left;
        int top2 = checkoutInfoCallbacks2 == null ? viewToBeAnimated.getTop() : checkoutInfoCallbacks2.top;
        if (blockViewHolderBase.isRemoved() || (viewLocation == viewLocation2 && top == top2)) {
            dialogClickListener.resetAnimation(blockViewHolderBase);
            dialogClickListener.pendingRemovals.add(blockViewHolderBase);
            animated = true;
        } else {
            viewToBeAnimated.layout(viewLocation2, top2, viewToBeAnimated.getWidth() + viewLocation2, viewToBeAnimated.getHeight() + top2);
            animated = dialogClickListener.animateMove(blockViewHolderBase, viewLocation, top, viewLocation2, top2);
        }
        if (animated) {
            recyclerView.b0();
        }
    }
}
