/*
 * Handles badge and document-signing key commands from JavaScript, chosen by the integer
 * actionType given to the primary constructor. Badge branches read counts from the unit returned
 * by UnitHolder. Key branches parse jsonParams and call the ConfigHolder held by the DocSign
 * component. Each branch reports its outcome through JsHandler's succeed, fail or cancel methods,
 * though some early returns report nothing.
 */
package bridge.jsaction

import app.bridge2.JSData
import app.coroutines4.UnitHolder
import app.core.auth.DeferredValueProvider
import app.dispatch3.ActorContextElement
import app.docsign.key.DocSignKeyData
import app.docsign.key.DocSignPasswordData
import app.json.JSObject
import app.sheet.CameraSupport
import app.transfer.flow.DeferredParser
import app.webview.jshandlers.JsHandler
import app.webview.jshandlers.JsHandlerAction
import docsign.DocSignComponentLocator
import docsign.DocSignServiceHolder
import bridge.JsHost
import keystore.ConfigHolder
import app.logging.wrapClassOf

class BadgeJsAction(
    jsData: JSData?,
    jsResultDelegate: JsHost?,
    private val actionType: Int,
) : JsHandler(jsResultDelegate, jsData) {
    /**
     * The actor argument is not used; actionType 7 matches no branch, so this constructor always
     * leads to an unsupported-action failure.
     */
    constructor(actor: ActorContextElement, jsResultDelegate: JsHost, jsData: JSData?) : this(
        jsData, jsResultDelegate, 7,
    )

    /**
     * Executes the action initiated by a JavaScript command.
     *
     * The result is reported back to the JavaScript environment
     * using one of the `succeed...()`, `fail...()`, or `cancel...()` methods.
     */
    override fun execute() {
        when (actionType) {
            0 -> {
                // A null map fails. Otherwise each entry becomes an object with appId and count
                // inside an appBadges array. For example, an entry "a" mapped to 3.0 gives appId
                // "a" and count "3", because the Number is truncated with toInt. A null count
                // throws at the cast.
                val map = (UnitHolder.getUnit().getBadgesMiniAppIds as () -> Map<String, Any?>?)()
                if (map != null) {
                    val arrayList = ArrayList<JSObject>()
                    val set = map.entries
                    for (entry in set) {
                        val jsObject = JSObject(null as String?)
                        jsObject.putNonBlankString("appId", entry.key)
                        val value = entry.value as Number
                        val intValue = value.toInt()
                        jsObject.putNonBlankString("count", intValue.toString())
                        arrayList.add(jsObject)
                    }
                    val jSObject = JSObject(null as String?)
                    jSObject.putObjectArray("appBadges", arrayList)
                    succeedWithResult(jSObject)
                } else {
                    fail()
                }
            }

            1 -> {
                // A null appId returns without any answer; otherwise the count is logged and then
                // sent back in its string form under badgeCount.
                val appId = safeParse(DeferredValueProvider(this, 11)) as String?
                if (appId != null) {
                    val invoke = (UnitHolder.getUnit().getBadgesMiniappCount as (String) -> Any?)(appId)
                    wrapClassOf(this).log(DeferredValueProvider(invoke, 12))
                    val num = invoke.toString()
                    succeedWithParams(
                        Pair(
                            "badgeCount",
                            num
                        )
                    )
                }
            }

            2 -> try {
                // In branches 2 to 5, missing jsonParams or a failed parse returns from execute
                // with no answer; any Exception is passed to docSignService.onError and then
                // reported as fail.
                val params = jsData?.jsonParams ?: return
                val keyData = safeParse(DeferredParser(params, 6)) as DocSignKeyData? ?: return
                (DocSignComponentLocator.getComponent().keyHolder as ConfigHolder).storeKey(keyData)
                succeed()
            } catch (e: Exception) {
                DocSignServiceHolder.docSignService.onError(e)
                fail()
            }

            3 -> try {
                val params = jsData?.jsonParams ?: return
                // Returns only the key names for the given type, as the keyNames list.
                val type = JSObject(params).getStringOpt("type") ?: return
                val keyNames = (DocSignComponentLocator.getComponent().keyHolder as ConfigHolder).findKeyNames(type)
                val jSObject = JSObject(null as String?)
                jSObject.putList("keyNames", keyNames)
                succeedWithResult(jSObject)
            } catch (e: Exception) {
                DocSignServiceHolder.docSignService.onError(e)
                fail()
            }

            4 -> try {
                val params = jsData?.jsonParams ?: return
                val stringList = JSObject(params).getStringList("keyNames") ?: return
                (DocSignComponentLocator.getComponent().keyHolder as ConfigHolder).removeKeys(stringList)
                succeed()
            } catch (e: Exception) {
                DocSignServiceHolder.docSignService.onError(e)
                fail()
            }

            5 -> try {
                val params = jsData?.jsonParams ?: return
                val passwordData = safeParse(DeferredParser(params, 7)) as DocSignPasswordData? ?: return
                // The signing result goes back to JavaScript under signedData.
                val signData = (DocSignComponentLocator.getComponent().keyHolder as ConfigHolder).signData(passwordData)
                val jSObject = JSObject(null as String?)
                jSObject.putNonBlankString("signedData", signData)
                succeedWithResult(jSObject)
            } catch (e: Exception) {
                DocSignServiceHolder.docSignService.onError(e)
                fail()
            }

            6 -> {
                // Replays a stored result for the request ID. Its result field picks the outcome:
                // SUCCESS succeeds, FAILED fails and any other value cancels, each with the stored
                // object. A missing field, stored result or JsHost cancels, and a null ID fails.
                val requestId = safeParse(JsHandlerAction(this, 1)) as String?
                if (requestId == null) {
                    fail()
                    return
                }
                val jsResultDelegate = jsResultDelegate
                if (jsResultDelegate != null) {
                    val result = jsResultDelegate.getResult(requestId)
                    if (result != null) {
                        val string = result.getStringOpt("result")
                        if (string == null) {
                            cancel()
                            return
                        }
                        if (string == "SUCCESS") {
                            succeedWithResult(result)
                            return
                        } else if (string == "FAILED") {
                            failWithResult(result)
                            return
                        } else {
                            cancelWithResult(result)
                            return
                        }
                    }
                }
                cancel()
            }

            else -> {
                // Reported to CameraSupport as unsupported before failing.
                CameraSupport.onUnsupportedAction()
                fail()
            }
        }
    }
}
