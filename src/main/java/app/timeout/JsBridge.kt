/*
 * Lets page JavaScript call into the app through send overloads with one to four arguments. Each
 * overload passes the function name, optional data and context id to
 * JsFunctionsController.callFunction, with absent arguments given as null. isSupports answers from
 * the function list in the controller's page config.
 */
package app.timeout

import android.webkit.JavascriptInterface
import app.cache3.JsFunctionsController
import app.model4.WebConfigurationMiniApp

class JsBridge(val jsFunctionsController: JsFunctionsController) {

    /**
     * @JavascriptInterface
     * 웹페이지의 JavaScript 에서 호출되는 함수
     */
    @JavascriptInterface
    fun send(functionName: String) {
        logDebug("JS_INTERFACE") { "send($functionName)" }
        jsFunctionsController.callFunction(functionName, null, null)
    }

    @JavascriptInterface
    fun send(functionName: String, data: String?) {
        logDebug("JS_INTERFACE") { "send($functionName, $data)" }
        jsFunctionsController.callFunction(functionName, data, null)
    }

    @JavascriptInterface
    fun send(functionName: String, data: String?, contextId: String?) {
        logDebug("JS_INTERFACE") { "send($functionName, $data, $contextId)" }
        jsFunctionsController.callFunction(functionName, data, contextId)
    }

    @JavascriptInterface
    fun send(functionName: String, data: String?, contextId: String?, invokerConfig: String?) {
        logDebug("JS_INTERFACE") { "send($functionName, ...)" }
        jsFunctionsController.callFunction(functionName, data, contextId)
    }

    @JavascriptInterface
    fun isSupports(functionName: String): Boolean {
        // Returns true only when a config exists and its function list holds this exact name; a
        // null config or list gives false.
        val config = jsFunctionsController.pageConfig as WebConfigurationMiniApp?
        return config?.jsFunctions?.functions?.contains(functionName) == true
    }

    // 메시지를 만들기만 하고 출력하지 않음
    private inline fun logDebug(tag: String, message: () -> String) {
        message()
    }

}
