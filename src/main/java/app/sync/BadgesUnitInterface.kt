/*
 * Declares the contract for a unit holding a BadgeCollection: callers read or observe the
 * collection, register listeners per owner object, reach a Session and SettingsStore, and run
 * suspend requests whose fetch variants return a Result.
 */
package app.sync

import app.badge2.BadgeCollection

interface BadgesUnitInterface {

    fun badgeCollection(): BadgeCollection

    fun subscribe(owner: Any, listener: (Any?, Int) -> Unit)

    fun unsubscribe(owner: Any)

    fun observe(owner: Any, callback: (BadgeCollection) -> Any?)

    fun session(): Session

    fun settingsStore(): SettingsStore

    fun reset()

    suspend fun sendRequest(organizationId: Int, groupId: String)

    suspend fun syncGroupBadges(organizationId: Int, groupId: String)

    suspend fun fetch(
        isOctaParent: List<String>,
        fetchBelowFilter: Int,
        messageId: String?,
        deactivatedScore: Int,
        deeplinkUrl: String?
    ): Result<Unit>

    /**
     * Takes the same parameters as fetch, without the deep link url.
     */
    suspend fun fetchDirect(
        isOctaParent: List<String>,
        fetchBelowFilter: Int,
        messageId: String?,
        deactivatedScore: Int
    ): Result<Unit>

    suspend fun fetchValue(organizationId: Int, groupId: String): Result<String>

    /**
     * Like fetchValue, but also takes a list of types and a limit.
     */
    suspend fun fetchValueOfTypes(types: List<String>, limit: Int, groupId: String, organizationId: Int): Result<String>

    interface Session {
        fun nextId(): Int
    }

    interface SettingsStore {
        fun read(): Any?
    }
}
