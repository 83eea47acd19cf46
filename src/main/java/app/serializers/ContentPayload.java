/*
 * Serializable SubscriptionInfoExt subtype made of six optional strings; its Companion hands out
 * SubscriptionInfoExtInvertedSerializer through QSerializerHolder.
 */
package app.serializers;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.Serializable;

@Serializable
public final class ContentPayload extends SubscriptionInfoExt {

    public final String title;
    public final String subtitle;
    public final String description;
    public final String actionUrl;
    public final String iconUrl;
    public final String footerText;

    @NotNull
    public static final QSerializerHolder Companion = new QSerializerHolder();

    /**
     * seen0 is a presence mask. Bits 1, 2, 4, 8, 16 and 32 keep title, subtitle, description,
     * actionUrl, iconUrl and footerText, and any field whose bit is clear is null whatever was
     * passed. Example: seen0 = 5 (1 | 4) keeps title and description and sets the other four to
     * null.
     */
    public ContentPayload(int seen0, String title, String subtitle, String description, String actionUrl, String iconUrl, String footerText) {
        if ((seen0 & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen0 & 2) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = subtitle;
        }
        if ((seen0 & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        if ((seen0 & 8) == 0) {
            this.actionUrl = null;
        } else {
            this.actionUrl = actionUrl;
        }
        if ((seen0 & 16) == 0) {
            this.iconUrl = null;
        } else {
            this.iconUrl = iconUrl;
        }
        if ((seen0 & 32) == 0) {
            this.footerText = null;
        } else {
            this.footerText = footerText;
        }
    }
}
