/*
 * Runs once after the next layout pass of a RecyclerView. It unregisters itself, then finds the
 * first item in the fragment's accounts adapter that carries onboarding data and looks up the view
 * holder currently bound at that position. If a view is found, it posts a TaskRunnable 300 ms
 * later with that view, the stored onboarding model and the item id. If there is no adapter, no
 * matching item or no bound view, nothing is posted.
 */
package app.accountactions;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.account.model3.AccountUiModel;
import app.account.model3.OnboardingUiModel;

import java.util.ArrayList;
import java.util.Iterator;

import ui.accounts.AccountsAdapter;

public final class ScrollToItemListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    public final RecyclerView recyclerView;

    public final OPayBackdropFragment fragment;

    public final OnboardingUiModel listItem;

    public final String itemId;

    public ScrollToItemListener(RecyclerView recyclerView, OPayBackdropFragment oPayBackdropFragment, OnboardingUiModel onboardingUiModel, String itemId) {
        this.recyclerView = recyclerView;
        this.fragment = oPayBackdropFragment;
        this.listItem = onboardingUiModel;
        this.itemId = itemId;
    }

    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.recyclerView;
        ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Removing itself first makes this listener one-shot. Without it, every later layout
            // would run the search again and post another delayed task.
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        }
        OPayBackdropFragment oPayBackdropFragment = this.fragment;
        View view = null;
        AccountsAdapter accountsAdapter = oPayBackdropFragment.accountActionsAdapter;
        if (accountsAdapter != null) {
            ArrayList list = accountsAdapter.items;
            Iterator it = list.iterator();
            Object obj;
            // Find the first item that carries onboarding data.
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((AccountUiModel) next).onboarding != null) {
                        obj = next;
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            AccountUiModel accountUiModel = (AccountUiModel) obj;
            // indexOf matches by equals, so for an item just taken from the list it gives that
            // item's position. The -1 check below still guards the lookup.
            Integer index = accountUiModel != null ? Integer.valueOf(list.indexOf(accountUiModel)) : null;
            if (index != null && index.intValue() != -1) {
                // findViewHolderForAdapterPosition returns null when no holder is bound at that
                // position, for example when the row is scrolled out of view. In that case view
                // stays null. The lookup reads the binding's actionsList, not the recyclerView
                // field.
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) oPayBackdropFragment.getBinding().actionsList).findViewHolderForAdapterPosition(index.intValue());
                if (viewHolder != null) {
                    view = viewHolder.itemView;
                }
            }
        }
        if (view == null) {
            return;
        }
        // The 300 ms delay lets the settled layout be used. The final argument 0 is passed to
        // TaskRunnable as given.
        recyclerView.postDelayed(new TaskRunnable(oPayBackdropFragment, view, this.listItem, this.itemId, 0), 300);
    }
}
