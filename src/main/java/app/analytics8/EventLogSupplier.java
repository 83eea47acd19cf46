/*
 * Lazily builds a log line describing a channel's counts after a storage change, so the string is
 * concatenated only when invoke runs.
 */
package app.analytics8;

import kotlin.jvm.functions.Function0;

public final class EventLogSupplier implements Function0 {
    public final int type;
    public final String priority;
    public final String channel;
    public final int eventsCount;
    public final long batchSize;

    public EventLogSupplier(String priority, String channel, int eventsCount, long batchSize, int type) {
        this.type = type;
        this.priority = priority;
        this.channel = channel;
        this.eventsCount = eventsCount;
        this.batchSize = batchSize;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Type 0 reports a removeEvents result and every other type reports saveEvent. For
        // example, priority high, channel web, 3 events and size 1024 give after saveEvent
        // priority[high] channel[web]: eventsCount=3; batchSize=1024.
        switch (this.type) {
            case 0:
                return "after removeEvents priority[" + this.priority + "] channel[" + this.channel + "]: eventsCount=" + this.eventsCount + "; batchSize=" + this.batchSize;
            default:
                return "after saveEvent priority[" + this.priority + "] channel[" + this.channel + "]: eventsCount=" + this.eventsCount + "; batchSize=" + this.batchSize;
        }
    }
}
