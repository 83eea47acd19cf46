package app.model.widgets;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class TextWidgetData extends WidgetData {
    @NotNull
    public static final TextWidgetDataHolder Companion = new TextWidgetDataHolder();
    
    public final String text;

    // Bit 1 of seen marks whether text was present; otherwise it defaults to "".
    public TextWidgetData(int seen, String text) {
        // Unlike the titled widget, a missing text becomes empty, never null.
        if ((seen & 1) == 0) {
            this.text = "";
        } else {
            this.text = text;
        }
    }
}
