package app.callbacks5

import analyticsconnector.AnalyticsConnectorApi
import appinfo.AppInfo
import clock.ClockProvider
import components.Container
import app.alert.InstanceFactory
import components.LazyDeferred
import kz.garroro.mobile.modules.messenger.controller.config.ConfigCache
import containers.RestrictedContainer
import crashapi.AnalyticsBridge
import crashapi.AnalyticsProxy
import crashapi.CrashlyticsHandle
import crashcomponents.NativeComponent
import crashcomponents.RolloutsListener
import crashcore.BuildIdInfo
import crashcore.CoreSettingsTask
import crashcore.CrashController
import crashcore.CrashCore
import crashcore.CrashUtils
import crashcore.DeliveryMode
import crashcore.InstallIdManager
import crashcore.SessionUuid
import crashcore.SessionsSubscriber
import crashcore.UncaughtCrashHandler
import crashlisteners.CrashListener
import crashstore.CrashDataStore
import crashtasks.CoreTask
import crashworkers.CrashWorkers
import crashworkers.TaskRace
import datagate.DataCollectionGate
import deferred.DeferredHolder
import failurelog.FailureLogger
import firebasecore.FirebaseAppHandle
import inject.AvailabilityHandler
import inject.ValueProvider
import installations.InstallationsApi
import lambdas.CompletionAction
import logs.CrashLogs
import markers.MarkerHolder
import pipeline.SettingsCache
import app.providers.PlatformProvider
import remoteconfig.RemoteConfigInterop
import remoteconfigimpl.RemoteConfigRegistry
import rollouts.SettingsFetchStep
import sessiondeps.SessionDependencies
import sessiondeps.SubscriberName
import sessiontasks.StartupTask
import settings.SettingsLoader
import settingsjson.SettingsParser
import settingsnet.SettingsCall
import shared.SettingsRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.TaskCompletionSource
import traces.TraceTrimmer
import trimming.MiddleTrimmer
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

/**
 * Firebase Crashlytics' registrar component factory and its native-component (kind 21) and rollouts
 * wiring, which R8 merged into MultiCallback, split out as they stood there: no file builds them,
 * so they stay listed with the Crashlytics copies they stand on.
 */
class CrashlyticsComponentFactory(
    val target: Any?,
    val kind: Int
) : InstanceFactory, AvailabilityHandler {

    override
    fun create(container: Container): Any? {
        val cur = target as CrashlyticsRegistrar
        System.currentTimeMillis()
        val scope = container as RestrictedContainer
        val app = scope.get(FirebaseAppHandle::class.java) as FirebaseAppHandle
        val installations = scope.get(InstallationsApi::class.java) as InstallationsApi
        val nativeDeferred = scope.getDeferred(NativeComponent::class.java)
        val analyticsDeferred = scope.getDeferred(AnalyticsConnectorApi::class.java)
        val remoteConfigDeferred = scope.getDeferred(RemoteConfigInterop::class.java)
        val backgroundExecutor = scope.getQualified(cur.a) as ExecutorService
        val blockingExecutor = scope.getQualified(cur.b) as ExecutorService
        val lightweightExecutor = scope.getQualified(cur.c) as ExecutorService

        // The app is checked before its context is read and again before its options are read.
        app.checkNotDeleted()
        val context = app.context
        val packageName = context.packageName
        val workers = CrashWorkers(backgroundExecutor, blockingExecutor)
        val fileStore = CrashDataStore(context, 0)
        val gate = DataCollectionGate(app)
        val idManager = InstallIdManager(context, packageName, installations, gate)
        val nativeComponent = NativeComponent(nativeDeferred)
        val analyticsProxy = AnalyticsProxy(analyticsDeferred)
        val sessionsSubscriber = SessionsSubscriber(gate, fileStore)
        val subscriberName = SubscriberName.CRASHLYTICS
        // Only the first create per subscriber name installs sessionsSubscriber. The mutex is
        // unlocked only on that call; a later call keeps the first subscriber.
        val dependency = SessionDependencies.dependencyFor(subscriberName)
        if (dependency.subscriber != null) {
            subscriberName.toString()
        } else {
            dependency.subscriber = sessionsSubscriber
            subscriberName.toString()
            dependency.mutex.unlock(null)
        }
        val remoteConfigProxy = DeferredHolder(remoteConfigDeferred, 20)
        val core = CrashCore(
            app, idManager, nativeComponent, gate,
            AnalyticsBridge(analyticsProxy),
            AnalyticsBridge(analyticsProxy),
            fileStore, sessionsSubscriber, remoteConfigProxy,
            workers
        )
        val coreWorkers = core.workers
        app.checkNotDeleted()
        val appId = app.options.applicationId
        // A resource id of 0 means not found, so the older build_id name is tried only when
        // mapping_file_id is absent.
        var mappingIdRes = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
        if (mappingIdRes == 0) {
            mappingIdRes = CrashUtils.resourceId(context, "com.crashlytics.android.build_id", "string")
        }
        val mappingId = if (mappingIdRes != 0) context.resources.getString(mappingIdRes) else null
        val buildIds = ArrayList<BuildIdInfo>()
        val libsRes = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
        val archsRes = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
        val buildIdsRes = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
        // Build ids are collected only when all three arrays exist and have equal length.
        // Otherwise the list stays empty and the formatted message is discarded. For example,
        // sizes 2, 2 and 3 give an empty list.
        if (libsRes == 0 || archsRes == 0 || buildIdsRes == 0) {
            String.format("Could not find resources: %d %d %d", libsRes, archsRes, buildIdsRes)
        } else {
            val libs = context.resources.getStringArray(libsRes)
            val archs = context.resources.getStringArray(archsRes)
            val buildIdValues = context.resources.getStringArray(buildIdsRes)
            if (libs.size != buildIdValues.size || archs.size != buildIdValues.size) {
                String.format(
                    "Lengths did not match: %d %d %d", libs.size,
                    archs.size, buildIdValues.size
                )
            } else {
                for (i in buildIdValues.indices) {
                    buildIds.add(BuildIdInfo(libs[i], archs[i], buildIdValues[i]))
                }
            }
        }
        for (element in buildIds) {
            element.libraryName
        }
        val platformProvider = PlatformProvider(context)
        val buildVersion: String
        val versionName: String
        val appData: AppInfo
        try {
            val appPackageName = context.packageName
            val installerPackageName = idManager.installerPackageName()
            val packageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
            // longVersionCode exists from API 28; older releases only have the int versionCode.
            buildVersion = if (Build.VERSION.SDK_INT >= 28) {
                packageInfo.longVersionCode.toString()
            } else {
                packageInfo.versionCode.toString()
            }
            // A package without a versionName reports "0.0".
            versionName = packageInfo.versionName ?: "0.0"
            appData = AppInfo(
                appId,
                mappingId,
                buildIds,
                installerPackageName,
                appPackageName,
                buildVersion,
                versionName,
                platformProvider,
                10
            )
        } catch (e: PackageManager.NameNotFoundException) {
            System.currentTimeMillis()
            // If the app's own package cannot be resolved, the component yields null instead of a
            // Crashlytics handle.
            return null
        }
        val installerPackageName = idManager.installerPackageName()
        val clock = ClockProvider(4)
        val settingsParser = SettingsParser(clock)
        val settingsCache = SettingsCache(fileStore)
        val settingsUrl = String.format(
            Locale.US,
            "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/%s/settings",
            appId
        )
        val settingsCall = SettingsCall()
        if (settingsUrl == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        settingsCall.url = settingsUrl
        val forbiddenChars = InstallIdManager.FORBIDDEN_CHARS
        val deviceModel = Build.MANUFACTURER.replace(forbiddenChars.toRegex(), "") + "/" +
            Build.MODEL.replace(forbiddenChars.toRegex(), "")
        val osBuildVersion = Build.VERSION.INCREMENTAL.replace(forbiddenChars.toRegex(), "")
        val osDisplayVersion = Build.VERSION.RELEASE.replace(forbiddenChars.toRegex(), "")
        var idRes = CrashUtils.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
        if (idRes == 0) {
            idRes = CrashUtils.resourceId(context, "com.crashlytics.android.build_id", "string")
        }
        val ids = arrayOf(
            if (idRes != 0) context.resources.getString(idRes) else null,
            appId,
            versionName,
            buildVersion
        )
        // Instance id: hash of the sorted, normalised identifiers
        val parts = ArrayList<String>()
        // Null ids are dropped. The others lose every dash and are lowercased, then sorted, so the
        // hash does not depend on the order of the ids array. For example, ids "Ab-12",
        // "1:2:android:x", "1.0" and "7" give the parts "1.0", "1:2:android:x", "7" and "ab12",
        // which join to "1.01:2:android:x7ab12".
        for (i in 0 until 4) {
            val id = ids[i]
            if (id != null) {
                parts.add(id.replace("-", "").lowercase(Locale.US))
            }
        }
        Collections.sort(parts)
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        val joined = builder.toString()
        // SHA-1 is taken only when at least one part is present; otherwise instanceId is null.
        val instanceId = if (joined.length > 0) CrashUtils.sha1(joined) else null
        val deliveryMode = DeliveryMode.idFor(if (installerPackageName != null) 4 else 1)
        val request = SettingsRequestData(
            appId,
            deviceModel,
            osBuildVersion,
            osDisplayVersion,
            idManager,
            instanceId,
            versionName,
            buildVersion,
            deliveryMode
        )
        val settingsLoader = SettingsLoader(
            context,
            request, clock, settingsParser, settingsCache, settingsCall, gate
        )
        // The cached settings are used only when the instance identifier stored in the
        // "com.google.firebase.crashlytics" preferences equals the instanceId computed above. On
        // any mismatch the code skips loadCached(1), tries loadCached(3) and then schedules a
        // fetch.
        val equals = (settingsLoader.context as Context).getSharedPreferences("com.google.firebase.crashlytics", 0)
            .getString("existing_instance_identifier", "") == (settingsLoader.request as SettingsRequestData).instanceId as String?
        val settingsTask = settingsLoader.settingsTask as AtomicReference<Any?>
        val settings = settingsLoader.settings as AtomicReference<Any?>
        val cachedSettings = if (equals) settingsLoader.loadCached(1) else null
        val enqueue: Task<Any?>
        // A cached hit fills both the settings reference and the pending settings task, so anyone
        // waiting on that task completes. No fetch is scheduled, and enqueue is an already
        // completed task.
        if (cachedSettings != null) {
            settings.set(cachedSettings)
            (settingsTask.get() as TaskCompletionSource<Any?>).trySetResult(cachedSettings)
            enqueue = Tasks.forResult(null)
        } else {
            val freshSettings = settingsLoader.loadCached(3)
            if (freshSettings != null) {
                settings.set(freshSettings)
                (settingsTask.get() as TaskCompletionSource<Any?>).trySetResult(freshSettings)
            }
            val collectionGate = settingsLoader.collectionGate as DataCollectionGate
            val automaticTask = (collectionGate.automaticSource as TaskCompletionSource<Any?>).task
            // The explicit source is read while holding collectionGate.lock.
            val explicitTask = synchronized(collectionGate.lock) {
                (collectionGate.explicitSource as TaskCompletionSource<Any?>).task
            }
            // The fetch step runs on workers.common only after TaskRace.race over the gate's
            // automatic and explicit tasks succeeds.
            enqueue = TaskRace.race(automaticTask, explicitTask)
                .onSuccessTask(workers.common, SettingsFetchStep(14, settingsLoader, workers, false))
        }
        // A failure of the settings chain is only handed to FailureLogger here and is not retried.
        enqueue.addOnFailureListener(lightweightExecutor, FailureLogger(3))
        val coreStore = core.fileStore
        val coreContext = core.context
        // The RequireBuildId check defaults to true. A missing context, missing resources or no
        // resource all count as required. A bool resource takes precedence over a string one.
        val requireBuildId = if (coreContext != null) {
            val resources = coreContext.resources
            if (resources != null) {
                val boolRes = CrashUtils.resourceId(coreContext, "com.crashlytics.RequireBuildId", "bool")
                if (boolRes > 0) {
                    resources.getBoolean(boolRes)
                } else {
                    val stringRes = CrashUtils.resourceId(coreContext, "com.crashlytics.RequireBuildId", "string")
                    // Boolean.parseBoolean is true only for "true" in any letter case, so any
                    // other string turns the requirement off.
                    if (stringRes > 0) java.lang.Boolean.parseBoolean(
                        coreContext.getString(
                            stringRes
                        )
                    ) else true
                }
            } else {
                true
            }
        } else {
            true
        }
        // When a build id is required but empty, this throws out of create and no handle is
        // produced.
        if (requireBuildId && TextUtils.isEmpty(appData.buildId as String?)) {
            throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
        }
        val sessionId = SessionUuid().value
        run {
            val exists: Boolean
            try {
                core.crashMarker = MarkerHolder(10, "crash_marker", coreStore)
                core.initializationMarker = MarkerHolder(10, "initialization_marker", coreStore)
                val userMetadata = CrashDataStore(sessionId, coreStore, coreWorkers)
                val crashLogs = CrashLogs(coreStore)
                val trimmers = arrayOf<TraceTrimmer>(MiddleTrimmer(0))
                val traceTrimming = MarkerHolder(trimmers)
                val remoteConfig = core.remoteConfig
                val rolloutsListener = RolloutsListener(userMetadata)
                (remoteConfig.deferred as LazyDeferred).whenAvailable(CrashlyticsComponentFactory(rolloutsListener, 22))
                val coordinator = CrashDataStore.createCoordinator(
                    core.context,
                    core.idManager, core.fileStore,
                    appData, crashLogs,
                    userMetadata, traceTrimming, settingsLoader,
                    core.onDemandCounter, core.sessionsSubscriber, core.workers
                )
                core.controller = CrashController(
                    core.context,
                    core.idManager,
                    core.gate,
                    core.fileStore,
                    core.crashMarker,
                    appData,
                    userMetadata, crashLogs, coordinator,
                    core.nativeComponent,
                    core.analytics,
                    core.sessionsSubscriber, core.workers
                )
                val initializationMarker = core.initializationMarker
                val markerName = initializationMarker.name as String
                val markerStore = initializationMarker.store as CrashDataStore
                val markerDir = markerStore.filesDir as File
                // exists is captured before CoreTask(core, 4) is submitted, so that task cannot
                // affect this value.
                exists = File(markerDir, markerName).exists()
                val markerCheck = coreWorkers.common.executor.submit(CoreTask(core, 4))
                try {
                    // The marker check is awaited for at most 3 seconds. Timeouts and failures are
                    // swallowed, and the result is not used.
                    val bool = markerCheck.get(
                        3L, TimeUnit.SECONDS
                    ) as Boolean?
                    java.lang.Boolean.TRUE == bool
                } catch (e: Exception) {
                }
                val controller = core.controller
                // The current default handler is read before the new handler is installed. Reading
                // it afterwards would hand UncaughtCrashHandler itself.
                val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                controller.workers.common.submit(StartupTask(13, controller, sessionId))
                val crashListener = CrashListener(controller, 26)
                val controllerNative = controller.nativeComponent
                val handler = UncaughtCrashHandler(crashListener, settingsLoader, uncaughtExceptionHandler, controllerNative)
                controller.uncaughtHandler = handler
                Thread.setDefaultUncaughtExceptionHandler(handler)
            } catch (e: Exception) {
                core.controller = null
                return@run
            }
            val worker = coreWorkers.common
            // When the initialization marker exists and the device counts as online, settings are
            // loaded synchronously with mode 1 and a 3 second cap. Every other path queues mode 0
            // on the worker instead.
            if (exists) {
                try {
                    var online = true
                    // 0 is PackageManager.PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE the
                    // device is assumed online.
                    if (coreContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                        val connectivity = coreContext.getSystemService("connectivity") as ConnectivityManager
                        val activeNetworkInfo = connectivity.activeNetworkInfo
                        online = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                    }
                    if (online) {
                        val future = worker.executor.submit(
                            CoreSettingsTask(
                                core, settingsLoader, 1)
                        )
                        try {
                            future.get(
                                3L, TimeUnit.SECONDS
                            )
                        } catch (e2: InterruptedException) {
                            // The interrupt flag is restored so callers further up still see the
                            // interruption.
                            Thread.currentThread().interrupt()
                        } catch (e3: ExecutionException) {
                        } catch (e4: TimeoutException) {
                        }
                        // This return skips the asynchronous mode 0 submission below.
                        return@run
                    }
                } catch (e2: Exception) {
                    core.controller = null
                    return@run
                }
            }
            worker.submit(
                CoreSettingsTask(
                    core, settingsLoader, 0)
            )
        }
        val crashlytics = CrashlyticsHandle(core)
        System.currentTimeMillis()
        return crashlytics
    }

    override
    fun onAvailable(provider: ValueProvider) {
        val kind = kind
        when (kind) {
            // Kind 21 only publishes the provided component. Every other kind subscribes the
            // rollouts listener and reacts once the activated configs task completes.
            21 -> {
                val cur = target as NativeComponent
                val component = provider.get() as NativeComponent
                cur.available.set(component)
            }
            else -> {
                val component = (provider.get() as RemoteConfigInterop) as RemoteConfigRegistry
                val subscription = component.get("firebase").rollouts
                val subscribers = subscription.subscribers as MutableSet<Any>
                val cur = target as RolloutsListener
                subscribers.add(cur)
                val configTask = (subscription.activatedConfigs as ConfigCache).get()
                val completion = CompletionAction(12, subscription, configTask, cur)
                configTask.addCompleteListener(subscription.executor as Executor, completion)
            }
        }
        return
    }
}
