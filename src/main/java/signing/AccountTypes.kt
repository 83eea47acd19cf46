package signing

import http.RequestState
import network.AccountType

/** The alias a method's [AccountType] names, in the call form DepsInterceptor reads it with. */
fun AccountType.signatureType(): RequestState = signatureType
