package kz.garroro.mobile.common

/** A size in megabytes (as the cache thresholds are given) in bytes. */
fun Int.mbToBytes(): Long = this * 1024L * 1024L
