/*
 * Serializable pair of optional title and subtitle strings, built from a presence bitmask.
 */
package app.model.widgets;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class TitledWidgetData {
    @NotNull
    public static final TitledWidgetHolder Companion = new TitledWidgetHolder();
    
    public final String title;
    
    public final String subtitle;

    // Bits of seen mark which properties were present; missing ones stay null.
    public TitledWidgetData(int seen, String title, String subtitle) {
        // For example, seen = 2 leaves title null but keeps the given subtitle, while seen = 3
        // keeps both values.
        if ((seen & 1) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 2) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = subtitle;
        }
    }
}
