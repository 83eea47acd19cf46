/*
 * Names the two delete actions, each paired with its server string.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

enum class DeleteActionType(val serverValue: String) {
    REMOVE_GROUP("remove-group"),
    REMOVE_MESSAGES("remove-messages")
}
