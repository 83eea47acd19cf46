/*
 * Sends one value to onAction when invoked with no arguments. The value depends on the variant and
 * on two properties of the captured group: whether its type is ChatType.CHAT and whether
 * group-based auth is enabled. Variant 0 always sends one of three singletons. Every other variant
 * sends the group itself, or nothing.
 */
package app.groups.ui;

import app.chat.action.ChatType;
import app.group.Group;
import app.groups.intent.CalendarItem;
import app.groups.intent.CardValidateResponseSerializers;
import app.model.parcel.EventRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatActionCallback implements Function0 {
    public final int variant;
    public final Group model;
    public final Function1 onAction;

    public ChatActionCallback(Group model, Function1 onAction, int variant) {
        this.variant = variant;
        this.model = model;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Group model = this.model;
                ChatType chatType = model.getType();
                ChatType chat = ChatType.CHAT;
                Function1 action = this.onAction;
                // Exactly one singleton is sent. CalendarItem goes for CHAT groups, even when
                // group-based auth is also on. EventRepository goes for other groups with
                // group-based auth, and CardValidateResponseSerializers goes for the rest.
                if (chatType == chat) {
                    action.invoke(CalendarItem.INSTANCE);
                } else if (model.isGroupBasedAuthEnabled()) {
                    action.invoke(EventRepository.INSTANCE);
                } else {
                    action.invoke(CardValidateResponseSerializers.INSTANCE);
                }
                break;
            default:
                Group model2 = this.model;
                // The model is forwarded only for CHAT groups or groups with group-based auth. For
                // any other group, onAction is not called at all.
                if (model2.getType() == ChatType.CHAT || model2.isGroupBasedAuthEnabled()) {
                    this.onAction.invoke(model2);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
