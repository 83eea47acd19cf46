package app.chat.db

import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.net.Uri
import android.preference.PreferenceManager
import android.view.ActionMode
import android.view.Menu
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.camera.core.ImageCaptureException
import app.actions.ServerLogAction
import app.cache.SubscriptionsCacheBinding
import app.chooseimage.camera.CameraFragment
import app.core.SessionStateBinding
import app.sheet.fromException as fromContext
import app.events.ServerEvent
import app.headers.HeaderName
import app.keys2.ParcelHelpers
import app.network2.NetworkApi
import app.callbacks.SwitchedSupplier as LazyProvider
import base.error.BaseError
import base.error.Failure as DataError
import base.error.CheckoutResult as DataResult
import base.error.Success as DataSuccess
import logging.wrapClassOf
import app.serializers.DeleteSubscriptionRequest
import app.serializers.RenameSubscriptionRequest
import app.serializers.SubscriptionResponse
import app.serverlog.ServerLogInitializer
import serverlog.ServerLogSender
import app.services.FragmentHost
import app.startup2.ComponentHolder
import app.categories.SubscriptionData
import app.categories.SubscriptionsCache
import kz.garroro.core.ui.design_system.core_components.cell.DsCellImage
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.messenger.chat.data.sources.local.database.ChatDatabase_Impl
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.annotation.Annotation
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import recycler.BoundsCallback
import com.google.firebase.FirebaseApp
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import com.google.firebase.installations.local.PersistedInstallation
import com.google.firebase.installations.local.PersistedInstallationEntry

// The meaning of first and second depends on kind, which selects the role of this instance.
class ChatDatabaseHolder(val kind: Int, var first: Any?, var second: Any?) :
    androidx.viewbinding.ViewBinding, k.a_2, app.util3.K_2, androidx.camera.core.impl.utils.futures.FutureCallback<Void?> {

    constructor(servicesUnitComponent: FragmentHost, servicesKkzUnitComponent: SessionStateBinding) : this(
        18, servicesUnitComponent, servicesKkzUnitComponent
    )

    constructor(requestSubscriptionsGateway: ChatDatabaseHolder, getCacheSubscriptionsGateway: SubscriptionsCacheBinding) : this(
        12, requestSubscriptionsGateway, getCacheSubscriptionsGateway
    )

    constructor(context: Context, dataSource: NetworkApi) : this(7, context, dataSource)

    /**
     * Both values are lazy, so nothing is built until first use; logServerEvent forces second.
     */
    constructor(context: GarroroKzApp) : this(2, null, null) {
        this.first = lazy(ServerLogInitializer(context, 0))
        this.second = lazy(LazyProvider(this, 16))
    }

    constructor(database: ChatDatabase_Impl) : this(0, database, EntityInsertAdapter2(0))

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            8 -> {}
            9 -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
            10 -> {
                first = d6.c_2(null)
                second = HashMap<d6.h, d6.c_2>()
            }
            else -> {
                first = Any()
                second = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            }
        }
    }

    constructor(app: GarroroKzApp, name: String?, str: String?) : this(
        3,
        null,
        name
    ) {
        val applicationContext: Context = app.applicationContext
        val sharedPreferences: SharedPreferences
        sharedPreferences = if (str == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        } else {
            // Mode 0 is Context.MODE_PRIVATE. A null str selects the default preferences file.
            applicationContext.getSharedPreferences(str, 0)
        }
        this.first = sharedPreferences
    }

    constructor(firebaseApp: FirebaseApp) : this(19, null, firebaseApp)

    constructor(delegate: g.z_2, callbackWrapper: Hz.h) : this(11, callbackWrapper, delegate)

    /**
     * The holder starts with a = 0, and every bounds check sets a before calling a().
     */
    constructor(callback: BoundsCallback) : this(14, callback, U3.a_2().apply { a = 0 })

    constructor(d1: String) : this(15, d1, null)

    constructor(d1: EditText) : this(4, d1, null) {
        val h1 = M2.h(d1)
        this.second = h1
        d1.addTextChangedListener(h1)
        // Double-checked under M2.a_2.a, so one shared editable factory is built per process and
        // used by every EditText.
        if (M2.a_2.b == null) {
            synchronized(M2.a_2.a) {
                if (M2.a_2.b == null) {
                    val a = M2.a_2()
                    try {
                        // initialize = false loads the class without running its static
                        // initialisers. If the lookup fails, c stays unset and the factory is
                        // still installed.
                        M2.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            M2.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the change watcher class is optional
                    }
                    M2.a_2.b = a
                }
            }
        }
        d1.setEditableFactory(M2.a_2.b)
    }

    /**
     * The server log form's (kind 2) lazy scheduler, [first]; the log sender in [second] is built
     * over its value (SwitchedSupplier kind 16).
     */
    val scheduler: Lazy<Any?>
        get() = first as Lazy<Any?>

    fun logServerEvent(event: ServerEvent) {
        val holder = second as Lazy<*>
        val logSender = holder.value as ServerLogSender
        // Posting is skipped when add reports the event as already present.
        if (!logSender.sentEntries.add(event)) return

        val action = ServerLogAction(18, logSender, event)
        logSender.workerActor.post(action)
    }

    /** Sends a server analytics event (the log sender's [logServerEvent], under its readers' name). */
    fun send(request: ServerEvent) = logServerEvent(request)

    override fun a(outputFileResults: tL.l_2) {
        val uri = outputFileResults.d as Uri?
        (this.first as CameraFragment).logger.debug("saved image: $uri")

        (this.second as Continuation<Uri?>).resumeWith(Result.success(outputFileResults.d as Uri?))
    }

    override fun b(exception: ImageCaptureException) {
        (this.first as CameraFragment).logger.onError(exception)

        (this.second as Continuation<Uri?>).resumeWith(Result.failure(exception))
    }

    /**
     * The annotation map is copied, so later putAnnotation calls leave this record unchanged. With
     * no annotations added, the record gets an empty map.
     */
    fun buildHeaderRecord(): q9.b_2 {
        val properties = this.second as HashMap<Class<*>, Any>?
        val unmodifiableMap: Map<Class<*>, Any> = if (properties == null) Collections.emptyMap() else Collections.unmodifiableMap(
            HashMap(properties))
        return q9.b_2(this.first as String, unmodifiableMap)
    }

    fun containsEntry(id: WorkGenerationalId): Boolean {
        synchronized(first!!) {
            return (second as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    /**
     * Header building runs outside the try, so a failure there propagates instead of becoming a
     * DataError.
     */
    suspend fun deleteTransferSubscription(extId: String): DataResult {
        val endpoint = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Delete URL")
        val headerNames = endpoint.headerNames?.toTypedArray()

        val map: MutableMap<String, String> = LinkedHashMap()

        // Endpoint-specific header names win over the default set.
        if (headerNames != null) {
            map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
        } else {
            map.putAll(buildDefaultHeaders())
        }

        val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
        if (features != null) {
            map["X-Features"] = features
        }
        // Set last, so this value replaces any X-Api-Version the header provider produced.
        map["X-Api-Version"] = "4.4"

        return try {
            val baseRequest = DeleteSubscriptionRequest(extId)

            val dataSource = this.second as NetworkApi
            val response = dataSource.deleteSubscription(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Delete URL").url,
                map,
                baseRequest
            )
            DataSuccess(response)
        } catch (e: Exception) {
            // first must be a Context, which means this instance needs to have been built with
            // kind 7.
            wrapClassOf(this).onError(e)
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }

    /**
     * Visits indexes from, inclusive, up to to, exclusive, in either direction. For example, from
     * = 5, to = 0 visits 5 down to 1. from == to checks nothing and returns null. A preferred
     * match returns at once. For the acceptable flag, the last matching child visited wins. A flag
     * of 0 skips that check.
     */
    fun findMatchingChild(from: Int, to: Int, preferredBoundsFlag: Int, acceptableBoundsFlag: Int): View? {
        var acceptable: View? = null

        val outBounds = (this.first as BoundsCallback).parentStart
        val inBounds = (this.first as BoundsCallback).parentEnd

        val incrementValue = if (from < to) 1 else -1

        var i = from
        while (i != to) {
            val child = (this.first as BoundsCallback).getChildViewAt(i)!!

            val childLeft = (this.first as BoundsCallback).getChildStart(child)
            val childRight = (this.first as BoundsCallback).getChildEnd(child)

            // The same holder is reused for every child and shared with isViewVisible, so its
            // fields always hold the last check made.
            val holder = this.second as U3.a_2
            holder.b = outBounds
            holder.c = inBounds
            holder.d = childLeft
            holder.e = childRight
            if (preferredBoundsFlag != 0) {
                holder.a = preferredBoundsFlag
                if (holder.a()) {
                    return child
                }
            }
            if (acceptableBoundsFlag != 0) {
                holder.a = acceptableBoundsFlag
                if (holder.a()) {
                    acceptable = child
                }
            }
            i += incrementValue
        }

        return acceptable
    }

    fun removeFromCache(h1: d6.h): Any? {
        val map = this.second as HashMap<d6.h, d6.c_2>
        var node: d6.c_2? = map[h1]
        if (node == null) {
            node = d6.c_2(h1)
            map[h1] = node
        } else {
            // For a key already present, the stored node keeps its own key, and a() is called on
            // the lookup key passed in.
            h1.a()
        }

        // move the entry to the front of the list
        node.d.c = node.c
        node.c.d = node.d
        node.d = (this.first as d6.c_2)
        node.c = node.d.c
        node.c.d = node
        node.d.c = node

        // Takes values from the end of the node's list, so the values stored under one key come
        // back last-in, first-out. The key stays in the map and the list even when this empties
        // its bucket. A result of null covers both a new key and an empty bucket.
        val size = node.b?.size ?: 0
        return if (size > 0) {
            node.b.removeAt(size - 1)
        } else null
    }

    override fun getRoot(): View {
        return this.first as DsCellImage
    }

    /** The cell image binding's (kind 5) image view; the same DsCellImage is its root. */
    val image: Any?
        get() = second

    /**
     * Double-checked lazy init. The path is built once and kept in first, so later calls return
     * the same File. For example, a key of "k" gives "PersistedInstallation.k.json" in filesDir.
     */
    fun getInstallationFile(): File {
        if (this.first == null) {
            synchronized(this) {
                val file = this.first as File?
                if (file == null) {
                    val firebaseApp = this.second as FirebaseApp
                    val context = firebaseApp.applicationContext
                    val dir: File = context.filesDir
                    val persistenceKey = (this.second as FirebaseApp).persistenceKey

                    this.first = File(dir, "PersistedInstallation.$persistenceKey.json")
                }
            }
        }
        return this.first as File
    }

    suspend fun callTransferSubscription(): DataResult {
        return try {
            val headerNames = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Call URL").headerNames?.toTypedArray()

            val map: MutableMap<String, String> = LinkedHashMap()

            if (headerNames != null) {
                map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
            } else {
                map.putAll(buildDefaultHeaders())
            }

            val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
            features?.let { map["X-Features"] = it }
            // This call uses version 4.6, while rename and delete send 4.4.
            map["X-Api-Version"] = "4.6"

            val dataSource = this.second as NetworkApi
            val response = dataSource.getSubscriptions(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Call URL").url,
                map
            ) as SubscriptionResponse

            DataSuccess(response.toDomain())
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }

    /**
     * The JSON is written to a temp file in the same directory and then renamed over the target,
     * so the target never holds a partly written file. JSON, IO and rename failures are all
     * swallowed, which leaves any previous file in place.
     */
    fun writeInstallation(a_: PersistedInstallationEntry) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("Fid", a_.firebaseInstallationId)
            jSONObject.put("Status", a_.registrationStatus.ordinal)
            jSONObject.put("AuthToken", a_.authToken)
            jSONObject.put("RefreshToken", a_.refreshToken)
            jSONObject.put("TokenCreationEpochInSecs", a_.tokenCreationEpochInSecs)
            jSONObject.put("ExpiresInSecs", a_.expiresInSecs)
            jSONObject.put("FisError", a_.fisError)
            val firebaseApp = this.second as FirebaseApp
            val context = firebaseApp.applicationContext
            val createTempFile = File.createTempFile(
                "PersistedInstallation", "tmp", context.filesDir)
            val fileOutputStream = FileOutputStream(createTempFile)
            fileOutputStream.write(jSONObject.toString().toByteArray(charset("UTF-8")))
            fileOutputStream.close()

            if (!createTempFile.renameTo(this.getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused: IOException) {
        }
    }

    /**
     * refresh = true always hits the network. Otherwise a present cache entry is returned as is. A
     * missing or unreadable entry is deleted and the network is called. The network result is not
     * written back here.
     */
    suspend fun getSubscriptions(refresh: Boolean): DataResult {
        val cacheGateway = this.second as SubscriptionsCacheBinding
        val cached = cacheGateway.storage.read("subscriptions", SubscriptionsCache.FACTORY).getOrNull() as SubscriptionsCache?

        var shouldRequest = true
        if (!refresh) {
            if (cached != null) {
                shouldRequest = false
            } else {
                (this.second as SubscriptionsCacheBinding).storage.delete("subscriptions")
            }
        }

        if (!shouldRequest) {
            // A cached entry with no list becomes an empty list rather than null.
            val ownerSubscription = cached?.subscriptions ?: emptyList()
            return DataSuccess(SubscriptionData(ownerSubscription, null))
        }

        // first here is the kind 7 holder passed to the kind 12 constructor.
        return (this.first as ChatDatabaseHolder).callTransferSubscription()
    }

    fun isViewVisible(view: View): Boolean {
        val outBounds = (this.first as BoundsCallback).parentStart
        val inBounds = (this.first as BoundsCallback).parentEnd

        val childLeft = (this.first as BoundsCallback).getChildStart(view)
        val childRight = (this.first as BoundsCallback).getChildEnd(view)

        val holder = this.second as U3.a_2

        holder.b = outBounds
        holder.c = inBounds
        holder.d = childLeft
        holder.e = childRight
        holder.a = 0b110000000000011
        val isViewPartiallyVisible = holder.a()

        return isViewPartiallyVisible
    }

    /**
     * This future is never expected to fail, so any failure is rethrown.
     */
    override fun onFailure(p0: Throwable) {
        throw IllegalStateException("Future should never fail. Did it get completed by GC?", p0)
    }

    override fun onSuccess(value: Void?) {
        (this.first as Surface).release()
        (this.second as SurfaceTexture).release()
    }

    companion object {
        @JvmStatic
        fun buildDefaultHeaders(): LinkedHashMap<String, String> {
            val holder = ComponentHolder.get()

            return holder.headerProvider.buildHeaders(arrayOf(HeaderName.Token,
                HeaderName.TimeZone,
                HeaderName.InstallId,
                HeaderName.CallState,
                HeaderName.PlatformVersion,
                HeaderName.PlatformType,
                HeaderName.AppBuild,
                HeaderName.AppVersion,
                HeaderName.DeviceId,
                HeaderName.DeviceBrand,
                HeaderName.DeviceModel,
                HeaderName.Locale,
                HeaderName.RequestId,
                HeaderName.AuthTicket,
                HeaderName.IpAddress
            ))
        }
    }

    override fun p(mode: k.b_2, menu: l.l_2): Boolean {
        val x0: ViewGroup = (this.second as g.z_2).x0
        view.A_2.c(x0)

        val wrapper = this.first as Hz.h
        val actionMode = wrapper.j(mode)

        val menus = wrapper.p as app.stream.codec.I_2
        // Each wrapped menu is cached per menu, so repeated prepare calls reuse one wrapper.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = l.A_2(wrapper.e as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (wrapper.d as ActionMode.Callback).onPrepareActionMode(actionMode, wrappedMenu)
    }

    override fun o(mode: k.b_2) {
        val wrapper = this.first as Hz.h
        val actionMode = wrapper.j(mode)

        (wrapper.d as ActionMode.Callback).onDestroyActionMode(actionMode)

        (this.second as g.z_2).apply {
            if (this.t0 != null) {
                this.L.decorView.removeCallbacks(this.u0)
            }
            if (this.s0 != null) {
                val v0 = this.v0
                v0?.b()

                val animator = view.L_2.a(this.s0)
                animator.a(0.0f)
                this.v0 = animator
                animator.d(g.q_2(this@ChatDatabaseHolder, 2))
            }

            (this.Q as g.k_2).onSupportActionModeFinished(this.r0)
            // Cleared only after the finished callback has received the old value.
            this.r0 = null
            val x0: ViewGroup = this.x0
            view.A_2.c(x0)
            this.H()
        }
    }

    /**
     * The lookup and insert share the lock with the other entry methods, so two callers can never
     * create two entries for one id.
     */
    fun getOrCreateEntry(id: WorkGenerationalId): StartStopToken {
        synchronized(first!!) {
            var o = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>)[id]
            if (o == null) {
                o = StartStopToken(id)
                (second as LinkedHashMap<WorkGenerationalId, StartStopToken>)[id] = o
            }
            return o
        }
    }

    fun putAnnotation(annotation: Annotation) {
        if (second == null) {
            second = HashMap<Class<*>, Any>()
        }
        (second as HashMap<Class<*>, Any>)[annotation.annotationType()] = annotation
    }

    fun putInCache(h1: d6.h, o1: Any?) {
        val map = second as HashMap<d6.h, d6.c_2>

        var node = map[h1]
        if (node == null) {
            node = d6.c_2(h1)
            node.d = node
            // append the new entry at the end of the list
            node.d = (first as d6.c_2).d
            node.c = (first as d6.c_2)
            (first as d6.c_2).d = node
            node.d.c = node
            map[h1] = node
        } else {
            h1.a()
        }
        // The value list is created on the first put, so a node made by removeFromCache can have a
        // null list.
        if (node.b == null) node.b = ArrayList()

        node.b.add(o1)
    }

    /**
     * A missing or unparsable file yields an empty object, so every field takes its default: Fid
     * null, Status 0, both times 0.
     */
    fun readInstallation(): PersistedInstallationEntry {
        val byte = ByteArrayOutputStream()
        val r5 = ByteArray(16384)

        val jSONObject: JSONObject = try {
            getInstallationFile().inputStream().use {
                while (true) {
                    val i = it.read(r5, 0, 16384)
                    if (i < 0) {
                        break
                    }
                    byte.write(r5, 0, i)
                }
            }
            JSONObject(byte.toString())
        } catch (unused: IOException) {
            JSONObject()
        } catch (unused: JSONException) {
            JSONObject()
        }

        val optString = jSONObject.optString("Fid", null)
        val optInt: Int = jSONObject.optInt("Status", 0)

        val optString2 = jSONObject.optString("AuthToken", null)
        val optString3 = jSONObject.optString("RefreshToken", null)
        val optLong = jSONObject.optLong("TokenCreationEpochInSecs", 0L)
        val jSONObject2 = jSONObject.optLong("ExpiresInSecs", 0L)
        val optString4 = jSONObject.optString("FisError", null)

        val rStatus = PersistedInstallation.RegistrationStatus.values()
        // Status is used as an index. A stored value outside the array's range throws here.
        val rStatus1 = rStatus[optInt]
        if (rStatus1 == null) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (rStatus1 == null) " registrationStatus" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }

        val long = jSONObject2

        return PersistedInstallationEntry.builder().setFirebaseInstallationId(optString).setRegistrationStatus(rStatus1).setAuthToken(optString2)
            .setRefreshToken(optString3).setExpiresInSecs(long).setTokenCreationEpochInSecs(optLong).setFisError(optString4).build()
    }

    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun readKeyset(): ByteArray {
        val name = second as String?
        try {
            // A missing pref surfaces as FileNotFoundException. A value that fails to parse
            // surfaces as CharConversionException.
            val string = (first as SharedPreferences).getString(name, null) ?: throw FileNotFoundException(
                "can't read keyset; the pref value $name does not exist")

            return com.google.crypto.tink.subtle.Hex.decode(string)
        } catch (e: ClassCastException) {
            throw CharConversionException("can't read keyset; the pref value $name is not a valid hex string")
        } catch (e2: IllegalArgumentException) {
            throw CharConversionException("can't read keyset; the pref value $name is not a valid hex string")
        }
    }

    fun removeEntry(id: WorkGenerationalId): StartStopToken? {
        synchronized(first!!) {
            return (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Walks the c direction from the head. With two keys holding 2 and 0 values, the
            // output is "GroupedLinkedMap( {k1:2}, {k2:0} )". The trailing ", " is cut only when
            // at least one entry was printed.
            10 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as d6.c_2
                var current = head.c
                var hasItems = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    builder.append(current.b?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hasItems = true
                }
                if (hasItems) {
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Matching entries are collected into a separate map first and only then removed, so the map
     * is not modified while it is being iterated.
     */
    fun removeWorkSpecs(workSpecId: String): List<StartStopToken> {
        synchronized(first!!) {
            val map = second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            val filtered = map.filter { it.key.workSpecId == workSpecId }
            filtered.keys.forEach {
                (second as LinkedHashMap<*, *>).remove(it)
            }
            return filtered.values.toList()
        }
    }

    /**
     * Walks from head.d towards head, returning the last value of the first bucket that still
     * holds one. Each empty bucket it passes is unlinked, dropped from the map, and has a() called
     * on its key. Returns null only after every bucket turned out empty, which leaves the list
     * holding just the head.
     */
    fun evictOldest(): Any? {
        val list = this.first as d6.c_2
        var lru = list.d
        while (lru != list) {
            val size = lru.b?.size ?: 0
            val evictValue: Any? = if (size > 0) {
                lru.b.removeAt(size - 1)
            } else null

            if (evictValue != null) {
                return evictValue
            }

            lru.d.c = lru.c
            lru.c.d = lru.d
            val key = lru.a
            (second as HashMap<*, *>).remove(key)
            key.a()
            // lru still keeps its own links after being unlinked, so lru.d reaches the next
            // candidate.
            lru = lru.d
        }

        return null
    }

    suspend fun renameTransferSubscription(extId: String, name: String): DataResult {
        return try {
            val headerNames = ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Rename URL").headerNames?.toTypedArray()

            val map: MutableMap<String, String> = LinkedHashMap()

            if (headerNames != null) {
                map.putAll(ComponentHolder.get().headerProvider.buildHeadersByName(headerNames))
            } else {
                map.putAll(buildDefaultHeaders())
            }

            val features = ComponentHolder.get().featureProvider.features()?.let { ParcelHelpers.joinWithPipe(it) }
            features?.let { map["X-Features"] = it }
            map["X-Api-Version"] = "4.4"

            val baseRequest = RenameSubscriptionRequest(extId, name)

            val dataSource = this.second as NetworkApi
            val response = dataSource.renameSubscription(
                ComponentHolder.get().endpointConfig.endpoints().find("Transfer Subscription Rename URL").url,
                map,
                baseRequest
            )

            DataSuccess(response)
        } catch (e: Exception) {
            wrapClassOf(this).onError(e)
            DataError(BaseError.fromContext(this.first as Context, e))
        }
    }
}
