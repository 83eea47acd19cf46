package app.activity

import android.app.Activity
import app.flow.async.BaseActivity

/** The activity as the newer host (BaseActivity), or null for another activity (as EventDeleter.asBaseActivity). */
fun Activity.asBaseActivity(): BaseActivity? = this as? BaseActivity
