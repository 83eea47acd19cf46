package app.call.model;

/**
 * Base for call events; message holds the event name or text.
 */
public abstract class CallEvent {
    public final String message;

    public CallEvent(String str) {
        this.message = str;
    }

    /** Call log event: the call's data and the logger's call binding are set up (logged before "Init"). */
    public static final class DevicesConfigured extends CallEvent2 {
        public DevicesConfigured() {
            super("DevicesConfigured");
        }

        @Override
        public final KotlinClassRef getLevel() {
            return KotlinClassRef.KIBANA_INFO;
        }
    }

    /** Call log event: the first signalling event arrived, firstEventDuration ms after listening started. */
    public static final class ReceiveFirstEvent extends CallEvent2 {
        public final long firstEventDuration;

        public ReceiveFirstEvent(long firstEventDuration) {
            super("ReceiveFirstEvent");
            this.firstEventDuration = firstEventDuration;
        }

        @Override
        public final KotlinClassRef getLevel() {
            return KotlinClassRef.KIBANA_INFO;
        }

        @Override
        public java.util.LinkedHashMap<String, Object> toMap() {
            java.util.LinkedHashMap<String, Object> map = super.toMap();
            map.put("firstEventDuration", String.valueOf(firstEventDuration));
            return map;
        }
    }

    /** Call log event: session, SIP handle and registration are done, sessionDuration ms after they began. */
    public static final class CreateSessionCompleted extends CallEvent2 {
        public final long sessionDuration;

        public CreateSessionCompleted(long sessionDuration) {
            super("CreateSessionCompleted");
            this.sessionDuration = sessionDuration;
        }

        @Override
        public final KotlinClassRef getLevel() {
            return KotlinClassRef.KIBANA_INFO;
        }

        @Override
        public java.util.LinkedHashMap<String, Object> toMap() {
            java.util.LinkedHashMap<String, Object> map = super.toMap();
            map.put("sessionDuration", String.valueOf(sessionDuration));
            return map;
        }
    }
}
