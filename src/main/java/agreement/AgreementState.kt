package agreement

/** The OAuth agreement load state under the name the flow (kz.garroro.oauth.internal.OauthFlow) imports. */
typealias AgreementState = app.agreement.AgreementState
