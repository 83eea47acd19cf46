/*
 * Immutable holder of four strings (title, description, launch URL and code) that can turn itself
 * into a JSObject. getState builds a new object on each call and adds every field under its own
 * key through putNonBlankString; any throwable from this is rethrown unchecked. Equality compares
 * hash codes, which hashCode builds from the four strings in a fixed order.
 */
package app.shortcut;

import analytics5.ValueProvider;

import app.banners.OfferContent;
import app.json.JSObject;
import app.json.StateHolder;

public final class ShortcutInfo implements StateHolder, ValueProvider, OfferContent {
    public final String code;
    public final String description;
    public final String launchUrl;
    public final String title;

    public ShortcutInfo(String title, String description, String launchUrl, String code) {
        this.title = title;
        this.description = description;
        this.launchUrl = launchUrl;
        this.code = code;
    }

    @Override // app.json.StateHolder
    public final JSObject getState() {
        try {
            JSObject from = new JSObject((String) null);
            from.putNonBlankString("title", this.title);
            from.putNonBlankString("description", this.description);
            from.putNonBlankString("launchUrl", this.launchUrl);
            from.putNonBlankString("code", this.code);
            return from;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equality rests on hashCode alone, so two instances match whenever their four-field
            // hashes match.
            return (obj instanceof ShortcutInfo) && hashCode() == obj.hashCode();
        }
        return true;
    }

    public final int hashCode() {
        String str = this.title;
        // A null field counts as 0, and each step multiplies by 31 before the next field is added.
        // For example, a title hashing to 1 with all other fields null gives 1·31·31·31 = 29791.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.description;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.launchUrl;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.code;
        return hashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
