@file:JvmName("Loggers")

package app.logging

import kz.garroro.mobile.common.Log

/** The app's log tagged with this object's class (or with it, when it is a tag string). */
fun Any.logger(): Log = Log(this)

/** The app's log tagged with owner's class (or with owner, when it is a tag string). */
@JvmName("loggerOf")
fun logger(owner: Any): Log = Log(owner)

/** [logger] under the name the aws event uploader logs by. */
fun Any.log(): Log = Log(this)
