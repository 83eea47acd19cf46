package groups.viewmodel;

import app.group.Group2;
import app.group.LastMessage;
import app.chat.action.ChatType;
import senders.Sender;
import app.message3.Attachment2;
import app.message3.AttachmentType;

import kotlin.jvm.functions.Function0;

public final class ChatStateGetter implements Function0 {
    public final int kind;
    public final Group2 owner;

    public ChatStateGetter(Group2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        boolean isClientImage = false;
        // Kinds 0 to 4 read title, muted, pinned, has-last-message and unread flags; any other
        // kind falls to the client-image check.
        switch (this.kind) {
            case 0:
                return this.owner.title;
            case 1:
                return this.owner.muted;
            case 2:
                return this.owner.isPinned;
            case 3:
                LastMessage lastMessage = this.owner.lastMessage;
                // A missing last message counts as created at 0, so it yields false, as does any
                // non-positive timestamp.
                return Boolean.valueOf((lastMessage != null ? lastMessage.created : 0L) > 0L);
            case 4:
                // A zero or negative counter yields false.
                return Boolean.valueOf(this.owner.counter > 0);
            default:
                // True when the last message of a chat is an image sent by the client.
                Group2 group = this.owner;
                // Only CHAT-type groups qualify; a null message or attachment yields false through
                // the null-safe comparisons.
                if (group.type == ChatType.CHAT) {
                    LastMessage message = group.lastMessage;
                    if ((message != null ? message.sender : null) == Sender.CLIENT) {
                        Attachment2 attachment = message.attachment;
                        if ((attachment != null ? attachment.type : null) == AttachmentType.IMAGE) {
                            isClientImage = true;
                        }
                    }
                }
                return Boolean.valueOf(isClientImage);
        }
    }
}
