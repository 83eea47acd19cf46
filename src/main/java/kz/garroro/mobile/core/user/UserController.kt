package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.ValueListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.CloseSessionRequest
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.SignOutRequest
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.common.settings.actions.AccountElevateAction
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.utils.json.unitReader

/**
 * UserController control actual user information, control open/close session.
 */
class UserController(
        private val changeUserTypeCallback: () -> Boolean,
) {
    /**
     * UserInfo. Only non null value is allowed in callbacks.
     */
    var userInfo: UserInfo? = null
        private set

    /**
     * isAuthorized. Return true if user info was loaded.
     */
    val authorized: Boolean
        get() = userInfo != null

    private val log = Log(this)
    private val listeners = ValueListeners<UserSessionEvent>()
    private val nameListeners = ValueListeners<String>()

    /**
     * Listen userSession events
     */
    fun subscribe(listener: ValueListener<in UserSessionEvent>) {
        listeners.add(listener)
    }

    /**
     * Remove user session listener
     */
    fun unsubscribe(listener: ValueListener<in UserSessionEvent>) {
        listeners.remove(listener)
    }

    /**
     * Maintain user session open.
     * @param[userInfo] - user information.
     * @param[sessionOpenInfo] - session open information.
     * @return true userType is different means that it was changed and new dashboard was launched.
     */
    fun openSession(userInfo: UserInfo, sessionOpenInfo: SessionOpenInfo): Boolean {
        log.info("openSession: $userInfo")

        // Stored before any listener fires, so subscribers reading userInfo or authorized during
        // the Opened event already see the new user.
        this.userInfo = userInfo
        UserPreferences.setShowHowTo(userInfo.showHowTo)
        // The previous type must be read before it is overwritten on the next line, otherwise the
        // comparison would always be equal.
        val oldUserType = UserPreferences.getUserType()
        UserPreferences.setUserType(userInfo.userType)
        val userTypeChanged = if (oldUserType != userInfo.userType)
            // The callback only runs when the persisted type differs from the incoming one, and
            // its result becomes both the event flag and the return value.
            changeUserTypeCallback()
        else
            false

        listeners.fireValueChanged(UserSessionEvent.Opened(userInfo, sessionOpenInfo, userTypeChanged))

        return userTypeChanged
    }

    /**
     * Close active session and receipt notification.
     * @param[reason] - reason of closing session.
     * @param[title] - session close title.
     * @param[description] - session close description.
     */
    private fun closeSession(reason: SessionCloseReason, title: String? = null, description: String? = null) {
        log.info("closeUserSession: reason=$reason, title=$title, description=$description")
        var sessionCloseInfo = SessionCloseInfo(reason, title, description)
        val closedUser: UserInfo? = userInfo
        if (closedUser != null) {
            userInfo = null
        } else if (reason != SessionCloseReason.USER_SIGN_OUT) {
            sessionCloseInfo = SessionCloseInfo(SessionCloseReason.DOUBLE_TAP, title, description)
        }
        // Closed fires even when no user was open, in which case closedUser is null.
        listeners.fireValueChanged(UserSessionEvent.Closed(closedUser, sessionCloseInfo))
    }


    /**
     * Close active session and receipt notification.
     * @return true userType is different means that it was changed and new dashboard was launched.
     */
    suspend fun signOutAsync(): Boolean {
        // Only a stored KID_USER type triggers the callback here; every other type returns false.
        val userTypeChanged = if (UserPreferences.getUserType() === UserType.KID_USER)
            changeUserTypeCallback()
        else
            false

        // close active connection & on server side
        server.sendMessage(SignOutRequest, unitReader).awaitAsync()
        // Runs only after the server reply is awaited; if awaiting throws, the local session stays
        // open.
        closeSession(SessionCloseReason.USER_SIGN_OUT)
        return userTypeChanged
    }

    /**
     * Close active session and receipt notification.
     * @param[reason] - reason of closing session.
     * @param[title] - session close title.
     * @param[description] - session close description.
     */
    fun close(reason: SessionCloseReason, title: String? = null, description: String? = null) {

        // close active connection on server side
        server.sendMessage(if (reason === SessionCloseReason.USER_SIGN_OUT) SignOutRequest else CloseSessionRequest)
        // The request is sent without waiting, so the local session closes at once whatever the
        // server answers.
        closeSession(reason, title, description)
    }

    /**
     * Add listener for nameFromListener
     * @param[nameListener] - listener user for name update event.
     */
    fun addNameListener(nameListener: ValueListener<in String?>) {
        nameListeners.add(nameListener)
    }

    /**
     * Remove listener for getNameFromListener
     * @param[nameListener] - listener user for name update event.
     */
    fun removeNameListener(nameListener: ValueListener<in String?>) {
        nameListeners.remove(nameListener)
    }

    /**
     * Elevate Account
     *
     * @param[elevateProductType]  - Type of product
     * @param[productNumber]       - Product ID
     */
    suspend fun elevateAccountAsync(elevateProductType: ElevateProductType?, productNumber: String?) {
        // A null elevateProductType throws here, before any request is sent or local state is
        // changed.
        AccountElevateAction.call(elevateProductType!!.ordinal, productNumber).awaitAsync()

        //Change status in local userInfo
        userInfo = userInfo?.copy(
            userType = UserType.PRIVILEGED_USER
        )
    }

    /**
     * Set user's IIN in local user info
     */
    fun setIin(iin: String) {
        userInfo = userInfo?.copy(
                iin = iin
        )
    }

    /**
     * Support user's changing phone number
     */
    fun changePhoneNumber(login: String) {
        // The login is persisted even when no session is open, in which case userInfo stays null.
        AuthPreferences.login = login
        userInfo = userInfo?.copy(
                login = login
        )
    }
}
