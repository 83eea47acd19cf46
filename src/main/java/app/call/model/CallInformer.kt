/*
 * Holds an informer's title and an optional icon URL.
 */
package app.call.model

data class CallInformer(val iconUrl: String?, val title: String)
