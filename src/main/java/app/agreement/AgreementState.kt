package app.agreement

import android.os.Parcelable

/**
 * The OAuth agreement screen's load state, as the flow's agreement live data carries it
 * (kz.garroro.oauth.internal.OauthFlow): [AgreementLoading], then AgreementDataResult or
 * AgreementErrorResult.
 */
abstract class AgreementState : Parcelable
