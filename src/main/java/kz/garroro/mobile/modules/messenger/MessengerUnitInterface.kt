/*
 * Describes the messenger unit's public surface: the badge, push, config, reply and notification
 * parts, plus the repositories and attachment store that callers reach through the shared unit,
 * and one operation that clears push messages. Each part is a read-only property, so every caller
 * shares whatever instances the implementation holds.
 */
package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories

interface MessengerUnitInterface {
    val badgeManager: BadgeManager
    val pushManager: PushManager
    val configController: ConfigController
    val pushController: PushController
    val pushStateController: PushStateController
    val transferReplyController: TransferReplyController
    val notifyManager: NotifyManager
    val notifyUtils: NotificationUtils
    val repositories: MessengerRepositories
    val attachmentsStoreManager: AttachmentsStoreManager
    fun clearPushMessages()
}
