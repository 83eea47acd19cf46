package app.feature.support

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.room.RoomDatabase
import kotlin.result.LazyValue

/**
 * One class the compiler merged from several small ones, each caller using its own part; [kind] tells which.
 *
 * - kind 0: the aws analytics database's user_properties DAO (AnalyticsDatabase_Impl.getMetricDao builds it
 *   with the database): [database], and the [converters] that its insert adapter (MultiEntityInsertAdapter
 *   kind 2) encodes the value column with. As with the messenger's attachments DAO, the DAO itself holds them.
 * - kind 1: the full-screen permission prompt's host, which its buttons (app.permissions2
 *   FullScreenPermissionAction) read: the screen's [analytics] gateway (resolved on each click), its
 *   [context] and the [launcher] that opens the system page for full-screen intents.
 * - kind 24: the transfer recipient lookup's request body (PaymentHelpers.sendCardRequest sends its
 *   [cardNumber], [phoneNumber] and [requisiteInputMethod]; the transfer dialogs build it as
 *   `ContactRequest(24, ...)`).
 *
 * Its other parts (the users in app/listing, app/flow/collectors, app/payments2, ...) are not written here.
 */
class ListCallbacks private constructor(
    @JvmField val database: RoomDatabase?,
    @JvmField val kind: Int,
) {

    /** The user_properties DAO of [database]. */
    constructor(database: RoomDatabase) : this(database, 0)

    @JvmField var analytics: LazyValue? = null
    @JvmField var context: Context? = null
    @JvmField var launcher: ActivityResultLauncher<Intent>? = null

    /** The full-screen permission prompt's host (kind 1). */
    constructor(analytics: LazyValue, context: Context?, launcher: ActivityResultLauncher<Intent>) : this(null, 1) {
        this.analytics = analytics
        this.context = context
        this.launcher = launcher
    }

    @JvmField var cardNumber: String? = null
    @JvmField var phoneNumber: String? = null
    @JvmField var requisiteInputMethod: String? = null

    /** The recipient lookup's request body (kind 24): a card number or a phone number, and how it was entered. */
    constructor(kind: Int, cardNumber: String?, phoneNumber: String?, requisiteInputMethod: String?) : this(null, kind) {
        this.cardNumber = cardNumber
        this.phoneNumber = phoneNumber
        this.requisiteInputMethod = requisiteInputMethod
    }

    /** The column converters of the DAO: the DAO itself holds them. */
    val converters: ListCallbacks
        get() = this
}
