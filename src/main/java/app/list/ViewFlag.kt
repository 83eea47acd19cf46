/*
 * Pairs a view with a boolean visibility flag.
 */
package app.list

import android.view.View

class ViewFlag(val view: View, val isVisible: Boolean)
