package sections

import states.ScreenState

// Chosen: String; nothing built tells the id's type (catalog.CatalogTask stands nowhere).
/** The catalog list scrolls to the item [targetId] (tasks2.TaskRunnable hands it to CatalogTask kind 0). */
class ScrollSection(val targetId: String) : ScreenState()
