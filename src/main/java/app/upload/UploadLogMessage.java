/*
 * Builds one log line about a PriorityUploader lazily. Nothing is formatted until invoke runs, and
 * the uploader's hashCode, name and channelName are read at that moment. Each message names the
 * uploader and its channel, then the step and the stored event id. Variant 0 reports a scheduled
 * retryUploading, 1 a linger timer for scheduleUpload, 2 the start of uploadEvents, and any other
 * value an empty finish of uploadEvents.
 */
package app.upload;

import helpers.Strings;

import kotlin.jvm.functions.Function0;

public final class UploadLogMessage implements Function0 {
    public final int variant;
    public final String eventId;
    public final PriorityUploader item;

    /**
     * The third argument is the variant; the string is the event id appended last to every
     * message.
     */
    public UploadLogMessage(PriorityUploader priorityUploader, String str, int i) {
        this.variant = i;
        this.item = priorityUploader;
        this.eventId = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                PriorityUploader priorityUploader = this.item;
                // Strings.startBuilder receives the hash code with the "Priority@" and "[" pieces;
                // the name, channel and step text are appended after it.
                StringBuilder builder = Strings.startBuilder(priorityUploader.hashCode(), "Priority@", "[");
                builder.append(priorityUploader.name);
                builder.append("] (");
                builder.append(priorityUploader.channelName);
                builder.append(") schedules retryUploading id: ");
                builder.append(this.eventId);
                return builder.toString();
            case 1:
                PriorityUploader priorityUploader2 = this.item;
                // This message is built by hand and also reads priorityConfig.lingerSec at invoke
                // time. For hash 123, name "main", channel "ch", lingerSec 5 and id "e1", it
                // yields Priority@123[main] ((ch)) starting timer lingerSec(5) for scheduleUpload:
                // e1.
                StringBuilder sb = new StringBuilder();
                sb.append("Priority@");
                sb.append(priorityUploader2.hashCode());
                sb.append("[");
                sb.append(priorityUploader2.name);
                sb.append("] ((");
                sb.append(priorityUploader2.channelName);
                sb.append(")) starting timer lingerSec(");
                sb.append(priorityUploader2.priorityConfig.lingerSec);
                sb.append(") for scheduleUpload: ");
                sb.append(this.eventId);
                return sb.toString();
            case 2:
                PriorityUploader priorityUploader3 = this.item;
                StringBuilder builder2 = Strings.startBuilder(priorityUploader3.hashCode(), "Priority@", "[");
                builder2.append(priorityUploader3.name);
                builder2.append("] (");
                builder2.append(priorityUploader3.channelName);
                builder2.append(") starting uploadEvents id: ");
                builder2.append(this.eventId);
                return builder2.toString();
            default:
                PriorityUploader priorityUploader4 = this.item;
                StringBuilder builder3 = Strings.startBuilder(priorityUploader4.hashCode(), "Priority@", "[");
                builder3.append(priorityUploader4.name);
                builder3.append("] (");
                builder3.append(priorityUploader4.channelName);
                builder3.append(") finishes empty uploadEvents id: ");
                builder3.append(this.eventId);
                return builder3.toString();
        }
    }
}
