/*
 * Declares the entrance operations the domain needs: a password sign-in returning a SignInResult
 * and a pincode check returning a PincodeCheckResponse, each wrapped in a DeferredResult.
 */
package kz.garroro.mobile.modules.entrance.domain

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

interface EntranceGateway {

  fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult>

  fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse>
}
