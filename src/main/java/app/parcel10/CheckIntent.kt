package app.parcel10

/**
 * What the check screen asks CheckViewModel to do (its `dispatchIntent`): load the check, cancel,
 * retry, report an activity relaunch, or submit a finished sub-check ([CheckResultWrapper]).
 * The R8 build named this base `android.support.v4.media.session.b_2`.
 */
abstract class CheckIntent

/** The intents that carry nothing. */
sealed class CheckIntentKind : CheckIntent() {
    /** Loads the check. */
    object Load : CheckIntentKind()

    /** The user cancelled: the view model reports a cancelled result. */
    object Cancel : CheckIntentKind()

    /** Shows the error state again. */
    object Retry : CheckIntentKind()
}

/** The activity was relaunched under the check (reported as a failure). */
object ActivityIntent : CheckIntent()
