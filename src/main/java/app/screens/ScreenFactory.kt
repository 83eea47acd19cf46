/*
 * Combines Firebase component-registrar processing, a component factory and a Glide lifecycle with
 * several listeners that reject or ignore their events. processRegistrar passes a registrar's
 * components through in order and wraps only the named ones so that their factory becomes an
 * OptionsListener. create resolves a PageController from the container and wraps it in a
 * PageWrapper. The lifecycle starts each listener as soon as it is added. Companion helpers map
 * codes, names and keys to enum or period values and build dialogs with their arguments.
 */
package app.screens

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import analytics9.Params
import app.barcode.HistoryBillItem
import app.international.ui.RequisiteInputMethod
import app.pages.PageController
import app.webconfig.DateFormatStyle
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.firebase.components.ComponentRegistrar
import history2.CustomPeriod
import history2.FilterOptionCompleted
import history2.FilterOptionIncoming
import history2.HalfYearPeriod
import history2.Period
import history2.QuarterPeriod
import history2.WeekPeriod
import utils.HashUtils
import java.io.Serializable
import java.util.Calendar
import java.util.GregorianCalendar
import scanview.NfcScanDialog
import events.ClickListener2
import events.EventRepository
import receipt.ReceiptDialog
import receipt.model.ReceiptDialogUiModel
import com.google.firebase.components.ComponentContainer as CertificateReplyBinding
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Component as ComponentDefinition
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrarProcessor as ComponentProcessor
import app.media3.OptionsListener
import callbacks.ViewCallbacks
import wrappers.PageWrapper

open class ScreenFactory : BundleConsumer, ComponentProcessor, ComponentFactory<Any>, Lifecycle, ClickListener2,
    ViewCallbacks {

    /** Event types 6, 7 and 8 carry a [Throwable]. */
    override fun onEvent(eventType: Int, args: Serializable?) {
        if (eventType == 6 || eventType == 7 || eventType == 8) {
            val e = args as Throwable?
        }
    }

    /** Rebuilds each named component with its factory wrapped in an [OptionsListener]. */
    override fun processRegistrar(registrar: ComponentRegistrar): List<ComponentDefinition<*>> = ArrayList<ComponentDefinition<*>>().apply {
        @Suppress("UNCHECKED_CAST")
        val components = registrar.getComponents() as List<ComponentDefinition<*>>
        // Components keep their registrar order. One with a null name is added unchanged, while a
        // named one is rebuilt via withFactory with an OptionsListener that receives 0, the name
        // and the original definition.
        for (definition in components) {
            var component = definition
            component.name?.let {
                @Suppress("UNCHECKED_CAST")
                component = (component as ComponentDefinition<Any?>).withFactory(
                    OptionsListener(0, it, component) as ComponentFactory<Any?>
                )
            }
            this.add(component)
        }
    }

    /**
     * CertificateReplyBinding is only an import alias of ComponentContainer here, so the cast
     * succeeds for any non-null container.
     */
    override fun create(container: ComponentContainer) =
        PageWrapper(
            (container as CertificateReplyBinding).require(PageController::class.java)
        )

    /**
     * Rejects every event, null included.
     */
    override fun accepts(event: EventRepository?): Boolean = false

    override fun onToggle(
        event: EventRepository?,
        from: Boolean,
    ) = Unit

    override fun onBundleReceived(event: Bundle?) = Unit

    /**
     * The listener is started at once and no reference to it is kept, so removeListener has
     * nothing to undo.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) = Unit

    /**
     * Throws NameNotFoundException when no installed package has that name; the returned array may
     * be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    // region Static factory helpers

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * given one, or null when none matches.
         */
        @JvmStatic
        fun fromCode(code: Int?): DateFormatStyle? = DateFormatStyle.values().firstOrNull { it.code == code!! }

        /**
         * A null or unknown name gives null. "period" builds a CustomPeriod whose start and end
         * are both the current time, and periodForName("week") returns WeekPeriod.
         */
        @JvmStatic
        fun periodForName(name: String?): Period? = when (name) {
            "period" -> CustomPeriod(java.util.Date(), java.util.Date())
            "halfYear" -> HalfYearPeriod
            "week" -> WeekPeriod
            "year" -> FilterOptionCompleted
            "month" -> FilterOptionIncoming
            "quarter" -> QuarterPeriod
            else -> null
        }

        /**
         * Copies year through second from the current calendar, so milliseconds are dropped:
         * 10:15:42.731 becomes 10:15:42.000, in the default time zone.
         */
        @JvmStatic
        fun now(): GregorianCalendar {
            var c = Calendar.getInstance()
            return GregorianCalendar(
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND)
            )
        }

        /**
         * Returns the first entry from the HashUtils.iterate iterator whose key equals key with
         * ==, so a null key matches only an entry whose key is null; no match gives null.
         */
        @JvmStatic
        fun findByKey(key: String?): RequisiteInputMethod? {
            val entries = RequisiteInputMethod.entries
            val iter = HashUtils.iterate(entries, entries)
            while (iter.hasNext()) {
                val method = iter.next() as RequisiteInputMethod
                if (method.key == key) return method
            }
            return null
        }

        /**
         * The item and the UI model are stored as parcelables under two fixed keys in the fragment
         * arguments.
         */
        @JvmStatic
        fun newReceiptRedesignDialog(item: HistoryBillItem, dialogUiModel: ReceiptDialogUiModel): ReceiptDialog {
            val f = ReceiptDialog()
            val args = Bundle()
            args.putParcelable("ReceiptRedesignDialog#Item", item)
            args.putParcelable("ReceiptRedesignDialog#UiModel", dialogUiModel)
            f.arguments = args
            return f
        }

        /**
         * The possibly null Params is stored as a parcelable under one fixed key.
         */
        @JvmStatic
        fun newNfcScanDialog(userName: Params?): NfcScanDialog {
            val f = NfcScanDialog()
            val args = Bundle()
            args.putParcelable("kz.garroro.mobile.NfcScanDialog#AncestorCategory", userName)
            f.arguments = args
            return f
        }
    }

    // endregion
}
