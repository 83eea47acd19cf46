package action

/** An action a [screen.ScreenPresenter] is handed (tasks2.TaskRunnable kind 4 posts it). */
interface ScreenAction
