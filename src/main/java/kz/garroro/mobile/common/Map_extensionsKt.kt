/*
 * Turns a possibly null map of URL query parameters into analytics parameters and a list of event
 * names.
 */
@file:JvmName("Map_extensionsKt")

package kz.garroro.mobile.common

/**
 * Only two kinds of key survive: startedfrom becomes started_from, and ap- keys lose the prefix,
 * so {ap-product=x, startedfrom=y, z=1} gives {product=x, started_from=y}. If product is absent or
 * null, startedFrom fills it, so an empty or null map gives just {product=startedFrom}.
 */
fun Map<String, String?>?.getUrlParameters(startedFrom: String?): Map<String, String?> =
    (this ?: emptyMap()).run {
        mutableMapOf<String, String?>().also {
            if (isNotEmpty()) {
                for ((key, value) in this) {
                    when {
                        key == "startedfrom" -> it.put("started_from", value)

                        key.startsWith("ap-") -> it.put(key.substring(3, key.length), value)
                    }
                }

                if (it.get("product") == null) {
                    it.put("product", startedFrom)
                }
            } else {
                it.put("product", startedFrom)
            }
        }
    }

/**
 * Splits the ae value on commas, so ae=a,b gives [a, b]; a null ae value, or no ae key, gives
 * [auth-complete].
 */
val Map<String, String?>?.urlEvents: List<String>
    get() = (this ?: emptyMap()).run {
        mutableListOf<String>().also {
            if (isNotEmpty()) {
                for ((key, value) in this) {
                    if (key == "ae") {
                        it.addAll(value?.split(",") ?: listOf("auth-complete"))
                    }
                }

                if (it.isEmpty()) {
                    it.add("auth-complete")
                }
            } else {
                it.add("auth-complete")
            }
        }
    }

/**
 * This map's entries together with the given ones; a key present in both takes the given value.
 */
fun Map<String, String?>.uniteMap(other: Map<String, String?>): Map<String, String?> = this + other
