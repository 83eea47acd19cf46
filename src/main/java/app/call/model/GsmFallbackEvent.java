/*
 * Call log event "GsmFallback" that adds no fields; getLevel always returns KIBANA_INFO.
 */
package app.call.model;

public final class GsmFallbackEvent extends CallEvent2 {
    public final KotlinClassRef type = KotlinClassRef.KIBANA_INFO;

    public GsmFallbackEvent() {
        super("GsmFallback");
    }

    @Override
    public final KotlinClassRef getLevel() {
        return type;
    }
}
