/*
 * Carries one account's identity fields, of which only userId and accountType are non-null; the
 * companion holds one shared ItemMapper.
 */
package auth.credential

import app.auth6.UserType
import app.cards.ItemMapper

class AccountInfo(
    val accountName: String?,
    val nickname: String?,
    val email: String?,
    val userId: String,
    val accountType: UserType,
    val region: String?,
    val token: String?
) {
    companion object {
        val default = ItemMapper(8)
    }
}
