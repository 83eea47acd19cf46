package app.facecheck.event

/**
 * A state of the face check screen (idle, loading, a permission asked or answered, an alert
 * shown, done or dismissed). [token] ties the state to the verification it belongs to, when known.
 * Its states are sent like the other events (FaceCheckViewModel.sendEvent(Completed), the timeout
 * alerts' StepTimeoutAlertClose/Retry), so it is a [FaceCheckEvent]; it names no form.
 */
abstract class TimedToken(val token: String?) : FaceCheckEvent()
