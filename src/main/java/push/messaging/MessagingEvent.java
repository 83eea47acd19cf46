package push.messaging;

/**
 * One messaging event as the delivery log sends it in protobuf form: which message, of what
 * kind, on which platform and app, and what happened to it (delivered or opened).
 */
public final class MessagingEvent {

    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final MessageType messageType;
    public final PlatformType sdkPlatform;
    public final String packageName;
    public final String collapseKey;
    public final int priority;
    public final int ttl;
    public final String topic;
    public final long bulkId;
    public final EventType event;
    public final String analyticsLabel;
    public final long campaignId;
    public final String composerLabel;

    public MessagingEvent(long projectNumber, String messageId, String instanceId, MessageType messageType,
            PlatformType sdkPlatform, String packageName, String collapseKey, int priority, int ttl, String topic,
            long bulkId, EventType event, String analyticsLabel, long campaignId, String composerLabel) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.messageType = messageType;
        this.sdkPlatform = sdkPlatform;
        this.packageName = packageName;
        this.collapseKey = collapseKey;
        this.priority = priority;
        this.ttl = ttl;
        this.topic = topic;
        this.bulkId = bulkId;
        this.event = event;
        this.analyticsLabel = analyticsLabel;
        this.campaignId = campaignId;
        this.composerLabel = composerLabel;
    }
}
