package app.agreement

/** The agreement results' base under the name AgreementDataResult / AgreementErrorResult extend: [AgreementState]. */
typealias ParcelableBase = AgreementState
