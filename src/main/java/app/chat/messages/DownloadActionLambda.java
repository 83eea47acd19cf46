/*
 * Turns a tap on an audio attachment into an action for the owner's handler, with each action
 * wrapped in an AudioCommand before dispatch. Case 0 respects selection mode. Case 1 chooses play,
 * pause, cancel or download from the attachment's status and playback state. Every other case
 * opens the audio menu. Case 0 reaches case 1 by building a fresh lambda through the two-argument
 * constructor, which fixes caseId at 1, and invoking it directly.
 */
package app.chat.messages;

import app.action.AudioCommand;
import app.action.AudioMenuAction;
import app.action.CancelDownloadAction;
import app.action.DownloadAction;
import app.action.PauseAction;
import app.action.PlayAction;

import handlers.ActionHandler;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.message3.AudioMessage;
import app.message3.DownloadStatus;

public final class DownloadActionLambda implements Function0 {
    public final int caseId;
    public final MessageAttachmentsView owner;
    public final AudioMessage item;

    public DownloadActionLambda(MessageAttachmentsView owner, AudioMessage item, int id) {
        this.caseId = id;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Argument order is swapped relative to the other constructor, and the case is fixed at 1;
     * case 0 relies on this to delegate.
     */
    public DownloadActionLambda(AudioMessage audio, MessageAttachmentsView owner) {
        this.caseId = 1;
        this.item = audio;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        switch (caseId) {
            case 0: {
                ActionHandler actions =
                        this.owner.actions;
                        // Selection mode is read from the owner's item, not from the captured
                        // audio. While it is on, the tap only toggles selection, and a null
                        // handler makes it a no-op.
                        boolean isSelected = this.owner.item.isSelectedMode;
                        DownloadActionLambda downloadAction = new DownloadActionLambda(this.item, this.owner);
                if (isSelected) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
                } else {
                    // Outside selection mode, the tap runs case 1 synchronously on the same audio.
                    downloadAction.invoke();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                AudioMessage attachment = this.item;
                DownloadStatus status = attachment.getStatus();
                // -1 marks a missing status and falls through to the download action
                int statusIndex = -1;
                if (status != null) {
                    // Statuses the switch map turns into 1 or 2 get the branches below. Anything
                    // else, including -1, dispatches DownloadAction.
                    statusIndex = CardValue.$SwitchMap$zA$d_2[status.ordinal()];
                }
                switch(statusIndex) {
                    case 1:
                        // Playback state ordinal 0 and 2 both start playback, 1 pauses, and any
                        // other ordinal throws NoWhenBranchMatchedException.
                        int stateIndex = attachment.getState().ordinal();
                        switch(stateIndex) {
                            case 0:
                                // owner.actions is dereferenced without a null test in this case,
                                // so the handler must be set before a tap reaches here.
                                this.owner.actions.dispatch(
                                        new AudioCommand(
                                                new PlayAction(
                                                        attachment
                                                )
                                        )
                                );
                                break;
                            case 1:
                                this.owner.actions.dispatch(
                                        new AudioCommand(
                                                        new PauseAction(
                                                        attachment
                                                )
                                        )
                                );
                                break;
                            case 2:
                                this.owner.actions.dispatch(new AudioCommand(new PlayAction(attachment)));
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        break;
                    // A status mapped to 2 dispatches CancelDownloadAction for the same
                    // attachment.
                    case 2:
                        this.owner.actions.dispatch(
                                new AudioCommand(
                                        new CancelDownloadAction(
                                                attachment
                                        )
                                )
                        );
                        break;
                    default:
                        this.owner.actions.dispatch(
                                new AudioCommand(
                                        new DownloadAction(
                                                attachment
                                        )
                                )
                        );
                }

                return Unit.INSTANCE;
            }
            default: {
                // Any caseId other than 0 and 1 opens the audio menu for the captured item.
                this.owner.actions.dispatch(new AudioCommand(new AudioMenuAction(this.item)));
                return Unit.INSTANCE;
            }
        }
    }
}
