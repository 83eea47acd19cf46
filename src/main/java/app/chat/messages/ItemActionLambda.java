/*
 * Handles taps on a generic attachment. Case 0 dispatches an OpenAction for the item's content.
 * Any other case toggles selection in selection mode, or otherwise asks the handler to open the
 * item by its id.
 */
package app.chat.messages;

import app.message3.Attachment;

import app.action.AttachmentCommand;
import app.action.OpenAction;

import handlers.ActionHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemActionLambda implements Function0 {
    public final int caseId;
    public final MessageAttachmentsView owner;
    public final Attachment item;

    public ItemActionLambda(MessageAttachmentsView owner, Attachment item, int id) {
        this.caseId = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        switch (caseId) {
            case 0:{
                ActionHandler actions =
                        this.owner.actions;
                // No selection-mode check here; owner.actions must be non-null.
                actions.dispatch(new AttachmentCommand(new OpenAction(this.item.content)));
                return Unit.INSTANCE;
            }
            default:{
            ActionHandler actions = this.owner.actions;
                // Selection mode comes from the owner's item; with a null handler, a tap in that
                // mode does nothing.
                if (this.owner.item.isSelectedMode) {
                    if (actions != null) {
                        actions.onSelectionClick();
                    }
        } else {
                    actions.open(this.item.getId());
            Unit result = Unit.INSTANCE;
        }
                return Unit.INSTANCE;
            }
        }
    }
}
