package wrappers

import app.pages.PageController

/**
 * The Firebase component that app.screens.ScreenFactory builds (its ComponentFactory.create): it
 * holds the container's [PageController] for whoever asks the container for it.
 */
class PageWrapper(val controller: PageController)
