package app.ui.tasks

import analytics.AnalyticsEvent
import analytics.PlaybackAnalytics
import android.content.SharedPreferences
import android.os.Trace
import android.widget.ScrollView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.E_2
import androidx.compose.ui.platform.N0_2
import androidx.compose.ui.platform.O0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import binding.StatusScreenBinding
import callbacks.ListenerRunnable
import camera.CameraSession
import camera.CameraStateHolder
import camera.CameraTask
import camera.ControlState
import camera2.StateOrdinals
import checks.Preconditions
import com.appsflyer.AFLogger
import concurrent.InlineExecutor
import concurrent.TraceHelper
import constraints.ConstraintsTracker
import coroutines.LaunchedJob
import deferred.DeferredTask
import emoji.EmojiFiles
import app.facecheck3.CameraCallbackAdapter
import forms.FormScreen
import futures.Cancellation
import java.util.ArrayDeque
import app.executors.SoftKeyboard
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget
import app.multirole.LogWrapper
import queue.MainThreadQueue
import app.bootstrap2.AppBootstrap
import semantics.SemanticsProperties
import session.SessionController
import session.SessionTracker
import signals.Trigger
import app.timeline.Dispatchable
import tracking.ConstraintWatcher
import typeface.TypefaceFactory
import updates.StateUpdate
import widgets.StatusWidgets
import app.call.status.ExponentialRetryStep
import app.call.status.LinearRetryStep
import logging.Logger
import work.WorkerCreator
import workmanager.WorkManagerHolder

/**
 * Runs one of many small jobs chosen by kind; target must be of the type that kind casts to, or
 * run throws ClassCastException.
 */
class TaskRunnable : Runnable {

    val target: Any

    val kind: Int

    /**
     * The flag argument is ignored; this form always sets kind 1.
     */
    constructor(target: CameraCallbackAdapter, flag: Boolean) {
        this.kind = 1
        this.target = target
    }

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val _this = this.target as ActionType
                if (StateOrdinals.ordinal(_this.state) == 1) {
                    _this.state = 1
                    _this.restart()
                }
            }
            1 -> {
                (target as CameraCallbackAdapter)
            }
            2 -> {
                val actionType = (target as LogWrapper).delegate as ActionType
                actionType.isSignaled = true
                if (actionType.state == 2) {
                    actionType.continueWork()
                }
            }
            3 -> {
                val androidContentCaptureManager = target as AndroidContentCaptureManager
                if (androidContentCaptureManager.c()) {
                    val composeView = androidContentCaptureManager.c
                    composeView.p(true)
                    androidContentCaptureManager.g(composeView.semanticsOwner.a(), androidContentCaptureManager.X)
                    androidContentCaptureManager.e(composeView.semanticsOwner.a(), androidContentCaptureManager.X)
                    val currentNodes = androidContentCaptureManager.b()
                    val keys = currentNodes.keys
                    val metadata = currentNodes.metadata
                    // Metadata holds one more word than the groups to scan, so lastGroup is its
                    // size minus two; below zero means there is nothing to walk.
                    val lastGroup = metadata.size - 2
                    val previousNodes = androidContentCaptureManager.Q
                    // Walks the map's control bytes in groups of 8; a byte below 0x80 marks a filled slot
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // The mask is set in the high bit of every byte; the test fails only
                            // when no byte in the word marks a filled slot, so empty groups are
                            // skipped.
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                // Equals 7 on the last group and 8 on every earlier one, since
                                // (group - lastGroup).inv() is negative only when group <
                                // lastGroup.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((word and 0xffL) < 128L) {
                                        val id = keys[(group shl 3) + slot]
                                        val previous = previousNodes.get(id) as N0_2?
                                        val current = currentNodes.get(id) as O0_2?
                                        val node = current?.a
                                        if (node == null) {
                                            Preconditions.throwIllegalState("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val semanticsConfiguration = node.config
                                        val nodeId = node.id
                                        val map = semanticsConfiguration.props
                                        // A node with no earlier snapshot reports its text
                                        // outright; one that had a snapshot reports only when the
                                        // first text entry changed.
                                        if (previous == null) {
                                            for ((semanticsPropertyKey, _) in semanticsConfiguration) {
                                                if (semanticsPropertyKey == SemanticsProperties.Text) {
                                                    val list = map.get(SemanticsProperties.Text) as List<*>?
                                                    androidContentCaptureManager.f(nodeId, (if (list != null) list.firstOrNull() else null).toString())
                                                }
                                            }
                                        } else {
                                            for ((semanticsPropertyKey2, _) in semanticsConfiguration) {
                                                if (semanticsPropertyKey2 == SemanticsProperties.Text) {
                                                    val previousList = previous.a.props.get(SemanticsProperties.Text) as List<*>?
                                                    val annotatedString = if (previousList != null) previousList.firstOrNull() else null
                                                    val currentList = map.get(SemanticsProperties.Text) as List<*>?
                                                    val annotatedString2 = if (currentList != null) currentList.firstOrNull() else null
                                                    if (annotatedString != annotatedString2) {
                                                        androidContentCaptureManager.f(nodeId, annotatedString2.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Snapshots are rebuilt only after every change has been compared against the
                    // old ones, so the clear must stay after the first walk.
                    previousNodes.clear()
                    val latestNodes = androidContentCaptureManager.b()
                    val keys2 = latestNodes.keys
                    val values2 = latestNodes.values
                    val metadata2 = latestNodes.metadata
                    val lastGroup2 = metadata2.size - 2
                    if (lastGroup2 >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata2[group]
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount2 = 8 - ((group - lastGroup2).inv() ushr 31)
                                for (slot in 0 until slotCount2) {
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = keys2[index]
                                        val owned = values2[index] as O0_2
                                        previousNodes.set(id, N0_2(owned.a, androidContentCaptureManager.b()))
                                    }
                                    word = word shr 8
                                }
                                if (slotCount2 != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup2) {
                                break
                            }
                            group++
                        }
                    }
                    // Also stores the root's snapshot, which feeds the next pass through g and e
                    // above.
                    androidContentCaptureManager.X = N0_2(composeView.semanticsOwner.a(), androidContentCaptureManager.b())
                    // Cleared last, after the pass has finished.
                    androidContentCaptureManager.Y = false
                }
            }
            4 -> {
                val typStatusWidget = (this.target as StatusScreenBinding).typStatusWidget as TypStatusWidget
                StatusWidgets.refresh(typStatusWidget)
            }
            5 -> {
                val appBootstrap = target as AppBootstrap
                appBootstrap.focusView?.requestFocus()
                appBootstrap.baseActivity?.currentFocus?.let {
                    SoftKeyboard.showKeyboard(it)
                }
            }
            6 -> {
                val _this = this.target as FormScreen
                _this.scrollView.scrollTo(0, _this.anchorView.bottom + 30)
            }
            7 -> {
                ((target as DeferredTask)).execute()
            }
            8 -> {
                (((this.target as com.google.firebase.messaging.o_2).d as ScrollView)).fullScroll(0x82)
            }
            9 -> {
                DsInputSearch.requestInputFocus(target as DsInputSearch)
            }
            10 -> {
                (target as Trigger).fire()
            }
            11 -> {
                (target as Dispatchable).dispatch()
            }
            12 -> {
                val mainThreadQueue = target as MainThreadQueue
                if (mainThreadQueue.isActive()) {
                    val pending = mainThreadQueue.pending
                    val poll = pending.poll() as Function0<*>?
                    if (poll != null) {
                        poll.invoke()
                        // Activity is checked again because the function just run may have stopped
                        // the queue.
                        if (mainThreadQueue.isActive() && (!pending.isEmpty())) {
                            // Runs one queued function per post and reposts itself while more
                            // remain, so the handler's thread is never held for the whole queue.
                            mainThreadQueue.handler.post(TaskRunnable(mainThreadQueue, 12))
                        }
                    }
                }
            }
            13 -> {
                val session = target as CameraSession
                val task = CameraTask(session, 2)
                (session.controlState as ControlState).submit(task)
            }
            14 -> {
                val update = target as StateUpdate
                (update.holder as CameraStateHolder).liveState.post((update.value))
            }
            15 -> {
                val frag = target as androidx.fragment.app.FragmentActivity
                frag.invalidateOptionsMenu()
            }
            16 -> {
                val i = target as androidx.activity.i_2
                i.d?.run()
                i.d = null
            }
            17 -> androidx.activity.k_2.a(target as androidx.activity.k_2)
            18 -> {
                val _this = this.target as AndroidComposeView
                // Reset before the check, so the flag is already false even if the check throws.
                _this.q1_3 = false
                val motionEvent = _this.k1!!
                val action = motionEvent.actionMasked
                // 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored event here means the
                // pending hover exit was not cleared.
                if (action != 10) {
                    throw IllegalStateException(("The ACTION_HOVER_EXIT event was not cleared.").toString())
                }
                _this.C(motionEvent)
            }
            19 -> {
                val owner = this.target as E_2
                // Every beginSection is matched by an endSection in finally so trace sections stay
                // balanced when a step throws.
                Trace.beginSection("measureAndLayout")
                try {
                    owner.a.p(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    owner.e()
                } finally {
                    Trace.endSection()
                }
                // Reset only after both steps finish; if either throws it stays true.
                owner.G_3 = false
            }
            20 -> {
                val loader = target as androidx.emoji2.text.p_2
                synchronized(loader.i) {
                    // A null callback means nobody is waiting for the load, so the work is
                    // skipped.
                    if (loader.A == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.i) {}
                    }
                    // Any result other than 0 ends in the catch below, which reports onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.c
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(TraceHelper.sectionName("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceFactory.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = EmojiFiles.mapFile(loader.c, fontInfo.uri)
                        // Both the mapped file and the typeface are needed to build the repo;
                        // missing either is a failure.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            com.google.firebase.messaging.o_2(typeface, EmojiFiles.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read under the lock and may have been cleared meanwhile, in
                    // which case nothing is notified.
                    synchronized(loader.i) {
                        val callback = loader.A
                        if (callback != null) {
                            callback.onLoaded(metadataRepo)
                        }
                    }
                    // Called on both success and failure paths after the callback is told.
                    loader.b()
                    return
                } catch (th: Throwable) {
                    synchronized(loader.i) {
                        val callback = loader.A
                        if (callback != null) {
                            callback.onFailed(th)
                        }
                    }
                    loader.b()
                }
            }
            21 -> {
                val _this = this.target as PlaybackAnalytics
                // 0x404 and event 0x19 are passed as they stand; the listeners are released only
                // after the event is sent.
                _this.sendEvent(_this.currentEventTime(), 0x404, AnalyticsEvent(0x19))
                _this.listeners.release()
            }
            22 -> {
                startConstrainedWork()
            }
            23 -> {
                val job = this.target as LaunchedJob
                job.cancel(null)
            }
            24 -> {
                val typStatusWidget = (this.target as StatusScreenBinding).typStatusWidget as TypStatusWidget
                StatusWidgets.refresh(typStatusWidget)
            }
            25 -> {
                val function1 = target as (Any) -> Unit
                AFLogger.b(function1)
            }
            26 -> {
                val timePicker = target as com.google.android.material.timepicker.e_2
                timePicker.E()
            }
            27->{
                persistQueue()
            }
            28->{
                (target as com.google.firebase.messaging.A_2).let{receiver->
                    receiver.a.action
                    receiver.b.d(null)
                }
            }

            else -> {
                val _this = this.target as SessionTracker
                // 300_000 ms is five minutes; after that the controller is marked expired and the
                // timer starts over.
                if (_this.elapsedMs >= 300_000L) {
                    (_this.host.controller as SessionController).expired = true
                    _this.elapsedMs = 0L
                }
            }
        }
    }

    /**
     * Writes the whole queue as one string, each item followed by the separator in appPrefs.i,
     * e.g. items a and b give "a<sep>b<sep>".
     */
    private fun persistQueue() {
        val appPrefs = target as com.google.firebase.messaging.p_2
        // Locks the deque itself so no item is added or removed while it is being joined.
        synchronized(appPrefs.p as ArrayDeque<*>) {
            val edit = (appPrefs.d as SharedPreferences).edit()
            val keyQueue = appPrefs.e as String
            val strB = StringBuilder()
            for (item in appPrefs.p as ArrayDeque<*>) {
                strB.append(item).append(appPrefs.i as String)
            }
            // commit() writes synchronously, so the string is stored before the lock is released.
            edit.putString(keyQueue, strB.toString()).commit()
        }
    }

    private fun startConstrainedWork() {
        val worker = this.target as ConstraintTrackingWorker
        // A future already cancelled needs no delegate started.
        if (worker.A.value is Cancellation) {
            return
        }
        val string = worker.d.b.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
        Logger.get()
        // A missing or empty delegate class name fails the work with a linear retry step, as does
        // an unknown class or a missing spec below.
        if (string == null || string.length == 0) {
            worker.A.set(LinearRetryStep())
            return
        } else {
            val delegate = WorkerCreator.createWorker(worker.c, string, worker.p)
            worker.B = delegate
            if (delegate == null) {
                worker.A.set(LinearRetryStep())
                return
            } else {
                val workManager = WorkManagerHolder.getInstance(worker.c)
                val workSpecDao = workManager.workDatabase.workSpecDao()
                val string2 = worker.d.a.toString()
                val specById = workSpecDao.getWorkSpec(string2)
                if (specById == null) {
                    worker.A.set(LinearRetryStep())
                    return
                }
                val tracker = ConstraintsTracker(workManager.trackers)
                val job = ConstraintWatcher.listen(tracker, specById, workManager.workTaskExecutor.taskCoroutineDispatcher, worker)
                // The constraint listener job is cancelled through kind 23 once the result future
                // completes, whatever the outcome.
                worker.A.addListener(TaskRunnable(job, 23), InlineExecutor(3))
                // Unmet constraints fail with an exponential retry step instead of starting the
                // delegate.
                if (!tracker.areAllConstraintsMet(specById)) {
                    worker.A.set(ExponentialRetryStep())
                    return
                } else {
                    try {
                        val delegateWorker = worker.B!!
                        val future = delegateWorker.startWork()
                        // The delegate's result is handled by ListenerRunnable kind 15 on the
                        // executor from worker.d.d.
                        future.addListener(ListenerRunnable(15, worker, future), worker.d.d)
                        return
                    } catch (th: Throwable) {
                        // Under worker.v, worker.w picks the exponential retry step over the
                        // linear one when starting the delegate throws.
                        synchronized(worker.v) {
                            if (worker.w) {
                                worker.A.set(ExponentialRetryStep())
                            } else {
                                worker.A.set(LinearRetryStep())
                            }
                        }
                        return

                    }
                }
            }
        }
    }

}
