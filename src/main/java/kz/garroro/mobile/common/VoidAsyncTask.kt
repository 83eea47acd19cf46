/*
 * Lets subclasses implement a parameterless doInBackground, to which the AsyncTask varargs
 * override forwards.
 */
package kz.garroro.mobile.common

import android.os.AsyncTask

abstract class VoidAsyncTask : AsyncTask<Unit, Unit, Unit>() {
    override fun doInBackground(vararg params: Unit) {
        doInBackground()
    }

    abstract fun doInBackground()
}
