/*
 * Holds a single MessagingEvent, fixed at construction through a final field.
 */
package push.messaging;

public final class EventWrapper {

    public final MessagingEvent event;

    public EventWrapper(MessagingEvent event) {
        this.event = event;
    }
}
