package screen

import action.ScreenAction

/** Takes the screen's actions; tasks2.TaskRunnable kind 4 hands it one on the main thread. */
interface ScreenPresenter {
    fun onAction(action: ScreenAction)
}
