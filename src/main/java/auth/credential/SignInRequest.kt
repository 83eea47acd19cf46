package auth.credential

/**
 * A sign-in request (login, user id hash, auth type and its value) under the name the entrance
 * screens and flows build it by (EntranceFlow, app.entrance.handlers.EntranceFragment) and
 * AuthResolver sends.
 */
typealias SignInRequest = SignInRequestData
