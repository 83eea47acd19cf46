/*
 * Implements Function1<Any, Any>, and the integer mapperId fixed at construction chooses the one
 * conversion that invoke runs. Most branches cast the input and copy fields from a JSObject into a
 * small result type, or turn a Feature into a string or a flag. The HttpResponse2 branches all
 * follow one sequence: build a status-code prefix, ask appendLogAndCheck whether the body carries
 * data, otherwise rethrow a body-level error, otherwise map the status code to a result or an
 * AsyncException. Other branches clear flags on an ExecuteScope, run one DELETE statement on a
 * connection, or open a link and return a CancelInfo.
 */
package app.model4

import actions.model.AsyncError
import app.chat.model2.AppUtils
import app.common.appendLogAndCheck
import app.config3.SearchRequest
import app.fragment3.ExecuteScope
import app.form2.EntryType
import app.form2.ItemInfo
import app.config2.KeyValue
import app.form2.OptionalKeyValue
import app.form2.PaymentState
import app.form2.SelectListItem
import app.form2.SuggestedOptions
import app.json.JSObject
import app.keys2.ParcelHelpers
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSObject as OldJSObject
import app.payments.request.ResponseContext
import billing.BooleanHolder
import billing.ParkingNumbers
import billing.ParsedData
import billing.ShareLink
import androidx.sqlite.SQLiteConnection as ComposeScope
import kz.garroro.core_domain.models.async.AsyncException
import net.jalvovia.HttpResponse2
import transfer.action.CancelInfo

// Each mapperId selects one mapping performed by this function instance.
class ResponseMapper(@JvmField val mapperId: Int) : Function1<Any, Any> {
    /**
     * The Any parameter is cast to the type the branch expects, so passing the wrong kind of value
     * for this mapperId throws ClassCastException instead of returning a default; each branch
     * returns its own result type, and side-effect branches return Unit.
     */
    override fun invoke(value: Any): Any {
        // Branches 0 to 28 are matched exactly; every other id, negatives included, falls through
        // to the else branch at the end.
        when (mapperId) {
            0 -> {
                val feature = value as Feature
                // The branch suffix is added only when experiment is non-null: name "X" with
                // branch "b" gives "X=b", and with no experiment the result is just "X".
                return feature.name + (feature.experiment?.let { "=" + it.branch } ?: "")
            }
            1 -> {
                val feature = value as Feature
                // Same mapping as branch 0, kept under a separate id.
                return feature.name + (feature.experiment?.let { "=" + it.branch } ?: "")
            }
            2 -> {
                val json = value as JSObject
                // Reads both "from" and "to" with getString2 into a RedirectRule; what a missing
                // key yields depends on getString2.
                return RedirectRule(json.getString2("from"), json.getString2("to"))
            }
            3 -> {
                val json = value as JSObject
                // The "functions" list is read whole with getStringList and stored next to the
                // "name" string.
                return JsFunctionSet(json.getString2("name"), json.getStringList("functions"))
            }
            4 -> {
                val json = value as JSObject
                // Same two keys as branch 2, but the pair becomes a UrlRewrite.
                return UrlRewrite(json.getString2("from"), json.getString2("to"))
            }
            5 -> {
                val json = value as JSObject
                // A missing or unreadable "subscriptionEnabled" becomes false through the elvis,
                // while "maxStackCount" is passed on as returned by getIntOpt, so it may stay
                // null.
                return WebsocketConfig(json.getBooleanOpt("subscriptionEnabled") ?: false, json.getIntOpt("maxStackCount"))
            }
            6 -> {
                val searchRequest = value as SearchRequest
                // Projects a SearchRequest down to its token, for callers that only need that
                // value.
                return searchRequest.token
            }
            7 -> {
                val response = value as HttpResponse2
                val logSource = ResponseContext.instance
                // The logger passed to appendLogAndCheck comes from wrapping
                // ResponseContext.instance with ParcelHelpers.wrapClassOf; every HTTP branch
                // builds it the same way.
                val logger = ParcelHelpers.wrapClassOf(logSource)
                // The prefix holds the status code and ends with " body: ", so appendLogAndCheck
                // receives it before the body is added.
                val sb = StringBuilder()
                sb.append("payments response code: ")
                sb.append(response.statusCode)
                sb.append(" body: ")
                val body = response.body
                // The three outcomes are tried in a fixed order: data check first, then a body
                // "error" key, then the status code. So a 200 response whose body has "error"
                // still throws that error, and a body with data is parsed whatever its status
                // code.
                val result = if (appendLogAndCheck(sb, body, logger, "data")) {
                    // If the check passed but "data" cannot be read as an object, the call fails
                    // with a JSON_PARSE_ERROR AsyncException rather than returning a partial
                    // result.
                    val dataJson = body.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    // The "error" entry inside data is read with KeyValue.DEFAULT as the reader,
                    // and the nullable cast lets OptionalKeyValue wrap a missing value.
                    val keyValue = dataJson.getObjectOpt("error", KeyValue.DEFAULT) as KeyValue?
                    OptionalKeyValue(keyValue)
                } else if (body.has("error")) {
                    // The body's own "error" object is read as an AsyncError with
                    // AsyncError.sentinel2 and rethrown, so the server's error replaces any
                    // status-based code.
                    throw AsyncException(body.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode = response.statusCode
                    // Only used when the body has neither data nor "error". 200 still yields a
                    // result, 408, 401 and 500 map to their own error codes, and any other status,
                    // such as 404 or 503, becomes UNKNOWN_ERROR.
                    when (statusCode) {
                        200 -> {
                            // For a 200 without data the result is built from a JSObject made from
                            // a null string instead of from the body, so its fields are whatever
                            // that object gives.
                            val keyValue = JSObject(null as String?).getObjectOpt("error", KeyValue.DEFAULT) as KeyValue?
                            OptionalKeyValue(keyValue)
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
                return result
            }
            8 -> {
                // Same response handling as branch 7, but the data object is passed to
                // PaymentState.factory and the result is cast to PaymentState.
                val response = value as HttpResponse2
                // The factory is fetched once before the branches, so the data path and the 200
                // path use the same reader.
                val stateFactory = PaymentState.factory
                val logSource2 = ResponseContext.instance
                val logger2 = ParcelHelpers.wrapClassOf(logSource2)
                val sb2 = StringBuilder()
                sb2.append("payments response code: ")
                sb2.append(response.statusCode)
                sb2.append(" body: ")
                val body2 = response.body
                // Here the if expression is returned directly, with no separate result variable.
                return if (appendLogAndCheck(sb2, body2, logger2, "data")) {
                    val dataJson2 = body2.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    stateFactory.invoke(dataJson2) as PaymentState
                } else if (body2.has("error")) {
                    throw AsyncException(body2.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode2 = response.statusCode
                    when (statusCode2) {
                        200 -> {
                            // The 200 fallback passes a JSObject built from a null string to the
                            // factory, so the PaymentState depends on how the factory reads that
                            // object.
                            stateFactory.invoke(JSObject(null as String?)) as PaymentState
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
            }
            9 -> {
                val response = value as HttpResponse2
                // Same flow as branch 8, with SuggestedOptions.factory as the reader for both the
                // data path and the 200 path.
                val optionsFactory = SuggestedOptions.factory
                val logSource3 = ResponseContext.instance
                val logger3 = ParcelHelpers.wrapClassOf(logSource3)
                val sb3 = StringBuilder()
                sb3.append("payments response code: ")
                sb3.append(response.statusCode)
                sb3.append(" body: ")
                val body3 = response.body
                // Trace for a 500 response: when the data check fails and the body has no "error",
                // the status match throws #NETWORK_UNAVAILABLE.
                return if (appendLogAndCheck(sb3, body3, logger3, "data")) {
                    val dataJson3 = body3.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    optionsFactory.invoke(dataJson3) as SuggestedOptions
                } else if (body3.has("error")) {
                    throw AsyncException(body3.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode3 = response.statusCode
                    when (statusCode3) {
                        200 -> {
                            optionsFactory.invoke(JSObject(null as String?)) as SuggestedOptions
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
            }
            10 -> {
                val response = value as HttpResponse2
                val logSource4 = ResponseContext.instance
                val logger4 = ParcelHelpers.wrapClassOf(logSource4)
                val sb4 = StringBuilder()
                sb4.append("payments response code: ")
                sb4.append(response.statusCode)
                sb4.append(" body: ")
                val body4 = response.body
                val result = if (appendLogAndCheck(sb4, body4, logger4, "data")) {
                    val dataJson4 = body4.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    // The "parkingNumbers" array is read with getSafeObjectArrayOpt and
                    // ItemInfo.factory for each element, and the result is wrapped as is, so
                    // ParkingNumbers gets whatever that call returns for a missing key.
                    val parkingNumberListJson = dataJson4.getSafeObjectArrayOpt("parkingNumbers", ItemInfo.factory)
                    ParkingNumbers(parkingNumberListJson)
                } else if (body4.has("error")) {
                    throw AsyncException(body4.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode4 = response.statusCode
                    when (statusCode4) {
                        200 -> {
                            // The 200 fallback applies the same array read to a JSObject built
                            // from a null string.
                            val parkingNumberListJson2 = JSObject(null as String?).getSafeObjectArrayOpt("parkingNumbers", ItemInfo.factory)
                            ParkingNumbers(parkingNumberListJson2)
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
                return result
            }
            11 -> {
                val json2 = value as JSObject
                // Same parking-number parsing as the data path of branch 10, applied directly to a
                // JSObject with no HTTP handling.
                val parkingNumberListJson3 = json2.getSafeObjectArrayOpt("parkingNumbers", ItemInfo.factory)
                return ParkingNumbers(parkingNumberListJson3)
            }
            12 -> {
                val response2 = value as HttpResponse2
                val logSource5 = ResponseContext.instance
                val logger5 = ParcelHelpers.wrapClassOf(logSource5)
                val sb5 = StringBuilder()
                sb5.append("payments response code: ")
                sb5.append(response2.statusCode)
                sb5.append(" body: ")
                val body5 = response2.body
                val result = if (appendLogAndCheck(sb5, body5, logger5, "data")) {
                    val dataJson5 = body5.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    // Only "shareUrl" is taken from data, and the rest of the object is ignored.
                    ShareLink(dataJson5.getString2("shareUrl"))
                } else if (body5.has("error")) {
                    throw AsyncException(body5.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode5 = response2.statusCode
                    when (statusCode5) {
                        200 -> {
                            // The 200 fallback reads "shareUrl" from a JSObject built from a null
                            // string, so the ShareLink holds whatever getString2 gives for that
                            // object.
                            ShareLink(JSObject(null as String?).getString2("shareUrl"))
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
                return result
            }
            13 -> {
                val shareLink = value as ShareLink
                // Reverse of branches 12 and 14: unwraps a ShareLink back to its URL.
                return shareLink.shareUrl
            }
            14 -> {
                val json3 = value as JSObject
                // Parses a bare JSObject into a ShareLink without status or error checks.
                return ShareLink(json3.getString2("shareUrl"))
            }
            15 -> {
                val response3 = value as HttpResponse2
                val logSource6 = ResponseContext.instance
                val logger6 = ParcelHelpers.wrapClassOf(logSource6)
                val sb6 = StringBuilder()
                sb6.append("payments response code: ")
                sb6.append(response3.statusCode)
                sb6.append(" body: ")
                val body6 = response3.body
                val result = if (appendLogAndCheck(sb6, body6, logger6, "data")) {
                    val dataJson6 = body6.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    // The "parsedData" value is stored as read with getString2, with no further
                    // parsing.
                    ParsedData(dataJson6.getString2("parsedData"))
                } else if (body6.has("error")) {
                    throw AsyncException(body6.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode6 = response3.statusCode
                    when (statusCode6) {
                        200 -> {
                            // As in the other HTTP branches, a 200 with no data still builds a
                            // ParsedData, here from a JSObject made from a null string.
                            ParsedData(JSObject(null as String?).getString2("parsedData"))
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
                return result
            }
            16 -> {
                val json4 = value as JSObject
                // Direct JSObject form of the branch 15 data mapping.
                return ParsedData(json4.getString2("parsedData"))
            }
            17 -> {
                val response4 = value as HttpResponse2
                val logSource7 = ResponseContext.instance
                val logger7 = ParcelHelpers.wrapClassOf(logSource7)
                val sb7 = StringBuilder()
                sb7.append("payments response code: ")
                sb7.append(response4.statusCode)
                sb7.append(" body: ")
                val body7 = response4.body
                val result = if (appendLogAndCheck(sb7, body7, logger7, "data")) {
                    val dataJson7 = body7.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    // getBooleanOpt keeps a missing "success" as passed to BooleanHolder, with no
                    // false default, unlike branch 5.
                    BooleanHolder(dataJson7.getBooleanOpt("success"))
                } else if (body7.has("error")) {
                    throw AsyncException(body7.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode7 = response4.statusCode
                    when (statusCode7) {
                        200 -> {
                            // The 200 fallback reads "success" from a JSObject built from a null
                            // string.
                            BooleanHolder(JSObject(null as String?).getBooleanOpt("success"))
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
                return result
            }
            18 -> {
                val json5 = value as JSObject
                // Direct JSObject form of the branch 17 mapping.
                return BooleanHolder(json5.getBooleanOpt("success"))
            }
            19 -> {
                val response5 = value as HttpResponse2
                // Repeats branch 8 exactly under another id, including the PaymentState.factory
                // reader.
                val stateFactory = PaymentState.factory
                val logSource8 = ResponseContext.instance
                val logger8 = ParcelHelpers.wrapClassOf(logSource8)
                val sb8 = StringBuilder()
                sb8.append("payments response code: ")
                sb8.append(response5.statusCode)
                sb8.append(" body: ")
                val body8 = response5.body
                return if (appendLogAndCheck(sb8, body8, logger8, "data")) {
                    val dataJson8 = body8.getJSObjectOpt("data") ?: throw AsyncException(AsyncError(code = "JSON_PARSE_ERROR"))
                    stateFactory.invoke(dataJson8) as PaymentState
                } else if (body8.has("error")) {
                    throw AsyncException(body8.getObject("error", AsyncError.sentinel2) as AsyncError)
                } else {
                    val statusCode8 = response5.statusCode
                    when (statusCode8) {
                        200 -> {
                            stateFactory.invoke(JSObject(null as String?)) as PaymentState
                        }
                        408 -> {
                            throw AsyncException(AsyncError(code = "#TIMEOUT"))
                        }
                        401 -> {
                            throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
                        }
                        500 -> {
                            throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
                        }
                        else -> {
                            throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
                        }
                    }
                }
            }
            20 -> {
                val json6 = value as JSObject
                // Each element of "items" is mapped by a fresh ResponseMapper(21), so this branch
                // returns the list of SelectListItem values that branch 21 builds.
                return json6.getObjectArray("items", ResponseMapper(21))
            }
            21 -> {
                val json7 = value as JSObject
                val type = json7.getString2("type")
                // The type string is matched against each EntryType value, and no match falls back
                // to EMPTY: a type "foo" that equals no entry gives EntryType.EMPTY instead of
                // throwing.
                val entryType = EntryType.entries.find { it.value == type } ?: EntryType.EMPTY
                // id, isSelected, groupId and searchText keep their defaults (the 1794 mask of the
                // defaults call).
                return SelectListItem(
                    type = entryType,
                    key = json7.getStringOpt("key"),
                    title = json7.getObjectOpt("title") { LocalizedString.READER(OldJSObject(it.json)) },
                    description = json7.getObjectOpt("description") { LocalizedString.READER(OldJSObject(it.json)) },
                    launchUrl = json7.getStringOpt("launchUrl"),
                    universalTypeId = json7.getIntOpt("universalTypeId"),
                    geolocationLabel = json7.getStringOpt("geolocationLabel")
                )
            }
            22 -> {
                // Turns the scope inactive and returns Unit as the function result.
                val scope = value as ExecuteScope
                scope.setActive(false)
                return Unit
            }
            23 -> {
                val scope2 = value as ExecuteScope
                // Clears the enabled flag rather than the active flag of branch 22.
                scope2.setEnabled(false)
                return Unit
            }
            24 -> {
                val scope3 = value as ExecuteScope
                // Same action as branch 22.
                scope3.setActive(false)
                return Unit
            }
            25 -> {
                val feature2 = value as Feature
                // Exact, case-sensitive name comparison, so it returns true only for a Feature
                // named exactly "ReceiptRedesignFeature", whatever its experiment.
                return feature2.name == "ReceiptRedesignFeature"
            }
            26 -> {
                val scope4 = value as ExecuteScope
                // Same action as branch 23.
                scope4.setEnabled(false)
                return Unit
            }
            27 -> {
                val db = value as ComposeScope
                // The statement is prepared first, so a failed prepare throws before the try and
                // there is nothing to close.
                val stmt = db.prepare("DELETE FROM batch_count_table")
                try {
                    // One step runs the DELETE, and the return Unit inside try still runs the
                    // finally block before leaving.
                    stmt.step()
                    return Unit
                } finally {
                    // Closing in finally releases the statement even when step throws.
                    stmt.close()
                }
            }
            28 -> {
                val db2 = value as ComposeScope
                // Same pattern as branch 27, clearing the analytics_event table.
                val stmt2 = db2.prepare("DELETE FROM analytics_event")
                try {
                    stmt2.step()
                    return Unit
                } finally {
                    stmt2.close()
                }
            }
            else -> {
                // Reached for every id outside 0 to 28, and it expects a JSObject with "label" and
                // "endpoint".
                val json8 = value as JSObject
                val label = json8.getString2("label")
                val endpoint = json8.getString2("endpoint")
                // Opening the link is a side effect on every invoke, and it happens before the
                // CancelInfo is returned.
                AppUtils.openLink(endpoint)
                // The returned CancelInfo carries the same label and endpoint strings that were
                // read above.
                return CancelInfo(label, endpoint)
            }
        }
    }
}
