/*
 * Turns a face-check result string and an optional verification id into one outcome: approve,
 * reject, photo verification with the id, or product verification with a ProductVerificationType.
 * Any unknown string throws JSException.
 */
package kz.garroro.mobile.modules.entrance.model

import kz.garroro.mobile.utils.json.JSException

sealed class FaceCheckResultCode {

  object Approve : FaceCheckResultCode()

  object Reject : FaceCheckResultCode()

  data class PhotoVerification(val verificationId: String) : FaceCheckResultCode()

  data class ProductVerification(val type: ProductVerificationType) : FaceCheckResultCode()

  companion object {
    fun forString(result: String, verificationId: String? = null) = when (result) {
        "approve" -> Approve
        "reject" -> Reject
        "photo-verification" -> if (verificationId != null) {
            PhotoVerification(verificationId)
        } else Reject
        "product-verification" -> ProductVerification(ProductVerificationType.DEFAULT)
        "card-verification" -> ProductVerification(ProductVerificationType.CARD)
        "contract-verification" -> ProductVerification(ProductVerificationType.CONTRACT)
        else -> throw JSException("resultCode","Cannot find value for key :'resultCode' in FaceCheckResultCode")
    }
  }
}
