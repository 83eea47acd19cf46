/*
 * Serializable alert model whose constructor takes a presence bitmask first: bit 1 marks title,
 * bit 2 subtitle, bit 4 items, bit 8 extras. The title is required, while an absent subtitle or
 * item list becomes null and absent extras become an empty map. childSerializers lists the
 * per-field serializers, with null for the two strings, and Companion returns AlertSerializer.
 */
package app.models.remote;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

import maps.MapUtils;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Alert {
    public final String title;
    public final String subtitle;
    public final List items;
    public final Map extras;
    public static final KSerializer[] childSerializers = {null, null, new ArrayListSerializer(accounts2.ActionSerializer.INSTANCE), new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)};
    @NotNull
    public static final RemoteSerializerJ Companion = new RemoteSerializerJ();

    public Alert(int i2, String str, String str2, List list, Map map) {
        // Example: with a mask of 6, bit 1 is clear, so the missing-field exception is thrown even
        // though subtitle and items are present.
        if (1 != (i2 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i2, 1, accounts2.AlertSerializer.INSTANCE.getDescriptor());
            // Not reached, since the helper always throws; it ends the branch so the final title
            // field is never left unassigned.
            throw null;
        }
        this.title = str;
        if ((i2 & 2) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = str2;
        }
        if ((i2 & 4) == 0) {
            this.items = null;
        } else {
            this.items = list;
        }
        // With a mask of 1, only title is taken: subtitle and items become null, while extras
        // becomes an empty map rather than null.
        if ((i2 & 8) == 0) {
            this.extras = MapUtils.emptyMap();
        } else {
            this.extras = map;
        }
    }
}
