package app.callbacks5

import actions.TrackedAction
import kz.garroro.mobile.core.ActorImpl
import actors.ActorHost
import analytics.EventTracker
import analyticsconnector.AnalyticsConnectorApi
import appevents.AppEvents
import appinfo.AppInfo
import audio.AudioSourceHandle
import audiotasks.AudioTask
import barcode.BarcodeScreen
import camera.PreviewStream
import camera.TexturePreview
import clock.ClockProvider
import compat.BundleApi33
import components.Container
import app.alert.InstanceFactory
import components.LazyDeferred
import concurrent.PendingFuture
import kz.garroro.mobile.modules.messenger.controller.config.ConfigCache
import configstore.ConfigUpdate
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
import crop.CropResultListener
import cropresult.CropCancelled
import cropresult.CropCompleted
import cropresult.CropHttpError
import cropresult.CropRequestFailed
import cuesinks.CueSink
import datagate.DataCollectionGate
import datagate.GateCallback
import deferred.DeferredHolder
import androidx.media3.extractor.text.CueEncoder
import eventlog.SessionEventLogger
import failurelog.FailureLogger
import firebasecore.FirebaseAppHandle
import flux.Store
import fluxstore.DefaultStore
import fsi.FsiDialog
import fsievents.FsiEvent
import fsitypes.FsiRequestType
import androidx.concurrent.futures.CallbackToFutureAdapter
import futuretransform.AsyncTransform
import geo.GeolocationCallback
import geo.GeolocationStatus
import geocallbacks.LocationFound
import geocallbacks.LocationUpdate
import inject.AvailabilityHandler
import inject.ValueProvider
import inputs.ValueChange
import installations.InstallationsApi
import lambdas.CompletionAction
import lambdas.RecordAction
import logs.CrashLogs
import markers.MarkerHolder
import app.api.results.SuccessResult as OpayCompleted
import app.api.results.ParcelableBase as OpayResult
import paysuccess.SuccessHandler
import payprocess.BillReadingsFragment
import payprocess.OpayPaymentFragment
import payprocess.ReadingsResult
import payprocess.ReadingsSelected
import pipeline.FrameRelay
import pipeline.SettingsCache
import app.providers.PlatformProvider
import playback.VideoSinkHost
import remoteconfig.RemoteConfigInterop
import remoteconfigimpl.RemoteConfigRegistry
import app.util.CrashReporter
import results.ResultBundles
import rollouts.SettingsFetchStep
import screens.ResultScreenFragment
import sessiondeps.SessionDependencies
import sessiondeps.SubscriberName
import sessions.SessionEvent
import sessions.SessionEvents
import sessiontasks.StartupTask
import settings.SettingsLoader
import settingsjson.SettingsParser
import settingsnet.SettingsCall
import shared.FrameErrorListener
import shared.SettingsRequestData
import steps.FutureStep
import subtitles.CueSample
import subtitles.CueSampleQueue
import androidx.media3.extractor.text.CuesWithTiming
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.TaskCompletionSource
import tasksupport.BundleTask
import traces.TraceTrimmer
import transport.PayloadTransformer
import trimming.MiddleTrimmer
import typscreens.TypScreenFragment
import units.DensityHolder
import videoplayer.VideoPlayerLauncher

import consumers.ValueConsumer

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.C
import androidx.media3.common.VideoFrameProcessingException

import com.google.firebase.crashlytics.CrashlyticsRegistrar

import java.io.File
import java.math.BigDecimal
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference

import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.PaymentMainFlow

/**
 * One callback object for many call sites: [kind] selects which body runs and
 * [target] holds the captured receiver of that body.
 */
class MultiCallback(
    val target: Any?,
    val kind: Int
) : ValueConsumer, FragmentResultListener, ActivityResultCallback<ActivityResult>, CallbackToFutureAdapter.Resolver<Any?>, SuccessContinuation<Any?, Any?>,
    OnSuccessListener<Any?>, OnFailureListener, InstanceFactory, AvailabilityHandler,
    PayloadTransformer<SessionEvent, ByteArray>, AsyncTransform<Any?, Any?>, FrameErrorListener {

    /**
     * Built from a bare function, the callback gets kind 0.
     */
    constructor(function: Function2<*, *, *>) : this(function, 0)

    override fun apply(o: Any?): PendingFuture<Any?> {
        return when (kind) {
            // Kind 24 starts the preview source; every other kind treats target as a FutureStep.
            24 -> (target as PreviewStream).source.start()
            else -> (target as FutureStep).invoke(o) as PendingFuture<Any?>
        }
    }

    override fun apply(o: SessionEvent): ByteArray {
        // The cast only checks the target type. Encoding uses the shared session event encoder and
        // UTF-8 bytes.
        target as SessionEventLogger
        val data = SessionEvents.SESSION_EVENT_ENCODER.encode(o)
        return data.toByteArray(Charsets.UTF_8)
    }

    override fun onError(e1: VideoFrameProcessingException?) {
        val cur = (target as FrameRelay).owner as VideoSinkHost
        val error = e1 ?: VideoFrameProcessingException.from(e1)
        cur.listener.onError(error)
        return
    }

    override fun accept(o: Any?) {
        val kind = kind
        val p0 = o as CuesWithTiming
        when (kind) {
            2 -> {
                val cur = target as CueSampleQueue
                val sample = CueSample(p0.startTimeUs, CueEncoder().encode(p0.cues, p0.durationUs))
                cur.samples.add(sample)
                val outputStart = cur.outputStartTimeUs
                // C.TIME_UNSET means no output start is set, so every sample is written. Samples
                // starting before the output start are kept in samples but not written. For
                // example, with an output start of 1_000_000 µs, a sample at 500_000 µs is stored
                // only.
                if (outputStart != C.TIME_UNSET && p0.startTimeUs < outputStart) {
                    return
                }
                cur.writeSample(sample)
                return
            }
            else -> (target as CueSink).onCues(p0)
        }
        return
    }

    override fun onActivityResult(result: ActivityResult) {
        val kind = kind
        val p0 = result
        when (kind) {
            6 -> {
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Other codes are ignored.
                when (p0.resultCode) {
                    -1 -> {
                        val string = p0.data?.getStringExtra(
                            "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult"
                        )
                        val scope = target as VideoPlayerLauncher
                        // An OK result logs FAILED only for the explicit failure marker; any other
                        // OK result logs nothing.
                        if (string == "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult.Failed") {
                            ((scope.tracker as EventTracker).logEventWithParams(
                                "FAILED",
                                scope.screenName as String,
                                arrayOf<Pair<String, Any?>>(
                                    Pair(
                                        "reason",
                                        "Unexpected exception"
                                    )
                                )
                            ))
                        }
                        return
                    }
                    0 -> (((target as VideoPlayerLauncher).tracker as EventTracker).logEvent(
                        null,
                        "CANCELLED",
                        (target as VideoPlayerLauncher).screenName as String
                    ))
                }
                return
            }
            else -> {
                val c = target as FsiDialog
                val bank = c.readParams()
                // Without readable params the dialog stays open and nothing is dispatched.
                if (bank != null) {
                    val action = c.store.value as Store
                    val data = TrackedAction(5)
                    (action as DefaultStore).dispatch(data)
                    AppEvents.fsiEvents.post(FsiEvent(bank.product, FsiRequestType.RequestFsi))
                    c.dismiss()
                }
                return
            }
        }
    }

    override
    fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        val cur = target
        when (kind) {
            4 -> {
                val element = ResultBundles.read(
                    requestKey,
                    "<unused var>",
                    bundle,
                    "bundle",
                    "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#resultKey"
                )
                val param = element as? ReadingsResult
                val h = cur as BillReadingsFragment
                if (param is ReadingsSelected) {
                    val real = h.view
                    val view = real?.findViewById<NumericTextField>(R.id.readsValue)
                    if (view != null) {
                        view.setFieldValue(param.value)
                        h.readingsApplied = true
                        val numericTextView = view.textView
                        val value = numericTextView.currentValue
                        // The listener gets the current value when both value and listener exist.
                        // ZERO is reported only when the field has no current value.
                        if (value != null) {
                            val inputCallback = numericTextView.valueListener
                            if (inputCallback != null) {
                                inputCallback.invoke(ValueChange(numericTextView, value))
                            }
                            if (inputCallback != null) {
                                h.childFragmentManager.popBackStack("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#transactionTag", 1)
                                return
                            }
                        }
                        val inputCallback = numericTextView.valueListener
                        inputCallback?.invoke(ValueChange(numericTextView, BigDecimal.ZERO))
                    }
                }
                // Every path, including results other than ReadingsSelected, ends with the same S
                // call on the tagged transaction.
                h.childFragmentManager.popBackStack("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#transactionTag", 1)
                return
            }
            5 -> {
                // From API 33 the typed getParcelable overload is used; older releases fall back
                // to the untyped one.
                val opayResult = (if (Build.VERSION.SDK_INT >= 33) {
                    BundleApi33.getParcelable(
                        bundle,
                        "kz.garroro.mobile.opay#bundle_key_opay_result",
                        OpayResult::class.java
                    ) as Parcelable?
                } else {
                    bundle.getParcelable<Parcelable>("kz.garroro.mobile.opay#bundle_key_opay_result")
                }) as OpayResult?
                if (opayResult is OpayCompleted) {
                    val fragment = cur as OpayPaymentFragment
                    val flow = fragment.flow
                    flow?.getTypDataAction(fragment.typData())
                }
                return
            }
            9 -> {
                PaymentMainFlow.onConfirmationResult(cur as PaymentMainFlow, requestKey, bundle)
                return
            }
            10 -> {
                // Kind 10 reads the key through ResultBundles, while kind 26 reads the same key as
                // a plain int.
                if (ResultBundles.read(
                        requestKey,
                        "<unused var>",
                        bundle,
                        "bundle",
                        "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey"
                    ) == 1001
                ) {
                    val flow = (cur as BarcodeScreen).flow
                    flow?.onBackToPayments("payments_typ", "payments_typ")
                }
                return
            }
            20 -> {
                val receiver = cur as ResultScreenFragment
                val host = receiver.activity as? ActorHost
                // The bundle reaches the actor only when the hosting activity is an ActorHost with
                // an actor; otherwise it is dropped.
                if (host != null) {
                    val actor = host.actor
                    if (actor != null) {
                        val data = BundleTask(6, bundle, receiver)
                        (actor as ActorImpl).post(data)
                    }
                }
                return
            }
            26 -> {
                // getInt returns 0 for a missing key, so an absent result does nothing.
                if (bundle.getInt("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey") == 1001) {
                    val mControl = (cur as TypScreenFragment).flow
                    mControl?.onBackToPayments("payments_typ", "payments_typ")
                }
                return
            }
            else -> {
                // A bundle without the key is ignored. Results are matched by class name, so
                // renaming a Crop result class stops its delivery. Unknown names are ignored.
                val s = bundle.getString("CropImageFragment_RESULT_KEY") ?: return
                val listener = cur as CropResultListener
                when (s) {
                    CropCancelled::class.java.name -> listener.onResult(CropCancelled)
                    CropCompleted::class.java.name -> listener.onResult(CropCompleted)
                    CropHttpError::class.java.name -> listener.onResult(
                        CropHttpError(
                            bundle.getInt("code"),
                            bundle.getString("body")
                        )
                    )
                    CropRequestFailed::class.java.name -> listener.onResult(
                        CropRequestFailed(
                            bundle.getInt("code"),
                            bundle.getString("body")
                        )
                    )
                }
                return
            }
        }
    }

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
                (remoteConfig.deferred as LazyDeferred).whenAvailable(MultiCallback(rolloutsListener, 22))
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

    fun unregister() {
        val observer = target as Function2<*, *, *>
        // The observer list is replaced with a new list without this observer, under the registry
        // lock.
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers = (SnapshotRegistry.applyObservers as Iterable<Any?>) - observer
        }
    }

    fun toPx(value: Float): Float {
        val holder = target as DensityHolder
        // metrics must already be set, or this throws. For example, density 2.0 with value 8f
        // gives 16f.
        return holder.metrics!!.density * value
    }

    override
    fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val kind = kind
        // Kind 8 releases the audio source on its executor; every other kind stores the completer
        // for the next texture frame. Each returns a fixed tag string.
        return when (kind) {
            8 -> {
                val cur = target as AudioSourceHandle
                cur.executor.execute(AudioTask(6, cur, completer))
                "AudioSource-release"
            }
            else -> {
                (target as TexturePreview).nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override
    fun onFailure(exception: Exception) {
        // Reporting the exception must not stop the callback, so any reporter failure is swallowed
        // and FAILED is always delivered.
        try {
            CrashReporter()
            val client = CrashReporter.instance()
            val map = Collections.emptyMap<String, String>()
            val core = client.core
            core.workers.common.submit(RecordAction(25, core, exception, map))
        } catch (e1: Exception) {
        }
        val cur = target as GeolocationCallback
        cur.onStatus(GeolocationStatus.FAILED)
    }

    override
    fun onSuccess(o: Any?) {
        val kind = kind
        // Kinds 13, 15 and 16 have their own handlers; any other kind is treated as a
        // LocationUpdate.
        when (kind) {
            13 -> (target as SuccessHandler).invoke(o)
            15 -> (target as GateCallback).invoke(o)
            16 -> (target as LocationFound).invoke(o)
            else -> (target as LocationUpdate).invoke(o)
        }
    }

    override
    fun then(o: Any?): Task<Any?> {
        // The incoming value is ignored; the task completes with the captured ConfigUpdate.
        return Tasks.forResult(target as ConfigUpdate)
    }
}
