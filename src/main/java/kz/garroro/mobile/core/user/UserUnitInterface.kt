package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.profileImage.DeleteImage
import kz.garroro.mobile.common.profileImage.DownloadImage
import kz.garroro.mobile.common.profileImage.UploadImage

/**
 * Интерфейс для [иерархии зависимостей][UserUnitComponent] юнита пользователей
 * @see UserUnitBuilder
 */
interface UserUnitInterface {
    /**
     * Контроллер пользователя
     * @see UserController
     */
    val userController: UserController

    /**
     * Контроллер изображений
     * @see UserProfileImage
     */
    val userProfileImage: UserProfileImage

    /**
     * Raw image operations, the same instances used inside userProfileImage.
     */
    val uploadImage: UploadImage
    val downloadImage: DownloadImage
    val deleteImage: DeleteImage
}
