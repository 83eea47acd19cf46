package app.navigation3

/**
 * The calls module's incoming-call notification, as the call use cases and the resource
 * releaser hold it (CallNotificationController implements it). Each step reports its failure in
 * the Result instead of throwing.
 */
interface NotificationGateway {

    fun onInit(): Result<Unit>

    fun onRelease(): Result<Unit>

    /** Posts the call notification under [title]. */
    fun showNotification(title: String): Result<Unit>
}
