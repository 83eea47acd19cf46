/*
 * Pincode check outcome: key may be null, and code is mutable.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode

class PincodeCheckResponse(val key: String?, var code: PincodeCheckCode)
