package agreement

/** The OAuth authorize state under the name the flow (kz.garroro.oauth.internal.OauthFlow) imports: app.agreement.AuthState. */
typealias AuthorizeState = app.agreement.ParcelableBaseW
