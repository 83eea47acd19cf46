package apiconfig

import api.config.ApiConfData
import app.json.JSObject

/** Reads an "apiConf" object (headers and services) with the parser [ApiConfData] holds. */
fun ApiConfData.Companion.parse(json: JSObject): ApiConfData = defaultInstance(json)
