/*
 * Uploads one push token through the uploader held by the service and rethrows any upload failure
 * to the caller of invoke.
 */
package push

import app.notifications.PushTokenUploader
import kz.garroro.mobile.push_service.data.GarroroMessagingService

class TokenUploadHandler(private val service: GarroroMessagingService, private val token: String) {

    suspend operator fun invoke() {
        val notificationRepository: PushTokenUploader = service.tokenUploader.value

        notificationRepository.uploadPushToken(token).getOrThrow()
    }

}
