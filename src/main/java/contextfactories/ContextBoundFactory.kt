package contextfactories

import app.chat.data.AttachmentManager
import app.chat.files.ChatFileManager
import app.gateway3.MessengerCacheWriter
import app.groups.GroupRepository
import app.permissions.PermissionChecker
import app.player.NoOpAudioPlayer
import app.startup4.AppStartupHook
import chat5.ChatConfig
import chatmodule.ChatModule
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.GarroroKzApp
import messagesmodule.MessagesModule
import messenger3.MessengerStorage

/**
 * Builds the messenger, chat and groups dependencies that need the application [context], the
 * one selected by [kind] (MessagesDepsResolver registers each kind under the class key it builds:
 * messages 9-12, chat 15-22, groups 23-25). Other dependencies come from the registry of the
 * module the kind is registered in.
 */
class ContextBoundFactory(private val context: GarroroKzApp, private val kind: Int) : (CoroutineScope) -> Any? {

    override fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // The messenger's cache writer over the messages registry's Room storage.
        9 -> MessengerCacheWriter(MessagesModule.registry.resolveInstance(MessengerStorage::class.hashCode()) as MessengerStorage)
        11 -> AppStartupHook(context)
        // The attachment manager reads files through the chat's file manager and the chat's config,
        // both from the chat registry.
        17 -> AttachmentManager(
            context,
            ChatModule.registry.resolveInstance(ChatFileManager::class.hashCode()) as ChatFileManager,
            ChatModule.registry.getOrCreate(ChatConfig::class.hashCode(), true, ChatModule.registry.createScope()) as ChatConfig,
        )
        19 -> ChatFileManager(context)
        22 -> NoOpAudioPlayer()
        23 -> PermissionChecker(context)
        24 -> GroupRepository(context)
        // Kinds 10 and 18 (the messenger's and the chat's Room databases), 12, 15, 16, 20, 21 and 25
        // are registered by MessagesDepsResolver, but what they build is not written yet.
        else -> throw IllegalArgumentException("ContextBoundFactory: kind $kind is not built here")
    }
}
