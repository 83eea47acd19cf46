package fragments

import androidx.fragment.app.Fragment
import app.model4.EnablableItem
import kk.toAlias

/** The container mode of the flow this screen belongs to (see kk.toAlias); null when it stands in none. */
fun Fragment.getCallerMode(): EnablableItem? = toAlias()
