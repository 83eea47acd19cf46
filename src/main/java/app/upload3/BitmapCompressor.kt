/*
 * Uploads a bitmap as a PNG multipart form to a profile-photo endpoint and turns the JSON reply
 * into an async result. The URL and headers come from the settings configuration, and the user's
 * id hash is added as the "id" query parameter. The reply yields either a pair of the returned
 * hash and the response's retryAfter, or an ApiError.
 */
package app.upload3

import android.graphics.Bitmap
import actions.model.AsyncError as ApiError
import kz.garroro.mobile.utils.BitmapConverter
import app.call.status.toUrlDictionary
import app.deferred2.AsyncOperation
import app.deferred2.TargetHolder
import app.net.headers.HttpClient2 as ApiClient
import app.http.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.settings2.AppModule as AppSettings
import app.settings2.SettingsDsEnvironmentImpl
import app.user.session.UserSession
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.GlobalContext

class BitmapCompressor : KoinComponent {
	companion object {
		@JvmField
		val PNG_MEDIA_TYPE: MediaType? = "image/png".toMediaTypeOrNull()
	}

	/**
	 * Every get<>() here resolves from the global Koin container.
	 */
	override fun getKoin(): Koin = GlobalContext.get()

	suspend fun compress(bitmap: Bitmap): AsyncOperation<Any?> {
		val context = TargetHolder()
		val client = get<ApiClient>()
		val settings = get<AppSettings>() as SettingsDsEnvironmentImpl
		val cfg = settings.getConfig("settingsMiniapp", "Profile Photo Services").toUrlDictionary(
			settings::getDefaultPath,
			settings::getDefaultAbsoluteUrl,
		).endpoint("Profile Photo Upload Path")

		// An unparsable url ends up as the string "null"
		val url = cfg.url.toHttpUrlOrNull()
			?.newBuilder()
			?.addQueryParameter("id", get<UserSession>().getUserIdHash())
			?.build()
			.toString()

		val headers = LinkedHashMap<String, String>()
		val extras = LinkedHashMap<String, String>()
		// Headers named in the config are built by the client, and explicit config headers are
		// merged over them. With the map plus operator the right-hand entry wins, so a config
		// X-Token value replaces the built one.
		val namedHeaders = cfg.headerNames?.let { get<ApiClient>().buildHeaderMap(*it.toTypedArray()) }
		var params = cfg.headers
		if (namedHeaders != null) {
			params = namedHeaders + (params ?: emptyMap())
		}
		// Without any configured headers the default set is sent
		headers.putAll(
			params ?: get<ApiClient>().buildHeaderMap(
				"X-Request-ID",
				"X-Install-ID",
				"X-Token",
				"X-User",
				"X-Region",
				"X-App-Ver",
				"X-Platform-Type",
				"X-Device-ID",
				"X-Device-Brand",
				"X-Device-Model",
				"X-App-Bld",
				"X-Platform-Ver",
			)
		)

		// If the conversion returns null, the request is sent with a null body.
		val body =
			BitmapConverter.toByteArray(bitmap)
				?.let {
					MultipartBody.Builder()
						.setType(MultipartBody.FORM)
						.addFormDataPart("image", "image", RequestBody.create(PNG_MEDIA_TYPE, it, 0, it.size))
						.build()
				}

		val result = client
			.execute(
			HttpRequest2(
				url,
				HttpMethod2.POST,
				null,
				body,
				headers,
				extras,
				PNG_MEDIA_TYPE,
				listOf(HeaderName.Locale, HeaderName.CallState),
				RequestState.ACTIVE,
			)
		)
		val json = result.body

		// "data" with a hash gives Pair(hash, retryAfter), and "data" without one gives an empty
		// ApiError. "error" is parsed with ApiError.PARSER. A reply with neither key returns the
		// holder with nothing set.
		if (json.has("data")) {
			val hash = json.getJSObjectOpt("data")?.getStringOpt("hash")
			if (hash != null) {
				context.setResult(Pair(hash, result.retryAfter))
			}
			else {
				context.setError(ApiError())
			}
		}
		else if (json.has("error")) {
			context.setError(json.getObject("error", ApiError.PARSER))
		}

		return context.holder
	}
}
