package sections

import states.ScreenState

/** The catalog list scrolls to the item [targetId] (tasks2.TaskRunnable hands it to CatalogTask kind 0). */
class ScrollSection(val targetId: String) : ScreenState()
