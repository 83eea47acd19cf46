package agreement

/** The OAuth types under the names the flow (kz.garroro.oauth.internal.OauthFlow) imports. */
typealias AlertResult = app.agreement.AlertResult
typealias PresentationMode = app.agreement.PresentationMode
