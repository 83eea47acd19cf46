/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 reads the reply dialog's text field,
 * sends a SendComment result and closes the dialog. Any other kind rebuilds the player's session
 * around the selected CardValue, installs it, and then closes the picker. The four Object fields
 * are cast to the types that kind needs, so a caller must pass objects of exactly those types or
 * the click throws ClassCastException.
 */
package app.comments;

import app.player.BackPressCallback;
import app.player.ChatViewModel2;
import app.playback.CallState;
import app.dispatch4.ExoPlayerImpl;
import app.binding.ReplyDialogBinding;
import app.chat.action.SendComment;
import app.ui.dialog.ViewUtils;
import app.image3.BundleUtils;
import app.attributes.AttributeChangeListener;
import app.attributes.CardValue;
import app.session.AccountState;
import app.session.CardValidateResponseSerializers;
import app.config.AppConfigHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final Object commentId;
    public final Object parentId;
    public final Object source;
    public final Object owner;
    public final int kind;

    /**
     * The postId argument is stored in commentId and the commentId argument in parentId. Kind 0
     * reads them back in that order as the first and second ids of SendComment.
     */
    public CommentReplyClickListener(Object owner, Object postId, Object commentId, Object text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.commentId = postId;
        this.parentId = commentId;
        this.source = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            // Needs source to be a ReplyDialogBinding, owner a CommentReplyDialog, and both ids
            // Strings.
            case 0: {
                // The input text is trimmed before sending, and the result is converted
                // back to a String.
                String text = StringsKt.trim(((EditText) ((ReplyDialogBinding) source).etText).getText().toString()).toString();
                String id = (String) commentId;
                String replyId = (String) parentId;
                // The Bundle holds a single entry. Its key is the same string that sendResult then
                // uses as the result key, so the receiver must listen on that exact key.
                Bundle bundle = BundleUtils.toBundle(new Pair[]{new Pair<>("MessengerCommentReplyDialog#RESULT", new SendComment(id, replyId, text))});
                DialogFragment dialog = (CommentReplyDialog) owner;
                ViewUtils.sendResult(bundle, dialog, "MessengerCommentReplyDialog#RESULT");
                // The result is handed off before dismiss is called.
                dialog.dismiss();
                return;
            }
            default: {
                AttributeChangeListener listener = (AttributeChangeListener) owner;
                CallState player = (CallState) commentId;
                // When isAtLeastApi(29) is false, nothing happens at all: the session is not
                // changed and the dialog stays open.
                if (player.isAtLeastApi(29)) {
                    ExoPlayerImpl playerImpl = (ExoPlayerImpl) player;
                    AccountState state = playerImpl.getSession();
                    // Calling getClass() makes a null session fail here with NullPointerException,
                    // before any copy is built.
                    state.getClass();
                    // The new session is built from the current one and changed step by step. It
                    // only takes effect once setState installs it wrapped in a fresh AccountState.
                    CardValidateResponseSerializers mutableSession = new CardValidateResponseSerializers(state);
                    CardValue selectedItem = (CardValue) source;
                    ChatViewModel2 transactionSessionListener = new ChatViewModel2((BackPressCallback) parentId, AppConfigHolder.getLogger(selectedItem.key));
                    mutableSession.setKind(transactionSessionListener.handler.kind);
                    // The listener is registered under its own handler as the key, so a later put
                    // with the same handler replaces it.
                    mutableSession.handlers.put(transactionSessionListener.handler, transactionSessionListener);
                    mutableSession.setOwner(selectedItem.config.settings.value);

                    playerImpl.setState(new AccountState(mutableSession));
                    String str = selectedItem.number;
                    // Only mode 0 writes the selected number into slot 1 of the bound items. Any
                    // other mode leaves the items alone, but the dialog is still dismissed.
                    switch (listener.mode) {
                        case 0:
                            listener.binding.view.items[1] = str;
                            break;
                        default:
                            break;
                    }
                    listener.dialog.dialog.dismiss();
                }
                return;
            }
        }
    }
}
