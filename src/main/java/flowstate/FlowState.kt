package flowstate

import androidx.navigation.NavBackStackEntry

/** A flow's state: the back stack entry it stands on ([data]; FormActionLambda kind 19 navigates to its destination's route). */
class FlowState(
    val data: NavBackStackEntry,
)
