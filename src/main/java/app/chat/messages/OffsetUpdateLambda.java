/*
 * Callbacks for one attachment view that either report a position or react to taps. Cases 0, 1, 2,
 * 4, 7, 9, 10, 11 and any unmatched id read the owner's host state, unpack its value into x and y,
 * and pass them to updateOffset. Cases 3, 5, 6 and 8 handle taps. In selection mode they only
 * toggle selection; otherwise case 3 opens a downloaded file, 5 starts a download, 6 cancels one
 * and 8 does nothing.
 */
package app.chat.messages;

import androidx.compose.runtime.MutableState;

import app.action.AttachmentCommand;
import app.action.CancelDownloadAction;
import app.action.DownloadAction;
import app.action.OpenFileAction;

import geometry.ColorValue;

import handlers.ActionHandler;

import app.message3.Attachment2;
import app.message3.DownloadStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OffsetUpdateLambda implements Function0 {
    public final int caseId;
    /**
     * Supplies host, actions and item. Every case reads these fields at call time rather than at
     * construction.
     */
    public final MessageAttachmentsView owner;

    public OffsetUpdateLambda(MessageAttachmentsView owner, int id) {
        this.caseId = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        switch (caseId) {
            case 11: {
                MutableState host = owner.host;
                // With no host state there is no position to report, so the call returns without
                // touching the handler.
                if (host == null) {
                    return Unit.INSTANCE;
                } else {
                    // getValue is read once per axis, and each result is packed with packedValue
                    // before getX or getY unpacks its half.
                    float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                    float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                    // owner.actions is dereferenced here without a null test.
                    owner.actions.updateOffset(x, y);
                    return Unit.INSTANCE;
                }
            }
            // Cases 0, 1, 2, 4, 7, 9, 10 and the default repeat case 11 line for line.
            case 0: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 5: {
                ActionHandler actions = owner.actions;
                // Selection mode takes precedence over the download: the tap only toggles
                // selection, and with a null handler it does nothing.
                if (owner.item.isSelectedMode) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
                } else {
                    Attachment2 attachment2 = owner.item.getAttachment();
                    // Without an attachment there is nothing to download, so the tap is dropped.
                    if (attachment2 != null) {
                        actions.dispatch(new AttachmentCommand(new DownloadAction(attachment2)));
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ActionHandler actions = owner.actions;
                if (owner.item.isSelectedMode) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
                } else {
                    Attachment2 attachment2 = owner.item.getAttachment();
                    if (attachment2 != null) {
                        // Same guards as case 5, but the attachment gets CancelDownloadAction
                        // instead.
                        actions.dispatch(new AttachmentCommand(new CancelDownloadAction(attachment2)));
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 8: {
                ActionHandler actions = owner.actions;
                // Case 8 reacts only in selection mode; outside it, the tap is ignored.
                if (owner.item.isSelectedMode) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;

            }
            case 10: {
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
            case 3: {
                ActionHandler actions = owner.actions;
                if (owner.item.isSelectedMode) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
                } else {
                    Attachment2 attachment2 = owner.item.getAttachment();
                    // Opening needs both an attachment and the DOWNLOADED status. The null test
                    // comes first, so getStatus is never called on null, and any other status
                    // ignores the tap.
                    if (attachment2 != null && attachment2.getStatus() == DownloadStatus.DOWNLOADED) {
                        OpenFileAction itemAction = new OpenFileAction(attachment2);
                        AttachmentCommand command = new AttachmentCommand(itemAction);
                        owner.actions.dispatch(command);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any id outside 0 to 11 also reports the offset.
                MutableState host = owner.host;
                if (host == null) {
                    return Unit.INSTANCE;
                }
                float x = ColorValue.getX(ColorValue.packedValue(host.getValue()));
                float y = ColorValue.getY(ColorValue.packedValue(host.getValue()));
                owner.actions.updateOffset(x, y);
                return Unit.INSTANCE;
            }
        }
    }
}
