package collection

import android.view.MenuItem
import androidx.core.internal.view.SupportMenuItem

/**
 * The menu wrapper's cache (BaseImageProcessor.wrapMenuItem): each support menu item with the
 * MenuItemWrapperICS made for it, so one item always gets the same wrapper.
 */
typealias ItemArrayMap = androidx.collection.SimpleArrayMap<SupportMenuItem, MenuItem>
