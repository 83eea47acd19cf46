/*
 * Wires the user unit's dependencies in one pass: the user controller and the three image workers
 * are created first, then passed into UserProfileImage, and the same instances go into the
 * component, so both share one set of workers.
 */
package kz.garroro.mobile.core.user

import android.content.Context
import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.Actor

/**
 * Билдер для [иерархии зависимостей][UserUnitComponent] юнита пользователей
 */
internal class UserUnitBuilder {
    fun build(
        actor: Actor,
        context: Context,
        changeUserTypeCallback: () -> Boolean
    ): UserUnitComponent {
        // The callback is passed through unchanged; build never calls it.
        val userController: UserController = UserController(changeUserTypeCallback)

        val uploadImage = UploadImage(context)
        val downloadImage = DownloadImage(context)
        val deleteImage = DeleteImage(context)

        val userProfileImage = UserProfileImage(
            actor,
            context,
            userController,
            downloadImage,
            deleteImage,
            uploadImage
        )

        return UserUnitComponent(
            userController,
            userProfileImage,
            uploadImage,
            downloadImage,
            deleteImage
        )
    }
}
