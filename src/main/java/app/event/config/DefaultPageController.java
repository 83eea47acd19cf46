package app.event.config;

import app.pages.PageController;

/**
 * The shared PageController that R8 had kept as a static on PriorityConfig (nothing reads it), split out unchanged.
 */
public final class DefaultPageController {
    /**
     * A shared default PageController built with 0, kept as a static on this class.
     */
    public static final PageController DEFAULT = new PageController(0);
}
