package app.host

import androidx.appcompat.app.AppCompatActivity
import platform.ResultDispatcher

/**
 * The host activity as the one that hands a platform request's result back under its key: the
 * newer base activity (a [ResultDispatcher]), or null for another AppCompat host.
 */
fun AppCompatActivity.findRequestListener(): ResultDispatcher? = this as? ResultDispatcher
