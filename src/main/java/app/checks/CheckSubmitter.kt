/*
 * Builds a description of the device and sends it, together with a check id, as an auth request.
 * sendCheck takes the activity context from Koin and fills a JSObject with the build number, the
 * version and device values from ComponentHolder, and whether a front camera exists. It then adds
 * a flow string read from resources and returns whatever AuthPathApi.fetchFirstRequest yields.
 * getKoin supplies the scope for that lookup.
 */
package app.checks

import request2.AuthRequest
import android.app.Activity
import android.content.Context
import app.lanlerex.KoinScope
import app.appsettings.updater.AuthPathApi
import org.koin.core.qualifier.named
import app.json.JSObject
import app.lanlerex.KoinOwner
import app.network3.ComponentHolder
import app.sheet.CameraSupport
import app.di3.AppKoinProvider

/**
 * Отправка запроса проверки с данными устройства
 */
class CheckSubmitter : KoinOwner {
    suspend fun sendCheck(checkId: String): Any? {
        val api = AuthPathApi(5)
        val qualifier = named("activity")
        // The Activity is looked up under the "activity" qualifier and used as a plain Context for
        // the camera check and the resource lookup.
        val context = getKoin().get<Any>(Activity::class, qualifier, null) as Context
        val deviceInfo = JSObject(null as String?)
        deviceInfo.putString("appBuild", 731.toString())
        deviceInfo.putString("appVersion", ComponentHolder.getComponent().appVersion)
        deviceInfo.putString("platformVersion", ComponentHolder.getComponent().platformVersion)
        deviceInfo.putString("platformType", "ANDROID")
        deviceInfo.putString("deviceBrand", ComponentHolder.getComponent().deviceBrand)
        deviceInfo.putString("deviceModel", ComponentHolder.getComponent().deviceModel)
        deviceInfo.putString("deviceId", ComponentHolder.getComponent().deviceId)
        deviceInfo.putString("installId", ComponentHolder.getComponent().installId)
        deviceInfo.putBoolean("frontCameraAvailable", CameraSupport.hasFrontCamera(context))
        // The flow value is a string resource, so it follows the device's resource configuration.
        val flow = context.getString(2131952901)
        return api.fetchFirstRequest(AuthRequest(deviceInfo, checkId, flow))
    }

    override fun getKoin(): KoinScope = AppKoinProvider.koin()
}
