package app.externalcard.di

import app.lanlerex.KoinScope
import app.settings6.SharedResources

/**
 * The external-card module's Koin context: the one its mini app (ExternalCardMiniApp) and target
 * (ExternalCardTarget.AuthResultCallback) resolve from, SharedResources' second lazy.
 */
object ExternalCardKoinContext {
    val koin: KoinScope
        get() = SharedResources.secondaryLazy.value as KoinScope
}
