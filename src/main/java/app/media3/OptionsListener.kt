/*
 * Routes callbacks from three interfaces through one class, casting its two untyped payload fields
 * according to the kind tag and to which callback fired. Fragment results carry a chosen scan
 * option, a calendar result or a picked contact. Each case forwards that result to a flow manager,
 * router, activity or form parameter, and the scan and calendar cases then pop the dialog's back
 * stack entry. Image availability goes to a wrapped listener, and component creation runs a
 * wrapped factory inside a trace section. The payload types must match the kind; a mismatch throws
 * ClassCastException at the cast.
 */
package app.media3

import androidx.camera.core.impl.ImageReaderProxy // B.e0_2 and its listener B.d0_2, as app.loader.TaggedImageReader implements them
import actors.FragmentActor
import analytics.AnalyticsParameters as CardScanAnalytics
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import app.flow.async.BaseActivity
import handlers.DravoLixFlowHandler as CalendarResultTarget
import camera.CameraScanAction
import cardoptions.CardOptionsFragment
import scanview.CardScanFragment
import app.contacts2.ParcelableModel as ContactResult
import app.contacts2.ContactSuccess as SelectedContact
import calendar.CalendarResult
import nfc.NfcScanAction
import app.form.ParamPath as ParameterKey
import payments.ui.PaymentPageFragment as PaymentFragment
import router.CardScanRouter
import cardscan.CardScanCancelled as ScanCardCancelled
import app.cardscan.ScanOption as ScanCardOption
import cardscan.CardScanOptionsHandler as CardScanResultTarget
import screens.NfcScreens
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import android.app.Activity
import app.common.ContextExtensions as ScreenExtensions

// One shared callback class; kind selects which of the implemented callbacks an instance serves.
class OptionsListener : ComponentFactory<Any?>, FragmentResultListener, ImageReaderProxy.OnImageAvailableListener {
  /**
   * Selects the fragment-result branch: 6 to 9 have their own cases, and any other value falls to
   * the contact case. onImageAvailable and create do not read it.
   */
  @JvmField val kind: Int
  /**
   * Untyped payload whose expected type depends on the callback: an image reader, a scan or
   * options fragment, an activity, a payment fragment, or a trace section name.
   */
  @JvmField val primary: Any?
  @JvmField val secondary: Any?

  constructor(kind: Int, primary: Any?, secondary: Any?) {
    this.kind = kind
    this.primary = primary
    this.secondary = secondary
  }

  /**
   * Takes its arguments in a different order from the first constructor and types primary as a
   * nullable String, which is the form create expects for its trace section name.
   */
  constructor(secondary: Any?, primary: String?, kind: Int) {
    this.kind = kind
    this.secondary = secondary
    this.primary = primary
  }

  /**
   * The incoming reader argument is not used. The wrapped listener in secondary always receives
   * the reader stored in primary at construction.
   */
  override fun onImageAvailable(value: ImageReaderProxy) {
    val item = primary as ImageReaderProxy // l5.k_2: the reader handed on to the wrapped listener
    (secondary as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(item)
  }

  override fun onFragmentResult(requestKey: String, bundle: Bundle) {
    when (kind) {
      // Kind 6 sends NFC and camera choices through the host fragment's flow manager. Cancel
      // reports ScanCardCancelled to the base activity under the target's platform key. A null
      // anywhere along the host chain silently skips that step.
      6 -> {
        val analyticsValue =
            bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics")
        // A safe cast, so a missing or differently typed analytics value becomes null instead of
        // throwing.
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
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged dialog entry itself is removed too.
        // This runs for every option, including unrecognised or missing ones.
        fragment.childFragmentManager
            .popBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag", 1)
      }
      7 -> {
        // No result is delivered when no request host is found for the activity.
        val receiver = ScreenExtensions.findRequestHost(primary as Activity)
        if (receiver != null) {
          val resultKey = (secondary as CalendarResultTarget).platformKey
          (receiver as BaseActivity).deliverResult(bundle, resultKey)
        }
      }
      // Kind 8 mirrors kind 6, but it opens screens through the router and reports cancel under
      // the router's request key.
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
            // The camera opens only when analytics is present, while the transaction is committed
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
        // A hard cast to a non-null type, so a missing value under this key throws instead of
        // being skipped.
        val calendarResult = bundle.get("kz.garroro.mobile.calendar.view.RangeCalendarDialog#resultKey") as CalendarResult
        val receiver = ScreenExtensions.findRequestHost(primary as Activity)
        val target = secondary as CalendarResultTarget
        if (receiver != null) {
          (receiver as BaseActivity).deliverResult(calendarResult, target.platformKey)
        }
        // The calendar dialog is popped even when no request host was found, provided the target
        // has an actor with a host fragment.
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
        // From API 33 the typed getParcelable overload is used, and older versions fall back to
        // the untyped one. Both results are then cast to the nullable contact result type.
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

  /**
   * Does not check kind. The try/finally pairs endSection with beginSection even when the wrapped
   * factory throws, so trace sections stay balanced.
   */
  override fun create(container: ComponentContainer?): Any? {
    val sectionName = primary as String
    val component = secondary as Component<*>
    try {
      Trace.beginSection(sectionName)
      return component.factory.create(container)
    } finally {
      Trace.endSection()
    }
  }
}
