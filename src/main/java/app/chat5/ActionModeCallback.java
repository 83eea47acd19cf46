/*
 * Drives a contextual action bar on the group chat screen and turns its events into view-model
 * intents. Creating the mode inflates the chat menu into it, tapping the help item sends
 * ShowHelpEvent, and ending the mode sends ShowSettingsEvent. Every intent goes through the
 * GroupChatFragment given at construction.
 */
package app.chat5;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.events3.ShowHelpEvent;
import app.events3.ShowSettingsEvent;

public final class ActionModeCallback implements ActionMode.Callback {
    public final GroupChatFragment fragment;

    public ActionModeCallback(GroupChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem != null && menuItem.getItemId() == R.id.help) {
            fragment.getViewModel().handleIntent(ShowHelpEvent.INSTANCE);
            // Both paths return false, so the click is reported to Android as not consumed.
            return false;
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        if (actionMode != null) {
            MenuInflater menuInflater = actionMode.getMenuInflater();
            if (menuInflater != null) {
                menuInflater.inflate(R.menu.activity_chat, menu);
            }
        }
        // Returning true lets Android start the action mode; false would cancel it.
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        fragment.getViewModel().handleIntent(ShowSettingsEvent.INSTANCE);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False tells Android the menu was not changed by this call.
        return false;
    }
}
