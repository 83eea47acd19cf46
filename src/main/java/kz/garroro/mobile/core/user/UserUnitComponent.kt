/*
 * Holds the user unit's dependencies behind UserUnitInterface and adds a clear step that resets
 * them.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.resolved

/**
 * Иерархия зависимостей юнита пользователей
 * @see UserUnitBuilder
 */
internal class UserUnitComponent(
    override val userController: UserController,
    override val userProfileImage: UserProfileImage,
    override val uploadImage: UploadImage,
    override val downloadImage: DownloadImage,
    override val deleteImage: DeleteImage
) : UserUnitInterface {
    /**
     * Resets profile image state, cancels the three image workers and wipes stored preferences,
     * all synchronously, so the result returned is already resolved with Unit.
     */
    fun clear(): DeferredResult<Unit> {
        userProfileImage.clear()
        uploadImage.cancel()
        downloadImage.cancel()
        deleteImage.cancel()
        UserPreferences.clear()
        return DeferredResult.resolved(Unit)
    }
}
