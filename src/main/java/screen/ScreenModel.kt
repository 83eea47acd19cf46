package screen

import destination.DestinationCommand

/**
 * A screen's model as app.dispatch.ActionDispatcher kind 1 reads it: its navigator (closed once the state is
 * finished, otherwise asked to navigate to the chosen destination) and its state. No screen of this version posts
 * that kind, so nothing implements it yet.
 */
interface ScreenModel {

    val navigator: Navigator

    val state: State

    interface Navigator {

        fun close()

        fun navigate(command: DestinationCommand)
    }

    interface State {

        val isFinished: Boolean
    }
}
