package app.sheet

import android.app.Activity
import app.flow.async.BaseActivity

/** The route's caller as the newer host activity, or null when another activity calls ([EventDeleter.findBaseActivity]). */
fun Activity.findBaseActivity(): BaseActivity? = this as? BaseActivity
