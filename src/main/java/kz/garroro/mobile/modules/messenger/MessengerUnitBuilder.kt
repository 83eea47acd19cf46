/*
 * Wires the messenger's dependencies into one MessengerUnitComponent. It opens the "messages" Room
 * database and a single-thread executor, and hands both to each store and to
 * MessengerRepositories. Objects are built in dependency order: the badge and push-state
 * controllers first, then PushController, which PushManager wraps, then the reply, attachment and
 * config controllers. Each call to build creates a new database instance and executor.
 */
package kz.garroro.mobile.modules.messenger

import android.content.Context
import androidx.room.Room
import java.util.concurrent.Executors
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.badge.BadgeRepository
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.stores.AttachmentsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.PushStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.TransferReplyStore

class MessengerUnitBuilder {

    fun build(
        actor: Actor,
        context: Context,
        metaUnit: MetaInterface,
        userController: UserController
    ): MessengerUnitComponent {
        // A single-thread executor runs its tasks one at a time in submission order. The factory
        // only gives that thread a recognizable name.
        val dbThreadPool = Executors.newSingleThreadExecutor { task ->
            Thread(task, "garroro-db-thread")
        }
        // Uses App.context, not the context parameter. fallbackToDestructiveMigration makes Room
        // drop and recreate the tables when no migration exists for a schema version change, so
        // the stored data is lost.
        val database = Room.databaseBuilder(App.context, MessagesDatabase::class.java, "messages")
            .fallbackToDestructiveMigration()
            .build()
        val badgeRepository = BadgeRepository(context)
        val notifyManager = NotifyManager()
        val notifyUtils = NotificationUtils()
        val badgeManager = BadgeManager(actor, badgeRepository)
        val pushStateController = PushStateController(actor, context)
        val messengerRepos = MessengerRepositories(actor, database, dbThreadPool)
        // PushController receives the badge manager, push-state controller and repositories built
        // above, plus its own PushStore on the shared database and executor.
        val pushController = PushController(
            actor,
            metaUnit,
            PushStore(database, dbThreadPool),
            notifyUtils,
            badgeManager,
            pushStateController,
            messengerRepos
        )
        // PushManager reuses the pushController, pushStateController and badgeManager instances
        // built above, not new copies.
        val pushManager = PushManager(
            actor,
            notifyManager,
            pushController,
            pushStateController,
            badgeManager
        )
        val msgReplyController = TransferReplyController(
            actor,
            TransferReplyStore(database, dbThreadPool)
        )
        val attachmentsStoreManager = AttachmentsStoreManager(AttachmentsStore(database, dbThreadPool))
        val configController = ConfigController(actor, context)
        // The context parameter and userController are passed through unchanged. The database,
        // executor, badge repository and stores are not passed directly.
        return MessengerUnitComponent(
            actor,
            context,
            userController,
            badgeManager,
            pushManager,
            configController,
            pushController,
            pushStateController,
            msgReplyController,
            notifyManager,
            notifyUtils,
            messengerRepos,
            attachmentsStoreManager
        )
    }
}
