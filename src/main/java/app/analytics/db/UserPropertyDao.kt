/*
 * Lets one class stand in for several unrelated roles, chosen by the integer kind: a
 * user_properties DAO (kind 0), a mini-app config reader (kind 3), network and launch request
 * holders (kinds 6 and 7), a view binding root (kind 8), an EGL objects provider (kind 9) and a
 * subscriptions cache writer (kind 12). Each constructor fixes kind and fills the two untyped
 * slots primary and secondary, and every method casts those slots to the types its role expects. A
 * method called on an instance of another kind fails with a ClassCastException rather than a clear
 * error. For the EGL role, release only destroys contexts that createEglContext has recorded, so
 * those calls come first.
 */
@file:Suppress("UNCHECKED_CAST")

package app.analytics.db

import actors.Actor
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import app.chat.db.EntityInsertAdapter2 as EntityAdapter
import android.content.Context
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.util.GlUtil.GlException
import androidx.media3.common.GlObjectsProvider
import androidx.media3.common.GlTextureInfo
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Util
import app.feature.support.SupportHolder as JsonCache
import api.config.ApiEndpoint
import kz.garroro.mobile.core.RemoteConfig.TransfersContactIconMode as ContactsIconStyle
import di.AppComponents
import app.parcel.factory.TextCallback as DialogActionListener
import events.ActionEvent
import app.model4.Feature
import httpapi.HeaderName as HeaderField
import java.util.Collections
import app.json.JSObject as JsonWriter
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.kb_logger.impl.db.LoggerDatabase_Impl
import app.analytics20.UserProperty
import app.sheet.ErrorLabelFactory
import app.sms.remote.TransferApi as LaunchDataSource
import logging.Loggers
import messages.HttpErrorMessage
import messages.LaunchErrorMessage
import di.AppComponents as NavigationProvider
import launch.GetCategoryRequest as LaunchRequest
import app.chat.model2.DeepLink2 as ActionRequest
import kz.garroro.mobile.core.navigation.NavigationManager as ActionResolver
import belvevo.dtos.ErrorWrapper as LaunchErrorResponse
import belvevo.dtos.LaunchResponseWrapper as LaunchResponse
import base.error.BaseError as ApiError
import app.sheet.fromException
import base.error.Failure
import base.error.CheckoutResult as Outcome
import base.error.Success
import retrofit2.HttpException
import payments.ui.PaymentPageFragment as HostFragment
import app.appsettings.updater.AppConfigManager as AppSettings
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationApi
import app.network2.NetworkApi as DataSource
import app.cache6.FileSink as KeyValueStorage
import app.categories.SubscriptionsCache as SubscriptionsCacheData
import app.categories.SubscriptionItemData
import app.callback3.AppComponent as CacheGuard
import featureflags.isFeatureEnabled
import tracking.Analytics

class UserPropertyDao : androidx.viewbinding.ViewBinding, GlObjectsProvider, DialogActionListener {
    /**
     * Set once by each constructor; among the members shown, only getRoot and the single-argument
     * constructor read it, while the other methods trust the caller to hold an instance of the
     * matching kind.
     */
    val kind: Int
    /**
     * Together with secondary this is the role's state; both slots are public and mutable, so
     * reassigning one changes what later casts in the methods see.
     */
    var primary: Any? = null
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Assigns by parameter name, so the result equals the three-argument constructor given the
     * same secondary and primary values.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Primary becomes the cache that saveSubscriptions casts back and writes through; the actor
     * has to be an ActivityTaskScheduler or this cast throws.
     */
    constructor(actor: Actor) {
        this.kind = 12
        // The cache's constructor names the key saveSubscriptions writes under ("subscriptions").
        val subscriptionsCache = JsonCache(actor as app.dispatch3.ActivityTaskScheduler)
        this.primary = subscriptionsCache
        this.secondary = CacheGuard(0)
    }

    constructor(context: Context, dataSource: DataSource) {
        this.kind = 6
        this.primary = context
        this.secondary = dataSource
    }

    /**
     * Same slot layout as the kind 6 constructor, but validateOwnSession needs this form because
     * it casts secondary to the launch data source.
     */
    constructor(context: Context, launchDataSource: LaunchDataSource) {
        this.kind = 7
        this.primary = context
        this.secondary = launchDataSource
    }

    /**
     * Kind 3 serves getContactsIconStyle, getSmsVerificationApi and the three scan-flag methods,
     * all of which look up settings under the name held in secondary.
     */
    constructor(appSettings: AppSettings, miniAppName: String) {
        this.kind = 3
        this.primary = appSettings
        this.secondary = miniAppName
    }

    constructor(database: LoggerDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = EntityAdapter(7)
    }

    /** The context of the network-service holder (kind 6, as app.transfer3.DeferredFactory reads it). */
    val context: Context
        get() = primary as Context

    /** The network service of the holder (kind 6): the NetworkApi app.gateway.NetworkHolder builds it over. */
    val dataSource: DataSource
        get() = secondary as DataSource

    /** The logger database of the user-properties DAO (kind 0, built by LoggerDatabase_Impl.getSettingsDao). */
    val database: LoggerDatabase_Impl
        get() = primary as LoggerDatabase_Impl

    /** The user-properties DAO's insert adapter (kind 0): one user_properties row, OR REPLACE on its mapKey. */
    val insertAdapter: EntityAdapter
        get() = secondary as EntityAdapter

    /**
     * The user property stored under [key], or null (kind 0; the query of the aws twin,
     * app.feature.support.PagingState.getUserProperties). The value column holds the plain text.
     */
    suspend fun getUserProperty(key: String): UserProperty? =
        performSuspending(database, true, false) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT * FROM user_properties WHERE mapKey = ?")
            // The finally block closes the statement even when binding, stepping or reading a
            // column throws.
            try {
                statement.bindText(1, key)
                // Only the first matching row is read; when step finds none, the query yields
                // null.
                if (statement.step()) {
                    // Column indices are resolved by name after the first step, so the SELECT *
                    // column order does not matter, but a missing column throws.
                    val mapKeyIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "mapKey")
                    val valueIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "value")
                    val isSendIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "isSend")
                    val createdIndex = ErrorLabelFactory.columnIndexOrThrow(statement, "created")
                    UserProperty(
                        statement.getText(mapKeyIndex),
                        statement.getText(valueIndex),
                        statement.getLong(isSendIndex).toInt() != 0,
                        statement.getLong(createdIndex)
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

    /** Stores a new user property row through [insertAdapter] (kind 0), in a write transaction. */
    suspend fun insertUserProperty(property: UserProperty) {
        // The flags passed here mark the work as a write, unlike the read-only call in
        // getUserProperty.
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            insertAdapter.insert(connection, property)
        }
    }

    /** Replaces the value of the user property under [key] and stamps it with the current time (kind 0). */
    suspend fun updateUserProperty(key: String, value: String) {
        // The new created value is whole seconds times 1000, so it is in milliseconds but
        // truncated: an update at 12:00:07.750 stores a time ending in 7000. A key with no row
        // changes nothing and raises no error.
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare(
                "UPDATE user_properties SET value = ?, created = (strftime('%s',CURRENT_TIMESTAMP) * 1000) WHERE mapKey = ?"
            )
            try {
                statement.bindText(1, value)
                statement.bindText(2, key)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Deletes the user properties last written more than [maxAgeMillis] ago (kind 0; their created time, which
     * inserts and updates stamp), as the aws twin's deleteUserPropertiesOlderThan.
     */
    suspend fun deleteOlderThan(maxAgeMillis: Long) {
        // The cutoff is fixed before waiting for a connection, so that wait does not shift it;
        // with now at 1_000_000_000_000 and maxAgeMillis 86_400_000 the bound is 999_913_600_000.
        // A negative age puts the bound in the future, so every row older than that future moment
        // is deleted.
        val bound = System.currentTimeMillis() - maxAgeMillis
        performSuspending(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("DELETE FROM user_properties WHERE created < ?")
            try {
                // The comparison is strict, so a row created exactly at the bound is kept.
                statement.bindLong(1, bound)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /**
     * Kind 9 gets the containers its methods cast to. Any other kind gets immutable
     * empty lists in both slots.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // With no share context, each context createEglContext makes shares objects with
                // none of the others.
                this.primary = EGL14.EGL_NO_CONTEXT
                this.secondary = ArrayList<EGLContext>()
            }
            else -> {
                // Empty lists only fill the slots; a method that casts them to anything else
                // throws.
                this.primary = Collections.emptyList<Any>()
                this.secondary = Collections.emptyList<Any>()
            }
        }
    }

    /**
     * Throws the GlException that GlUtil raises when the context cannot be created, and in that
     * case the list is left unchanged.
     */
    @Throws(GlException::class)
    override fun createEglContext(display: EGLDisplay, configId: Int, attributes: IntArray): EGLContext {
        // Every context made here is kept in secondary so release() can go through all of them with a
        // display.
        val newContext = GlUtil.createEglContext(this.primary as EGLContext, display, configId, attributes)
        (this.secondary as ArrayList<EGLContext>).add(newContext)
        return newContext
    }

    @Throws(GlException::class)
    override fun createEglSurface(display: EGLDisplay, surface: Any, colorTransfer: Int, isEncoderInputSurface: Boolean): EGLSurface {
        // The body R8 inlined here is media3 GlUtil.createEglSurface (its config and surface attribute
        // helpers are private there), called as it stands.
        return GlUtil.createEglSurface(display, surface, colorTransfer, isEncoderInputSurface)
    }

    /**
     * Builds a framebuffer around an existing texture: it generates one framebuffer name, binds it
     * and attaches texId at level 0. The framebuffer is left bound when the method returns.
     */
    override fun createBuffersForTexture(texId: Int, width: Int, height: Int): GlTextureInfo {
        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        // Each GL call is followed by a check that throws on a pending GL error, so a failure
        // stops the method before the next step.
        GlUtil.checkGlError()
        GLES20.glBindFramebuffer(36160, framebuffers[0])
        GlUtil.checkGlError()
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texId, 0)
        GlUtil.checkGlError()
        val framebuffer = framebuffers[0]
        // Only a framebuffer is made here, so the renderbuffer id of GlTextureInfo gets -1.
        return GlTextureInfo(texId, framebuffer, -1, width, height)
    }

    @Throws(GlException::class)
    override fun createFocusedPlaceholderEglSurface(context: EGLContext, display: EGLDisplay): EGLSurface {
        // Delegates unchanged; the placeholder surface is made current on the given context and
        // display.
        return GlUtil.createFocusedPlaceholderEglSurface(context, display)
    }

    override fun getRoot(): View {
        // Kind 8 holds a ConstraintLayout; every other kind is cast to DsIsland, which throws for
        // the slot contents of kinds such as 0 or 9.
        return when (kind) {
            8 -> this.primary as ConstraintLayout
            else -> this.primary as DsIsland
        }
    }

    override fun showMessage(action: String) {
        // Primary must be the payment page fragment and secondary the screen key string.
        val fragment = this.primary as HostFragment
        // Only the exact string "update" navigates; any other action is just tracked.
        if (action == "update") {
            val activity = fragment.activity
            // A detached fragment has no activity, so the update screen is skipped but the event
            // is still tracked.
            if (activity != null) {
                val component = NavigationProvider.component()
                val request = ActionRequest(Uri.parse("action://app/update"))
                val resolved = (component.resolver as ActionResolver).resolve(request)
                // The resolver may give null for the update link, in which case nothing opens.
                resolved?.open(activity)
            }
        }
        // Tracking runs for every action, including "update", after any navigation.
        val tracker = Analytics.tracker()
        val screenInfo = fragment.getScreenInfo()
        val screenKey = this.secondary as String
        tracker.track(ActionEvent(action, screenKey, screenInfo, 2))
    }

    @Throws(GlException::class)
    override fun release(display: EGLDisplay) {
        // The list is fetched from secondary on every pass, and contexts are destroyed in creation
        // order.
        var index = 0
        while (true) {
            val contexts = this.secondary as ArrayList<EGLContext>
            if (index >= contexts.size) {
                return
            }
            GlUtil.destroyEglContext(display, contexts[index])
            index++
        }
    }

    /** The app settings the transfers remote config reads (kind 3), as MultiCurrencyAmountWidget reads them. */
    val appConfigManager: AppSettings
        get() = primary as AppSettings

    /** The mini app name the transfers remote config reads its settings under (kind 3). */
    val configKey: String
        get() = secondary as String

    fun getContactsIconStyle(): ContactsIconStyle {
        val miniAppName = this.secondary as String
        // A missing config for the mini app leaves value null, which falls through to DEFAULT.
        val config = (this.primary as AppSettings).getMiniAppConfig(miniAppName)
        val value = config?.optString("contactsIcon")
        // Matching is exact and case-sensitive, so "with-label" gives WITH_LABEL but "With-Label"
        // gives DEFAULT.
        val style = when (value) {
            "default" -> ContactsIconStyle.DEFAULT
            "with-label" -> ContactsIconStyle.WITH_LABEL
            "old-plus" -> ContactsIconStyle.OLD_PLUS
            else -> null
        }
        return style ?: ContactsIconStyle.DEFAULT
    }

    fun getSmsVerificationApi(): SmsVerificationApi {
        val config = (this.primary as AppSettings).getMiniAppConfig(this.secondary as String)
        val value = config?.optString("transferSmsVerificationApi")
        // A missing config or value falls back to RETRIEVER_API.
        return value?.let { SmsVerificationApi.forString(it) } ?: SmsVerificationApi.RETRIEVER_API
    }

    fun isCardToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        // Scans the toggles in order and stops at the first Feature whose name matches exactly;
        // each element is cast to Feature, so another element type throws.
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersCardToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        // When no toggle matches, foundItem stays null and isFeatureEnabled decides the result for
        // null.
        return isFeatureEnabled(foundItem)
    }

    fun isGoldToCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        // Same scan as the card-to-gold flag, differing only in the toggle name.
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    fun isGoldToGoldCardScanEnabled(): Boolean {
        val miniAppName = this.secondary as String
        // Same scan again, for the gold-to-gold toggle name.
        val iterator = ((this.primary as AppSettings).getFeatureToggles(miniAppName) as Iterable<*>).iterator()
        var foundItem: Feature? = null
        while (iterator.hasNext()) {
            val element = iterator.next() as Feature
            if (element.name == "TransfersGoldToGoldCardScanEnabled") {
                foundItem = element
                break
            }
        }
        return isFeatureEnabled(foundItem)
    }

    suspend fun validateOwnSession(id: String, key: String?): Outcome {
        try {
            // Adding the pair yields a new map in which the version header replaces any value
            // buildHeaders already put under that name.
            val headers = buildHeaders() + Pair("X-Api-Version", "4.7")
            val launchDataSource = this.secondary as LaunchDataSource
            val endpoint = AppComponents.network.endpoint as ApiEndpoint
            val url = endpoint.absoluteUrl
            // The key may be null and is passed as it is inside the request body.
            val response = launchDataSource.sendRequest(url, headers, LaunchRequest(id, key))
            return Success((response as LaunchResponse).data.toDomain())
        } catch (e: HttpException) {
            Loggers.of(this).error(HttpErrorMessage(e, 0))
            val errorBody = e.response()?.errorBody()?.string()
            // A missing error body becomes the text "null", which the nullable serializer decodes
            // to null, so the result is a Failure built from the HttpException itself.
            val errorText = errorBody.toString()
            val context = this.primary as Context
            return try {
                // Malformed or unexpected JSON throws here and becomes a Failure built from the
                // parse exception instead of the HTTP one.
                val errorResponse = Json.decodeFromString(LaunchErrorResponse.serializer().nullable, errorText)
                val apiError = errorResponse?.error
                if (apiError != null) {
                    Failure(apiError)
                } else {
                    Failure(ApiError.fromException(context, e))
                }
            } catch (parseError: Exception) {
                Failure(ApiError.fromException(context, parseError))
            }
        } catch (e: Exception) {
            // Any other failure, including a bad cast of a slot or of the response, is logged and
            // turned into a Failure using the context in primary.
            Loggers.of(this).error(LaunchErrorMessage(0, e))
            return Failure(ApiError.fromException(this.primary as Context, e))
        }
    }

    fun saveSubscriptions(list: List<*>) {
        // The cast is unchecked, so elements of another type are only caught later when the data
        // is serialized.
        val cacheData = SubscriptionsCacheData(list as List<SubscriptionItemData>)
        val subscriptionsCache = this.primary as JsonCache
        val currentTimeMillis = System.currentTimeMillis()
        val writer = JsonWriter(null as String?)
        writer.putObject("data", cacheData)
        // The timestamp is taken in milliseconds just before writing, and each save replaces the
        // stored JSON under the cache key.
        writer.putLong(currentTimeMillis, "updateDate")
        val json = writer.toString()
        (subscriptionsCache.storage as KeyValueStorage).putString(subscriptionsCache.key as String, json)
    }

    companion object {
        @JvmStatic
        fun buildHeaders(): LinkedHashMap<String, String> {
            // The headers come from the shared HTTP client, and only the fields listed below are
            // requested.
            val network = AppComponents.get().httpClient
            val fields = arrayOf(
                HeaderField.Token, HeaderField.TimeZone, HeaderField.InstallId, HeaderField.CallState,
                HeaderField.PlatformVersion, HeaderField.PlatformType, HeaderField.AppBuild, HeaderField.AppVersion,
                HeaderField.DeviceId, HeaderField.DeviceBrand, HeaderField.DeviceModel, HeaderField.Locale,
                HeaderField.RequestId, HeaderField.AuthTicket, HeaderField.IpAddress, HeaderField.ScreenWidth,
                HeaderField.ScreenHeight
            )
            // The fields are passed in this order, and the LinkedHashMap keeps insertion order for
            // the map it returns.
            return network.buildHeaders(fields)
        }

        // Counts the rows needed for itemCount items when a row holds perRow items
        @JvmStatic
        fun countRows(itemCount: Int, perRow: Int): Int {
            // inRow counts items in the current row and rows counts rows already closed.
            var inRow = 0
            var rows = 0
            for (item in 0 until itemCount) {
                // Reaching perRow closes a row and starts the next empty; with itemCount 4 and
                // perRow 2 this happens after items 1 and 3, giving rows 2 and inRow 0.
                if (++inRow == perRow) {
                    rows++
                    inRow = 0
                } else if (inRow > perRow) {
                    // Reached only when perRow is 0 or negative, where every item closes a row and
                    // inRow is reset to 1.
                    rows++
                    inRow = 1
                }
            }
            // One more row is added only when inRow + 1 exceeds perRow; for 4 items and perRow 2
            // that is 1 > 2, which is false, so the result is 2.
            return if (inRow + 1 > perRow) rows + 1 else rows
        }
    }
}
