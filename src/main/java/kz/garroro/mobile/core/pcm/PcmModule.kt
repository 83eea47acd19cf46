/*
 * Pairs a module name with its list of object ids.
 */
package kz.garroro.mobile.core.pcm

class PcmModule(
    val name: String,
    val objectIds: List<String>
)
