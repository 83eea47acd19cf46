package face_check.domain

import actions.model.AsyncError
import photo.VerificationFlow
import transfer.navigation.ContactInfo

/** Loads the face check scenarios for the given data and reports the flow or the error. */
interface FaceCheckScenariosUseCase {
    suspend fun invoke(
        faceCheckData: ContactInfo,
        onSuccess: (VerificationFlow) -> Unit,
        onError: (AsyncError) -> Unit,
    )
}
