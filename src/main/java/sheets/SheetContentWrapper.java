package sheets;

import app.sheet.SheetContent;

/**
 * A built sheet content, as ActionWrapper kind 9 returns it: the content its action made, held for
 * the one that shows the sheet.
 */
public final class SheetContentWrapper {
    public final SheetContent content;

    public SheetContentWrapper(SheetContent content) {
        this.content = content;
    }

    public final SheetContent getContent() {
        return this.content;
    }
}
