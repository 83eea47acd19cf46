package app.media3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import B.T_2
import B.d0_2
import B.f0_2
import B0.u_2
import D7.b_2
import D7.d_2
import F.l_2
import F.n_2
import P1.i_2
import T2.b0_2
import T2.g0_2
import T2.o_2
import T2.q_2
import T2.s_2
import V8.f_2
import W2.A_2
import W2.j_2
import W2.k_2
import W2.r_2
import actors.FragmentActor
import analytics.AnalyticsParameters as CardScanAnalytics
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.os.Trace
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.ParserException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink.InitializationException
import androidx.media3.exoplayer.audio.AudioSink.WriteException
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager.MissingSchemeDataException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.transformer.ExportException
import app.dispatch4.B_2
import barcode.BarcodeScannerHolder
import app.flow.async.BaseActivity
import c3.e_2
import c3.g_2
import handlers.DravoLixFlowHandler as CalendarResultTarget
import camera.CameraScanAction
import cardoptions.CardOptionsFragment
import scanview.CardScanFragment
import com.google.mlkit.vision.barcode.internal.zzh
import app.contacts2.ParcelableModel as ContactResult
import app.contacts2.ContactSuccess as SelectedContact
import app.task3.L_2
import app.task3.Z_2
import export.ExportListener
import extensions.ScreenExtensions
import failures.FailureListenerAdapter
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import calendar.CalendarResult
import kz.garroro.qr.view.ScanQrCameraXFragment
import nfc.NfcScanAction
import app.form.ParamPath as ParameterKey
import payments.ui.PaymentPageFragment as PaymentFragment
import qrcallback.ScanCallback
import router.CardScanRouter
import app.screen.J_2
import app.screen.X_2
import scancancel.ScanCancelHandler
import scanfailure.ScanFailureHandler
import scanimage.ScanStep
import cardscan.CardScanCancelled as ScanCardCancelled
import app.cardscan.ScanOption as ScanCardOption
import cardscan.CardScanOptionsHandler as CardScanResultTarget
import scanresults.NoScanResult
import scansuccess.ScanSuccessHandler
import screens.NfcScreens
import tasklisteners.SuccessAdapter
import tasks.TaskListenerAdapter
import videoexport.ExportFailedTask
import videoexport.VideoExportFragment
import app.util3.c0_2
import app.util3.i0_2
import app.util3.w_2
import z8.P_2
import z8.o0_2

// One shared callback class; kind selects which of the implemented callbacks an instance serves.
class OptionsListener : f_2, k_2, j_2, d_2, b_2, FragmentResultListener, w_2, o3.k_2, F.a_2, i_2, d0_2 {
  /**
   * Each method branches on kind, and each kind fixes the runtime types of primary and secondary.
   * A mismatched pairing fails with ClassCastException at the first cast.
   */
  @JvmField val kind: Int
  @JvmField val primary: Any?
  @JvmField val secondary: Any?

  constructor(kind: Int, primary: Any?, secondary: Any?) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
  }

  /**
   * The arguments come in the reverse order of the other constructor, and primary can only be a
   * String or null.
   */
  constructor(secondary: Any?, primary: String?, kind: Int) {
    this.kind = kind
    this.secondary = secondary
    this.primary = primary
  }

  override fun k(completer: P1.h): Any {
    when (kind) {
      15 -> {
        val session = primary as J_2
        val executor = Q4.s_2.I()
        val reference = secondary as AtomicReference<*>
        executor.execute(L_2(9, session, reference, completer))
        return "OnScreenFlashStart"
      }
      20 -> {
        val cameraX = primary as z.p_2
        // Elapsed time is read on the calling thread before the init task is queued on cameraX.d.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val context = secondary as Context
        val executor: Executor = cameraX.d
        executor.execute(z.o_2(cameraX, context, executor, 1, completer, elapsedRealtime))
        return "CameraX initInternal"
      }
      else -> {
        val request = primary as i0_2
        @Suppress("UNCHECKED_CAST")
        (secondary as AtomicReference<Any?>).set(completer)
        return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
      }
    }
  }

  override fun then(task: D7.i_2): Any? {
    val messaging = secondary as com.google.firebase.messaging.h
    val key = primary as String?
    synchronized(messaging) {
      (messaging.b as f0.e_2).remove(key)
      return task
    }
  }

  override fun onComplete(task: D7.i_2) {
    (primary as com.google.firebase.messaging.g_2).a(secondary as Intent?)
  }

  override fun d(rendererIndex: Int, group: b0_2, support: IntArray): o0_2 {
    when (kind) {
      12 -> {
        val mixedMimeTypeSupport = (secondary as IntArray)[rendererIndex]
        val selectionParameters = primary as o3.h
        val viewportWidth = selectionParameters.e
        var maxPixelsToRetain = Int.MAX_VALUE
        // Int.MAX_VALUE in either viewport dimension means no limit. maxPixelsToRetain then stays
        // at Int.MAX_VALUE and the per-format scan is skipped.
        if (viewportWidth != Int.MAX_VALUE) {
          val viewportHeight = selectionParameters.f
          if (viewportHeight != Int.MAX_VALUE) {
            for (i in 0 until group.a) {
              val format = group.d[i]
              val width = format.s
              if (width > 0) {
                val height = format.t
                if (height > 0) {
                  val targetWidth: Int
                  val targetHeight: Int
                  // Swap the viewport when the orientation may change and the format is rotated against it
                  if (selectionParameters.g && (width > height) != (viewportWidth > viewportHeight)) {
                    targetWidth = viewportHeight
                    targetHeight = viewportWidth
                  } else {
                    targetWidth = viewportWidth
                    targetHeight = viewportHeight
                  }
                  // Comparing the two cross products decides which side of the viewport pins the
                  // fitted size. Example: a 1920x1080 format in a 1280x720 viewport gives 1382400
                  // for both, so the width is pinned at 1280.
                  val scaledByHeight = width * targetHeight
                  val scaledByWidth = height * targetWidth
                  val point = if (scaledByHeight >= scaledByWidth) {
                    Point(targetWidth, A_2.e(scaledByWidth, width))
                  } else {
                    Point(A_2.e(scaledByHeight, height), targetHeight)
                  }
                  val formatWidth = format.s
                  val pixelCount = formatWidth * height
                  // A format qualifies when it covers at least 98% of the fitted size in both
                  // axes. Example: a fitted width of 1280 needs a format width of at least 1254,
                  // since 1280 * 0.98 = 1254.4 truncates to 1254.
                  if (formatWidth >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() &&
                      pixelCount < maxPixelsToRetain) {
                    maxPixelsToRetain = pixelCount
                  }
                }
              }
            }
          }
        }
        val builder = P_2.n()
        for (i in 0 until group.a) {
          val pixelCount = group.d[i].b()
          val isSuitableForViewport =
              maxPixelsToRetain == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain
          builder.a(o3.m_2(rendererIndex, group, i, selectionParameters, support[i], mixedMimeTypeSupport,
              isSuitableForViewport))
        }
        return builder.i()
      }
      else -> {
        val builder = P_2.n()
        for (i in 0 until group.a) {
          val trackSupport = support[i]
          // This branch reverses the roles: secondary holds the parameters and primary holds the
          // language, which is the opposite of kind 12.
          val selectionParameters = secondary as o3.h
          val selectedAudioLanguage = primary as String?
          builder.a(o3.j_2(rendererIndex, group, i, selectionParameters, trackSupport, selectedAudioLanguage))
        }
        return builder.i()
      }
    }
  }

  override fun e(value: B.e0_2) {
    val item = primary as l5.k_2
    (secondary as d0_2).e(item)
  }

  override fun g(imageProxy: c0_2) {
    val fragment = primary as ScanQrCameraXFragment
    val scanner = fragment.qrScanner
    if (scanner != null) {
      val actor = fragment.actor
      val analysis = secondary as z.A_2
      val callback = ScanCallback(fragment, analysis, imageProxy)
      // Once the scanner is stopped, the frame is neither analysed nor passed to the callback.
      if (!(scanner.stopped as AtomicBoolean).get()) {
        try {
          val image = imageProxy.d.Z()
          val scanImage = if (image == null) null else ScanStep(ma.a_2.a(image, imageProxy.p.b()))
          // A missing image is thrown into the catch below, so the callback still receives
          // NoScanResult and the frame is not left unanswered.
          if (scanImage == null) {
            throw Exception()
          }
          val holder = scanner.barcodeScannerHolder as BarcodeScannerHolder
          val barcodeScanner = holder.scanner.value as ha.a_2
          val inputImage = scanImage.image as ma.a_2
          val scannerImpl = barcodeScanner as zzh
          val processTask = scannerImpl.b(inputImage)
          val task = processTask.s(ScanStep(scannerImpl, inputImage.d, inputImage.e)) as D7.u_2
          // Success, failure and cancel listeners all run on the main executor. Exactly one of
          // them finishes the task's outcome.
          val onSuccess = ScanSuccessHandler(29, scanner, actor, callback)
          val mainExecutor = D7.k_2.a
          task.i(mainExecutor, TaskListenerAdapter(SuccessAdapter(11, onSuccess), 22))
          val onFailure = ScanFailureHandler(imageProxy, scanner, actor, callback, 4)
          task.f(mainExecutor, FailureListenerAdapter(5, onFailure))
          val onCancel = ScanCancelHandler(callback, 16)
          task.b(mainExecutor, TaskListenerAdapter(onCancel, 23))
        } catch (e: Exception) {
          ScreenExtensions.logger(scanner).error(e)
          callback.invoke(NoScanResult)
        }
      }
    }
  }

  override fun invoke(listener: Any?) {
    val second = secondary
    val first = primary
    when (kind) {
      2 -> {
        val metrics = listener as c3.i_2
        val eventTime = first as c3.a_2
        val mediaPeriodId = eventTime.d
        if (mediaPeriodId != null) {
          val loadEvent = second as l3.u_2
          // A load event with a media period is assumed to carry a format, and a null format
          // throws here.
          val format = loadEvent.c!!
          val sessionId = metrics.b.c(eventTime.b, mediaPeriodId)
          val pendingFormat = A9.b_2(format, loadEvent.d, sessionId)
          // Track types 0 and 2 share slot o. Any type other than 0 to 3 is ignored.
          when (loadEvent.b) {
            0, 2 -> metrics.o = pendingFormat
            1 -> metrics.p = pendingFormat
            3 -> metrics.q = pendingFormat
          }
        }
      }
      else -> {
        val exportListener = listener as ExportListener
        val transformer = first as Z_2
        Objects.requireNonNull(transformer.q)
        transformer.n.a()
        val exception: Throwable = second as ExportException
        when (exportListener.kind) {
          0 -> {
            // The continuation is resumed with the export's cause when it has one, and with a
            // generic exception otherwise.
            val cause = exception.cause
            val error = cause ?: Exception("Transformer.Listener onError")
            @Suppress("UNCHECKED_CAST")
            (exportListener.target as Continuation<Any?>).resumeWith(Result.failure(error))
          }
          else -> {
            val fragment = exportListener.target as VideoExportFragment
            val videoUri = fragment.videoUri
            // Launching in the view lifecycle scope means the failure task is cancelled once the
            // fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = ExportFailedTask(null, videoUri, fragment) as suspend CoroutineScope.() -> Unit)
          }
        }
      }
    }
  }

  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    when (kind) {
      6 -> {
        val analyticsValue =
            bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics")
        // A missing or differently typed analytics entry becomes null rather than failing.
        val analytics = analyticsValue as? CardScanAnalytics
        val option = bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey")
        val fragment = primary as CardScanFragment
        if (option == ScanCardOption.NFC) {
          val hostFragment = (fragment.actor as FragmentActor).hostFragment
          if (hostFragment != null) {
            val flow = hostFragment.flow
            if (flow != null) {
              val flowManager = flow.flowManager
              if (flowManager != null) {
                flowManager.dispatch(NfcScanAction(analytics, 1))
              }
            }
          }
        } else {
          val target = secondary as CardScanResultTarget
          if (option == ScanCardOption.CAMERA) {
            val hostFragment = (fragment.actor as FragmentActor).hostFragment
            if (hostFragment != null) {
              val flow = hostFragment.flow
              if (flow != null) {
                val flowManager = flow.flowManager
                if (flowManager != null) {
                  flowManager.dispatch(CameraScanAction(27, analytics, target, fragment))
                }
              }
            }
          } else if (option == ScanCardOption.CANCEL) {
            val hostFragment = (fragment.actor as FragmentActor).hostFragment
            if (hostFragment != null) {
              val baseActivity = hostFragment.baseActivity
              if (baseActivity != null) {
                baseActivity.deliverResult(ScanCardCancelled, target.platformKey)
              }
            }
          }
        }
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the dialog's own transaction is popped too. This
        // happens even when the option matched none of the branches.
        fragment.childFragmentManager
            .popBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag", 1)
      }
      7 -> {
        val receiver = ScreenExtensions.findResultReceiver(primary as g.j_2)
        if (receiver != null) {
          val resultKey = (secondary as CalendarResultTarget).platformKey
          (receiver as BaseActivity).deliverResult(bundle, resultKey)
        }
      }
      8 -> {
        val analyticsValue =
            bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics")
        val analytics = analyticsValue as? CardScanAnalytics
        val option = bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey")
        val fragment = primary as CardOptionsFragment
        val router = secondary as CardScanRouter
        if (option == ScanCardOption.NFC) {
          fragment.actor
          router.open(NfcScreens.create(analytics))
        } else if (option == ScanCardOption.CAMERA) {
          val fragmentManager = fragment.fragmentManager
          if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            // The camera is opened only when analytics is present. The transaction is committed
            // either way.
            if (analytics != null) {
              router.openCamera(fragment.actor, analytics)
            }
            transaction.commit()
          }
        } else if (option == ScanCardOption.CANCEL) {
          val optionsFragment = (fragment.actor as FragmentActor).optionsFragment
          if (optionsFragment != null) {
            val baseActivity = optionsFragment.baseActivity
            if (baseActivity != null) {
              baseActivity.deliverResult(ScanCardCancelled, router.requestKey)
            }
          }
        }
        fragment.childFragmentManager
            .popBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag", 1)
      }
      9 -> {
        // Casting to the non-null CalendarResult throws if the bundle has no entry under this key.
        val calendarResult = bundle.get("kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey") as CalendarResult
        val receiver = ScreenExtensions.findResultReceiver(primary as g.j_2)
        val target = secondary as CalendarResultTarget
        if (receiver != null) {
          (receiver as BaseActivity).deliverResult(calendarResult, target.platformKey)
        }
        val actor = target.actor
        if (actor != null) {
          val hostFragment: Fragment? = (actor as FragmentActor).hostFragment
          if (hostFragment != null) {
            hostFragment.childFragmentManager
                .popBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag", 1)
          }
        }
      }
      else -> {
        // From API 33 the typed getParcelable overload is used, and the untyped one is used below
        // that.
        val contactResult = (if (Build.VERSION.SDK_INT >= 33) {
          bundle.getParcelable(
              "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult", ContactResult::class.java)
        } else {
          bundle.getParcelable<Parcelable>("kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult")
        }) as ContactResult?
        if (contactResult is SelectedContact) {
          val flow = (primary as PaymentFragment).flow
          if (flow != null) {
            val parameter = flow.getParameter(secondary as ParameterKey)
            if (parameter != null) {
              parameter.setValue(contactResult.contact.phone, true)
            }
          }
        }
      }
    }
  }

  override fun create(container: V8.d_2?): Any? {
    val sectionName = primary as String
    val component = secondary as V8.c_2
    try {
      // endSection sits in finally so the trace section is closed even when create throws. Begin
      // and end run on the same thread, as Trace requires.
      Trace.beginSection(sectionName)
      return component.f.create(container)
    } finally {
      Trace.endSection()
    }
  }

  override fun apply(input: Any?): D8.w_2 {
    when (kind) {
      14 -> {
        val session = primary as X_2
        session.a()
        (secondary as f0_2).a()
        return session.m()
      }
      16 -> {
        val session = primary as J_2
        // The timeout is 3 seconds, which is 3000 ms.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
        val completer = secondary as P1.k_2
        val executor = session.c
        return a.a_2.i0(F.h(completer, executor, timeoutMillis, 0))
      }
      else -> {
        val surfaces = input as List<*>
        Objects.toString(surfaces)
        val future: D8.w_2
        // An empty surface list fails the future with IllegalArgumentException instead of opening
        // a session.
        if (surfaces.isEmpty()) {
          future = n_2(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
        } else if (surfaces.contains(null)) {
          // The index of the first null entry picks the matching deferrable surface from
          // secondary, so both lists must be in the same order.
          val index = surfaces.indexOf(null)
          val surface = (secondary as ArrayList<*>)[index] as T_2
          future = n_2(SurfaceClosedException(surface, "Surface closed"), 1)
        } else {
          future = l_2.e(surfaces)
        }
        return future
      }
    }
  }

  override fun a(listener: Any?, events: q_2) {
    val collector = primary as c3.d_2
    val player = secondary as B_2
    val metrics = listener as c3.i_2
    val eventTimes = collector.p
    // Every id in the event set must already have an event time in collector.p. A missing one
    // fails the cast to c3.a_2 here, before the empty-set return below.
    val eventTimeById = SparseArray<c3.a_2>(events.a.size())
    for (i in 0 until events.a.size()) {
      val eventId = events.a(i)
      val eventTime = eventTimes.get(eventId) as c3.a_2
      eventTimeById.append(eventId, eventTime)
    }
    if (events.a.size() == 0) {
      return
    }
    for (i in 0 until events.a.size()) {
      val eventId = events.a(i)
      val eventTime = eventTimeById.get(eventId)!!
      if (eventId == 0) {
        val manager = metrics.b
        synchronized(manager) {
          Objects.requireNonNull(manager.d)
          val previousTimeline = manager.e
          manager.e = eventTime.b
          val iterator = manager.c.values.iterator()
          while (iterator.hasNext()) {
            val session = iterator.next() as e_2
            // A session survives a timeline change only when b(...) accepts the old and new
            // timelines and a(eventTime) is false. Every other session is dropped.
            if (session.b(previousTimeline, manager.e) && !session.a(eventTime)) {
              continue
            }
            iterator.remove()
            // The listener hears only about sessions with e set. The current session goes through
            // manager.a before it is removed.
            if (session.e) {
              if (session.a == manager.f) {
                manager.a(session)
              }
              manager.d.d(eventTime, session.a)
            }
          }
          manager.d(eventTime)
        }
      } else if (eventId == 11) {
        val manager = metrics.b
        val discontinuityReason = metrics.k
        synchronized(manager) {
          Objects.requireNonNull(manager.d)
          val isAutoTransition = discontinuityReason == 0
          val iterator = manager.c.values.iterator()
          while (iterator.hasNext()) {
            val session = iterator.next() as e_2
            if (session.a(eventTime)) {
              iterator.remove()
              if (session.e) {
                val isCurrentSession = session.a == manager.f
                if (isAutoTransition && isCurrentSession) {
                  session.f
                }
                if (isCurrentSession) {
                  manager.a(session)
                }
                manager.d.d(eventTime, session.a)
              }
            }
          }
          manager.d(eventTime)
        }
      } else {
        metrics.b.e(eventTime)
      }
    }
    // One timestamp is shared by every event reported in this batch. Time since creation is
    // measured from metrics.d.
    val elapsedRealtime = SystemClock.elapsedRealtime()
    if (events.a.get(0)) {
      val eventTime = eventTimeById.get(0)!!
      if (metrics.j != null) {
        metrics.c(eventTime.b, eventTime.d)
      }
    }
    if (events.a.get(2) && metrics.j != null) {
      val groups = player.W().a.listIterator(0)
      var drmInitData: o_2? = null
      // The search stops at the first selected track, in group order, whose format carries DRM
      // init data.
      search@ while (groups.hasNext()) {
        val group = groups.next() as g0_2
        for (i in 0 until group.a) {
          if (group.e[i]) {
            drmInitData = group.b.d[i].q
            if (drmInitData != null) {
              break@search
            }
          }
        }
      }
      if (drmInitData != null) {
        val builder = metrics.j as PlaybackMetrics.Builder
        // The default of 1 stands when no scheme UUID matches. Otherwise the first matching scheme
        // decides.
        var drmType = 1
        for (i in 0 until drmInitData.i) {
          val uuid = drmInitData.c[i].d
          if (uuid == T2.h.d) {
            drmType = 3
            break
          } else if (uuid == T2.h.e) {
            drmType = 2
            break
          } else if (uuid == T2.h.c) {
            drmType = 6
            break
          }
        }
        g_2.m(builder, drmType)
      }
    }
    if (events.a.get(1011)) {
      // This counts the batches that contain event 1011.
      metrics.z++
    }
    // A pending error is reported exactly once. Clearing n afterwards keeps the same error from
    // being sent again on the next event batch.
    val error = metrics.n
    if (error != null) {
      val isManifestError = metrics.v == 4
      val errorCode = error.c
      val errorInfo: u_2
      if (errorCode == 1001) {
        errorInfo = u_2(20, 0)
      } else {
        val isRendererError: Boolean
        val rendererFormatSupport: Int
        if (error is ExoPlaybackException) {
          isRendererError = error.e == 1
          rendererFormatSupport = error.w
        } else {
          isRendererError = false
          rendererFormatSupport = 0
        }
        val cause = error.cause!!
        if (cause is IOException) {
          if (cause is InvalidResponseCodeException) {
            errorInfo = u_2(5, cause.i)
          } else if (cause !is InvalidContentTypeException && cause !is ParserException) {
            val isHttpError = cause is HttpDataSourceException
            if (!isHttpError && cause !is UdpDataSourceException) {
              if (errorCode == 1002) {
                errorInfo = u_2(21, 0)
              } else if (cause is DrmSessionException) {
                val drmCause = cause.cause!!
                val sdkInt = A_2.a
                // MediaDrmStateException and ErrnoException only exist from API 21, and
                // MediaDrmResetException from API 23. The sdk guards keep older devices from
                // touching these classes.
                if (sdkInt >= 21 && drmCause is MediaDrm.MediaDrmStateException) {
                  val subErrorCode = A_2.s(drmCause.diagnosticInfo)
                  val drmErrorCode = when (A_2.r(subErrorCode)) {
                    6002 -> 24
                    6003 -> 28
                    6004 -> 25
                    6005 -> 26
                    else -> 27
                  }
                  errorInfo = u_2(drmErrorCode, subErrorCode)
                } else if (sdkInt >= 23 && drmCause is MediaDrmResetException) {
                  errorInfo = u_2(27, 0)
                } else if (drmCause is NotProvisionedException) {
                  errorInfo = u_2(24, 0)
                } else if (drmCause is DeniedByServerException) {
                  errorInfo = u_2(29, 0)
                } else if (drmCause is UnsupportedDrmException) {
                  errorInfo = u_2(23, 0)
                } else if (drmCause is MissingSchemeDataException) {
                  errorInfo = u_2(28, 0)
                } else {
                  errorInfo = u_2(30, 0)
                }
              } else if (cause is FileDataSourceException && cause.cause is FileNotFoundException) {
                val fileCause = cause.cause!!
                val osCause = fileCause.cause
                if (A_2.a >= 21 && osCause is ErrnoException && osCause.errno == OsConstants.EACCES) {
                  errorInfo = u_2(32, 0)
                } else {
                  errorInfo = u_2(31, 0)
                }
              } else {
                errorInfo = u_2(9, 0)
              }
            } else if (r_2.f(metrics.a).g() == 1) {
              errorInfo = u_2(3, 0)
            } else {
              val networkCause = cause.cause
              if (networkCause is UnknownHostException) {
                errorInfo = u_2(6, 0)
              } else if (networkCause is SocketTimeoutException) {
                errorInfo = u_2(7, 0)
              } else if (isHttpError && (cause as HttpDataSourceException).e == 1) {
                errorInfo = u_2(4, 0)
              } else {
                errorInfo = u_2(8, 0)
              }
            }
          } else {
            errorInfo = u_2(if (isManifestError) 10 else 11, 0)
          }
        } else {
          if (isRendererError && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
            errorInfo = u_2(35, 0)
          } else if (isRendererError && rendererFormatSupport == 3) {
            errorInfo = u_2(15, 0)
          } else if (isRendererError && rendererFormatSupport == 2) {
            errorInfo = u_2(23, 0)
          } else if (cause is DecoderInitializationException) {
            errorInfo = u_2(13, A_2.s(cause.i))
          } else if (cause is MediaCodecDecoderException) {
            errorInfo = u_2(14, cause.c)
          } else if (cause is OutOfMemoryError) {
            errorInfo = u_2(14, 0)
          } else if (cause is InitializationException) {
            errorInfo = u_2(17, cause.c)
          } else if (cause is WriteException) {
            errorInfo = u_2(18, cause.c)
          } else if (cause is MediaCodec.CryptoException) {
            val cryptoErrorCode = cause.errorCode
            val drmErrorCode = when (A_2.r(cryptoErrorCode)) {
              6002 -> 24
              6003 -> 28
              6004 -> 25
              6005 -> 26
              else -> 27
            }
            errorInfo = u_2(drmErrorCode, cryptoErrorCode)
          } else {
            errorInfo = u_2(22, 0)
          }
        }
      }
      metrics.c.reportPlaybackErrorEvent(c3.h.f().setTimeSinceCreatedMillis(elapsedRealtime - metrics.d)
          .setErrorCode(errorInfo.a).setSubErrorCode(errorInfo.b).setException(error).build())
      metrics.A = true
      metrics.n = null
    }
    // When the new tracks contain some types, each type that is absent has its last reported
    // format cleared and reported as null.
    if (events.a.get(2)) {
      val tracks = player.W()
      val hasVideo = tracks.a(2)
      val hasAudio = tracks.a(1)
      val hasText = tracks.a(3)
      if (hasVideo || hasAudio || hasText) {
        if (!hasVideo && !A_2.a(metrics.r, null)) {
          val reason = if (metrics.r == null) 1 else 0
          metrics.r = null
          metrics.e(1, elapsedRealtime, null, reason)
        }
        if (!hasAudio && !A_2.a(metrics.s, null)) {
          val reason = if (metrics.s == null) 1 else 0
          metrics.s = null
          metrics.e(0, elapsedRealtime, null, reason)
        }
        if (!hasText && !A_2.a(metrics.t, null)) {
          val reason = if (metrics.t == null) 1 else 0
          metrics.t = null
          metrics.e(2, elapsedRealtime, null, reason)
        }
      }
    }
    if (metrics.a(metrics.o)) {
      val pendingVideo = metrics.o
      val format = pendingVideo.i as s_2
      // A pending format without a known t (-1) stays pending until a later batch. Audio and text
      // are consumed unconditionally.
      if (format.t != -1) {
        val selectionReason = pendingVideo.d
        if (!A_2.a(metrics.r, format)) {
          // The reason is forced to 1 only for the first format of a type whose selection reason
          // is 0.
          val reason = if (metrics.r == null && selectionReason == 0) 1 else selectionReason
          metrics.r = format
          metrics.e(1, elapsedRealtime, format, reason)
        }
        metrics.o = null
      }
    }
    if (metrics.a(metrics.p)) {
      val pendingAudio = metrics.p
      val format = pendingAudio.i as s_2
      val selectionReason = pendingAudio.d
      if (!A_2.a(metrics.s, format)) {
        val reason = if (metrics.s == null && selectionReason == 0) 1 else selectionReason
        metrics.s = format
        metrics.e(0, elapsedRealtime, format, reason)
      }
      metrics.p = null
    }
    if (metrics.a(metrics.q)) {
      val pendingText = metrics.q
      val format = pendingText.i as s_2
      val selectionReason = pendingText.d
      if (!A_2.a(metrics.t, format)) {
        val reason = if (metrics.t == null && selectionReason == 0) 1 else selectionReason
        metrics.t = format
        metrics.e(2, elapsedRealtime, format, reason)
      }
      metrics.q = null
    }
    // Maps the device network type to the PlaybackMetrics network type
    val networkType = when (r_2.f(metrics.a).g()) {
      0 -> 0
      1 -> 9
      2 -> 2
      3 -> 4
      4 -> 5
      5 -> 6
      7 -> 3
      9 -> 8
      10 -> 7
      else -> 1
    }
    // A network event is sent only on change, so repeated batches with the same network type stay
    // silent.
    if (networkType != metrics.m) {
      metrics.m = networkType
      metrics.c.reportNetworkEvent(c3.h.e().setNetworkType(networkType)
          .setTimeSinceCreatedMillis(elapsedRealtime - metrics.d).build())
    }
    if (player.a0() != 2) {
      metrics.u = false
    }
    player.v0()
    if (player.g1.f == null) {
      metrics.w = false
    } else if (events.a.get(10)) {
      metrics.w = true
    }
    val playbackState = player.a0()
    val state: Int
    // The checks run in priority order: u, then w, then the player state. State 1 maps to 12 only
    // after some state has been recorded; any other unlisted state keeps the last one.
    if (metrics.u) {
      state = 5
    } else if (metrics.w) {
      state = 13
    } else if (playbackState == 4) {
      state = 11
    } else if (playbackState == 2) {
      val lastState = metrics.l
      if (lastState != 0 && lastState != 2 && lastState != 12) {
        if (!player.Z()) {
          state = 7
        } else {
          player.v0()
          state = if (player.g1.n == 0) 6 else 10
        }
      } else {
        state = 2
      }
    } else if (playbackState != 3) {
      state = if (playbackState == 1 && metrics.l != 0) 12 else metrics.l
    } else if (!player.Z()) {
      state = 4
    } else {
      player.v0()
      state = if (player.g1.n != 0) 9 else 3
    }
    // A state event goes out only when the derived state differs from the last one reported, and
    // the change also sets A.
    if (metrics.l != state) {
      metrics.l = state
      metrics.A = true
      metrics.c.reportPlaybackStateEvent(c3.h.h().setState(metrics.l)
          .setTimeSinceCreatedMillis(elapsedRealtime - metrics.d).build())
    }
    if (events.a.get(1028)) {
      // Here the current session is finished first, and then every session is removed. The
      // listener is told about each session that has e set.
      val manager = metrics.b
      val eventTime = eventTimeById.get(1028)!!
      synchronized(manager) {
        val currentSessionId = manager.f
        if (currentSessionId != null) {
          val currentSession = manager.c[currentSessionId] as e_2
          manager.a(currentSession)
        }
        val iterator = manager.c.values.iterator()
        while (iterator.hasNext()) {
          val session = iterator.next() as e_2
          iterator.remove()
          if (session.e) {
            val sessionListener = manager.d
            if (sessionListener != null) {
              sessionListener.d(eventTime, session.a)
            }
          }
        }
      }
    }
  }
}
