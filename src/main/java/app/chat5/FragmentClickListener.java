/*
 * Handles clicks on group chat views, with the action chosen by the kind given at construction.
 * Kind 0 runs the activity's back handling. Kind 1 scrolls the message list to position 0. Any
 * other value sends ShowSettingsEvent to the view model.
 */
package app.chat5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.ChatScreenBinding;
import app.events3.ShowSettingsEvent;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupChatFragment fragment;

    public FragmentClickListener(GroupChatFragment chatFragment, int i) {
        this.kind = i;
        this.fragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            case 0 -> fragment.requireActivity().onBackPressed();
            case 1 -> {
                final ChatScreenBinding e = fragment.getViewBinding();
                if (e != null) {
                    // A null binding or list makes the click do nothing; a thirdDependency that is
                    // not a RecyclerView throws here.
                    RecyclerView recyclerView = (RecyclerView) e.thirdDependency;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
            default -> fragment.getViewModel().handleIntent(ShowSettingsEvent.INSTANCE);
        }
    }
}
