package migration

/**
 * One step of the app start's config migration (app.chat.db.ChatQueries kind 19 builds 0x1a -> 0x1b
 * as kind 0 and 0x1b -> 0x1c as kind 1, the newer layer's form of the older
 * kz.garroro.mobile.core.ConfigsMigration): the start picks steps by [fromVersion] and [toVersion].
 * What each kind's migrate does is told nowhere in the project, so that member is not written.
 */
class VersionStep(val fromVersion: Int, val toVersion: Int, val kind: Int)
