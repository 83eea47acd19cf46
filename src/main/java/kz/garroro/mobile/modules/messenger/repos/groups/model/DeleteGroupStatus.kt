/*
 * Maps the server's deletion status strings onto enum constants.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

enum class DeleteGroupStatus(val serverValue: String) {
    SUCCESS("success"),
    ERROR("error");

    companion object {

        /**
         * Compares each serverValue exactly, so null, unknown or differently cased input such as
         * "SUCCESS" returns null.
         */
        fun fromStringValue(value: String?): DeleteGroupStatus? {
            for (status in DeleteGroupStatus.values()) {
                if (value == status.serverValue) return status
            }
            return null
        }
    }
}
