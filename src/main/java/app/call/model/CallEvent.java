package app.call.model;

/**
 * Base for call events; message holds the event name or text.
 */
public abstract class CallEvent {
    public final String message;

    public CallEvent(String str) {
        this.message = str;
    }

    /** Call log event at KIBANA_INFO under its code. */
    private abstract static class InfoEvent extends CallEvent2 {
        InfoEvent(String code) {
            super(code);
        }

        @Override
        public final KotlinClassRef getLevel() {
            return KotlinClassRef.KIBANA_INFO;
        }
    }

    /** Info event that also logs one duration in ms, as a string under durationKey. */
    private abstract static class DurationEvent extends InfoEvent {
        private final String durationKey;
        private final long duration;

        DurationEvent(String code, String durationKey, long duration) {
            super(code);
            this.durationKey = durationKey;
            this.duration = duration;
        }

        @Override
        public java.util.LinkedHashMap<String, Object> toMap() {
            java.util.LinkedHashMap<String, Object> map = super.toMap();
            map.put(durationKey, String.valueOf(duration));
            return map;
        }
    }

    /** Call log event: the call's data and the logger's call binding are set up (logged before "Init"). */
    public static final class DevicesConfigured extends InfoEvent {
        public DevicesConfigured() {
            super("DevicesConfigured");
        }
    }

    /** Call log event: the first signalling event arrived, firstEventDuration ms after listening started. */
    public static final class ReceiveFirstEvent extends DurationEvent {
        public ReceiveFirstEvent(long firstEventDuration) {
            super("ReceiveFirstEvent", "firstEventDuration", firstEventDuration);
        }
    }

    /** Call log event: session, SIP handle and registration are done, sessionDuration ms after they began. */
    public static final class CreateSessionCompleted extends DurationEvent {
        public CreateSessionCompleted(long sessionDuration) {
            super("CreateSessionCompleted", "sessionDuration", sessionDuration);
        }
    }
}
