/*
 * Exposes one property of a Group as a no-argument Kotlin function, the property chosen by kind.
 * The choices are the title, the muted state, the pinned state, whether the last message has a
 * positive creation time, whether the counter is positive, or, for any other kind, whether a
 * CHAT-type group's last message is an image sent by the client. The group is read each time
 * invoke runs, so results follow its current state.
 */
package groups.viewmodel;

import app.group.Group;
import app.group.LastMessage;
import app.chat.action.ChatType;
import senders.Sender;
import app.message3.Attachment2;
import app.message3.AttachmentType;

import kotlin.jvm.functions.Function0;

public final class ChatStateGetter implements Function0 {
    public final int kind;
    public final Group owner;

    public ChatStateGetter(Group owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        boolean isClientImage = false;
        switch (this.kind) {
            case 0:
                return this.owner.getTitle();
            case 1:
                return this.owner.getMuted();
            case 2:
                return this.owner.isPinned();
            case 3:
                LastMessage lastMessage = this.owner.getLastMessage();
                // A missing last message counts as created at time 0, so the result is false.
                return Boolean.valueOf((lastMessage != null ? lastMessage.getCreated() : 0L) > 0L);
            case 4:
                return Boolean.valueOf(this.owner.getCounter() > 0);
            default:
                // True when the last message of a chat is an image sent by the client.
                Group group = this.owner;
                if (group.getType() == ChatType.CHAT) {
                    LastMessage message = group.getLastMessage();
                    // A null message yields a null sender, which never equals CLIENT, so the
                    // dereference below only runs for a non-null message.
                    if ((message != null ? message.getSender() : null) == Sender.CLIENT) {
                        Attachment2 attachment = message.getAttachment();
                        // A null attachment compares as null and leaves the result false.
                        if ((attachment != null ? attachment.getType() : null) == AttachmentType.IMAGE) {
                            isClientImage = true;
                        }
                    }
                }
                return Boolean.valueOf(isClientImage);
        }
    }
}
