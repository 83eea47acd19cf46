package sections

import states.ScreenState

/** The catalog section is hidden: no item to scroll to (tasks2.TaskRunnable passes a null target). */
class HiddenSection : ScreenState()
