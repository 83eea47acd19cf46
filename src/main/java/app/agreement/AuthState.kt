package app.agreement

/**
 * The OAuth authorize step's state (OauthFlow's authorize live data): AuthorizeLoading, then
 * AuthSuccessResult or AuthErrorResult, whose common base is [ParcelableBaseW].
 */
typealias AuthState = ParcelableBaseW
