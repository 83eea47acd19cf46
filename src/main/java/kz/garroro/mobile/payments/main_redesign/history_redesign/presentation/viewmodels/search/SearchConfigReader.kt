package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search

import app.config3.AppConfig
import app.config3.ResponseMapper
import app.json.JSObject

/**
 * The history search's config entry [name] (the payments mini app's "searchTextLength") read by AppConfig's reader
 * (AppConfig.DEFAULT, ResponseMapper kind 1: minLength and maxLength). With no entry the reader reads an empty
 * object, which gives AppConfig's defaults.
 */
internal fun JSObject.getOrDefault(name: String, reader: ResponseMapper): AppConfig =
    reader(getJSObjectOpt(name) ?: JSObject(null as String?)) as AppConfig
