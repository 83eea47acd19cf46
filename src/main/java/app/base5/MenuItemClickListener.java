/*
 * Toolbar menu listener that hands each clicked item to one of four fragment types, chosen by
 * kind. The fragment must be the type that its kind expects, or the cast throws
 * ClassCastException.
 */
package app.base5;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.chat5.GroupChatFragment;

import app.choose.crop.CropImageFragment;

import app.events3.ShowAboutEvent;

import app.photo.PhotoCropFragment;

import androidx.appcompat.widget.Toolbar;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Fragment fragment;

    public MenuItemClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                return ((BaseFragment) this.fragment).onOptionsItemSelected(menuItem);
            case 1:
                // Only this one item id is handled here: it raises ShowAboutEvent on the chat view
                // model and returns true. Any other item returns false, which reports it as not
                // consumed.
                if (menuItem.getItemId() == 2131362976) {
                    ((GroupChatFragment) this.fragment).getViewModel().handleIntent(ShowAboutEvent.INSTANCE);
                    return true;
                }
                return false;
            case 2:
                return CropImageFragment.handleMenuItem((CropImageFragment) this.fragment, menuItem);
            default:
                return ((PhotoCropFragment) this.fragment).handleMenuItem(menuItem);
        }
    }
}
