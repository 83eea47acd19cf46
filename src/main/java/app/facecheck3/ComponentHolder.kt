/*
 * Wraps an arbitrary pair of objects behind the ViewBinding interface, with an integer kind that
 * decides how they are read back. Each constructor fills kind, primary and secondary with a
 * different set of objects. getRoot and getLocalizedLabels then cast those fields to the types
 * their kind implies, so a holder must be used only in the way its constructor set it up. The
 * companion inflate builds the banner-page form, with kind 6.
 */
package app.facecheck3

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding as ViewBindingRoot
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.R
import kz.garroro.mobile.messenger.messages.data.sources.local.database.MessengerDatabase_Impl
import app.appsettings.updater.AppConfigManager
import app.chat.db.EntityInsertAdapter2
import app.core2.ViewFinder

/**
 * Multi-purpose holder; [kind] selects which of the implemented behaviours an instance provides.
 */
class ComponentHolder : ViewBindingRoot {

    /**
     * Chooses the cast in getRoot. The constructors here store 0, 11 or 16 themselves, while
     * inflate passes 6.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Same as the three-argument form, but with the two values given in the opposite order.
    constructor(kind: Int, secondary: Any?, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Uses kind 0, with the database as primary and a new EntityInsertAdapter2 built with 4 as
     * secondary.
     */
    constructor(database: MessengerDatabase_Impl) {
        kind = 0
        primary = database
        secondary = EntityInsertAdapter2(4)
    }

    /**
     * Kind 11 gets a Compose state starting at false as primary and leaves secondary null. Every
     * other kind gets an empty MutableLiveData and an empty HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> primary = mutableStateOf(false, structuralEqualityPolicy())
            else -> {
                primary = MutableLiveData<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(handler: Handler) {
        kind = 16
        primary = HashMap<Any?, Any?>()
        secondary = handler
    }

    /**
     * Runs the kind-11 setup first, so primary holds the false state and secondary is then filled
     * with a state holding value.
     */
    constructor(value: Any?) : this(11) {
        secondary = mutableStateOf(value, structuralEqualityPolicy())
        mutableStateOf(value, structuralEqualityPolicy())
    }

    private fun ignoreError(error: Throwable) {}

    /**
     * Kind 3 reads primary as a ViewGroup, kind 5 as a DsTableRecycler, and every other kind as a
     * FrameLayout. A primary of any other type throws ClassCastException.
     */
    override fun getRoot(): View = when (kind) {
        3 -> primary as ViewGroup
        5 -> primary as DsTableRecycler
        else -> primary as FrameLayout
    }

    /**
     * Needs secondary to be the GarroroKzApp and primary the AppConfigManager. The resolved string
     * is passed as the key for getFeatureSettings.
     */
    fun getLocalizedLabels(): List<*> {
        val string = (secondary as GarroroKzApp).getString(2131953253)
        return (primary as AppConfigManager).getFeatureSettings(string)
    }

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): ComponentHolder {
            // With attachToRoot false, the view is sized against parent but not added to it.
            val contentView = inflater.inflate(R.layout.item_banner_page, parent, false)
            val textView = ViewFinder.findViewByIdInChildren(contentView, R.id.banner_page_name) as TextView?
            if (textView == null) {
                val resourceName = contentView.resources.getResourceName(R.id.banner_page_name)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // Kind 6 falls to getRoot's FrameLayout branch, which matches the inflated view.
            return ComponentHolder(
                6,
                contentView as FrameLayout,
                textView
            )
        }
    }
}
