/*
 * Receives fragment results for the group chat screen and routes them by the kind fixed at
 * construction. Kinds 0 and 1 take a MenuResult from a popup menu dialog and hand it, with its
 * list item, to the fragment's onMenuOptionSelected. Kind 2 wraps an image picker result in
 * ResultReceived. Any other kind wraps a comment reply result in ResultLoaded. Both wrapped
 * results go to the fragment's view model.
 */
package app.chat5;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.chat.action.ParcelableState;
import app.coroutine.resume.Utils;
import app.events3.ResultLoaded;
import app.events3.ResultReceived;
import app.imagepicker.ParcelableMarker;
import app.messenger.item.ListItem;
import app.messenger.popup.MenuResult;

public final class ChatResultListener implements FragmentResultListener {
    public final int kind;
    public final GroupChatFragment fragment;

    public ChatResultListener(GroupChatFragment chatFragment, int i) {
        this.kind = i;
        this.fragment = chatFragment;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        ListItem item;
        switch (kind) {
            case 0 -> {
                // Kinds 0 and 1 differ only in the result name passed with the key and bundle to
                // Utils.getBundleValue.
                Object result = Utils.getBundleValue(key, "<unused var>", bundle, "bundle",
                        "MessengerPopupMenuDialog#RESULT");
                // A missing value, or one of another type, becomes null here, so the result is
                // dropped without error.
                final MenuResult e = result instanceof MenuResult ? (MenuResult) result : null;
                if (e != null) {
                    item = e.getItem();
                    fragment.onMenuOptionSelected(e, item);
                }
            }
            case 1 -> {
                Object result = Utils.getBundleValue(key, "<unused var>", bundle, "bundle",
                        "MessengerDynamicPopupMenuDialog#RESULT");
                final MenuResult e = result instanceof MenuResult ? (MenuResult) result : null;
                if (e != null) {
                    item = e.getItem();
                    fragment.onMenuOptionSelected(e, item);
                }
            }
            case 2 -> {
                // Unlike the menu cases, this is a plain cast: a value of another type throws
                // ClassCastException, while null is skipped below.
                ParcelableMarker result = (ParcelableMarker) Utils.getBundleValue(key, "<unused var>", bundle,
                        "result", "kz.garroro.mobile.choose_image.mvvm.MainImagePickerFragment#resultImagePick");
                if (result != null) {
                    fragment.getViewModel().handleIntent(new ResultReceived(result));
                }
            }
            // Every kind other than 0, 1 and 2 lands here, negative values included; its cast
            // behaves like kind 2's.
            default -> {
                ParcelableState result = (ParcelableState) Utils.getBundleValue(key, "<unused var>", bundle,
                        "result", "MessengerCommentReplyDialog#RESULT");
                if (result != null) {
                    fragment.getViewModel().handleIntent(new ResultLoaded(result));
                }
            }
        }
    }
}
