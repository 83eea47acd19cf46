/*
 * Exposes a chat configuration through an internal field; start and stop do nothing and always
 * succeed.
 */
package app.attachments

import chat5.ChatConfig
import app.data.provider.BackgroundTask

class SettingsEffectHandler(
    internal val settingsConfig: ChatConfig
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
