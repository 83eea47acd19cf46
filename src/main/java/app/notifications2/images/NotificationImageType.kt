package app.notifications2.images

import kz.garroro.mobile.modules.messenger.entities.notification.NotificationGlideImageTarget

/** The size a push notification's image is decoded to: the large icon or the big picture. */
typealias NotificationImageType = NotificationGlideImageTarget.ImageSize
