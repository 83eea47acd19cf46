package app.webconfig

import android.content.SharedPreferences
import android.media.ImageReader
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.edit
import androidx.media3.common.util.ParsableBitArray as BitReader
import app.cache.CacheControl
import app.cache.CacheControlUtils
import app.country.CountryNumberData
import app.chat.db.ChatQueries
import app.header.HeaderViewUiModel
import app.http.ResponseHeaders
import app.lock.LockTimer
import androidx.media3.common.util.ParsableByteArray as ParsableBytes
import androidx.media3.common.util.Util as ZlibUtils
import app.mesh.Entry
import app.model.locale.LocaleUiModel
import app.platform2.Region
import app.projection.Payload
import app.region.RegionGroup
import app.region.RegionGroupData
import app.region.RegionGroupsData
import app.result.ErrorResult
import base.error.BaseError as ResultError
import app.state.ResultState
import app.timer.boundedRipple
import app.timer.rememberMaxFontScale
import androidx.camera.core.ImageReaderProxys
import androidx.camera.core.impl.ImageReaderProxy as q_2
import java.util.zip.Inflater
import kotlin.math.ceil
import kotlin.math.ln
import region.dtos.RegionsResponse

object AnalyticsHelper {
    /**
     * Must be assigned before any clear method runs, because each one edits it; reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences
    var userId: String? = null
    var deviceId: String? = null
    var sessionToken: String? = null
    var refreshToken: String? = null
    var credentials: String? = null
    /**
     * clearAll sets this from its argument before wiping preferences, so the new value lives only
     * in memory; clearPinCode sets 0 both here and in preferences.
     */
    var offerFingerprint: Int = 0
    /**
     * Both clearAll and clearPinCode null pinCode and ivParam together.
     */
    var pinCode: String? = null
    var ivParam: String? = null
    /**
     * clearAll and clearCredentials reset this counter and attemptCount to zero.
     */
    var retryCount: Int = 0
    var attemptCount: Int = 0
    /**
     * clearAll nulls session and sessionKey; clearCredentials and clearPinCode leave them
     * unchanged.
     */
    var session: EventStore? = null
    var sessionKey: String? = null
    var loggedIn: Boolean = false
    var pinCodeType: DateFormatStyle? = null
    var navigator: ChatQueries? = null
    // The auth session's values that the entrance, session and settings flows read and write;
    // each writer also keeps its value in preferences under the same name.
    var login: String? = null
    var userIdHash: String? = null
    var userName: String? = null
    var shortName: String? = null
    var publicHash: String? = null
    var pinCodeHash: String? = null
    var authVersion: AuthVersion? = null
    var noPass: Boolean = false
    var isPinCodeEnabled: Boolean = false
    var offerPincode: Int = 0
    var offerBiometric: Int = 0
    // True while the pin screens run to set a new pin in place of a forgotten one; they read it
    // for their titles and analytics.
    var isResetFlow: Boolean = false
    // Whether the user has the web scenario turned on; the settings screen's changed-alert title
    // (SettingsItemFactory 2) reads it.
    var isWebScenarioEnabled: Boolean = false
    // The user's A/B test group and the stored auth data that CredentialsManager.hasCredentials reads.
    var abTest: app.analytics13.AbTest = app.analytics13.AbTest.UNASSIGNED
    var authData: String? = null

    /**
     * Chooses the selected or plain card background from data.isSelected and hands that colour to
     * ContentCardContent. Its subtree gets three overridden locals: no Material ripple
     * configuration, boundedRipple as the indication used by clickables, and the density returned
     * by rememberMaxFontScale.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    @Composable
    fun ContentCard(
        modifier: Modifier,
        data: CountryNumberData,
        onClick: (String) -> Unit
    ) {
        val colorRes = if (data.isSelected) R.color.cardBackgroundSelected else R.color.cardBackground

        CompositionLocalProvider(
            LocalRippleConfiguration provides null,
            LocalIndication provides boundedRipple,
            LocalDensity provides rememberMaxFontScale(),
            content = {
                ContentCardContent(data, onClick, colorRes)
            }
        )
    }


    /**
     * Lays the header out as a full-width band on the header colour, at least 56dp tall, with 16dp
     * side padding; HeaderContent places the children inside the ConstraintLayout.
     */
    @Composable
    fun HeaderView(
        headerViewUiModel: HeaderViewUiModel,
        onLanguageSelected: (selectedLanguage: LocaleUiModel) -> Unit,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.headerBackground), RectangleShape)
                .defaultMinSize(minHeight = 56.dp)
                .padding(horizontal = 16.dp)
        ) {
            HeaderContent(headerViewUiModel, onLanguageSelected)
        }
    }

    /**
     * Emits one Text per locale, in list order, inside the given Row modifier. Each tap passes
     * that locale to onLanguageSelected, whether it is selected or not.
     */
    @Composable
    fun LanguageList(
        locales: List<LocaleUiModel>,
        onLanguageSelected: (selectedLanguage: LocaleUiModel) -> Unit,
        modifier: Modifier,
    ) {
        Row(modifier) {
            locales.forEach { language ->
                if (language.selected) {
                    // The explicit color argument of Text wins over the style's color, so the
                    // selected label is drawn in the dot colour like its border.
                    val borderColor = colorResource(R.color.dot)
                    val style = TextStyle(
                        color = colorResource(R.color.cardBackgroundSelected),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = language.text,
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp))
                            .clickable { onLanguageSelected(language) }
                            .border(2.dp, borderColor, RoundedCornerShape(24.dp))
                            .padding(horizontal = 8.dp, vertical = 5.dp)
                            .align(Alignment.CenterVertically),
                        color = borderColor,
                        style = style,
                    )
                } else {
                    // Unselected entries are clickable without a visual indication.
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = language.text,
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp))
                            .clickable(interactionSource = interactionSource, indication = null) {
                                onLanguageSelected(language)
                            }
                            .padding(horizontal = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = colorResource(R.color.cardBackgroundSelected),
                        style = TextStyle(
                            color = colorResource(R.color.cardBackgroundSelected),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        ),
                    )
                }
            }
        }
    }

    /**
     * Full logout. It sets the given fingerprint value, nulls the credential, pin and session
     * fields, clears loggedIn and both counters, wipes every preference key and resets LockTimer.
     * Fields such as login or userName are not touched here.
     */
    fun clearAll(offerFingerprint: Int) {
        this.offerFingerprint = offerFingerprint
        userId = null
        sessionToken = null
        loggedIn = false
        attemptCount = 0
        retryCount = 0
        credentials = null
        pinCode = null
        ivParam = null
        session = null
        sessionKey = null
        // clear() removes every key, the pin and fingerprint keys included, so the stored state is
        // empty even though offerFingerprint now holds the argument.
        preferences.edit { clear() }
        pinCodeType = null
        LockTimer.reset()
        // Posted last, after all fields and storage are reset, so listeners observe the cleared
        // state.
        SessionEvents.post(Unit)
    }

    /**
     * Drops the stored credentials and both counters, then clears the pin as well through
     * clearPinCode, which also zeroes offerFingerprint.
     */
    fun clearCredentials() {
        credentials = null
        preferences.edit { remove("credentials") }
        retryCount = 0
        attemptCount = 0
        clearPinCode()
    }

    /**
     * Memory and preferences change together. The fingerprint key is written as 0 rather than
     * removed, so a later read finds an explicit zero.
     */
    fun clearPinCode() {
        pinCode = null
        ivParam = null
        offerFingerprint = 0
        LockTimer.reset()
        preferences.edit { remove("pinCode").remove("ivParam").putInt("offerFingerprint", 0) }
    }

    /**
     * neverEqualPolicy makes every assignment of Unit count as a change, so writing the same value
     * still notifies readers and triggers recomposition.
     */
    fun createUnitState(): MutableState<Unit> {
        return mutableStateOf(Unit, neverEqualPolicy())
    }

    /**
     * Passes all four arguments unchanged to ImageReaderProxys.createIsolatedReader and returns
     * its result.
     */
    fun createImageReader(
        width: Int,
        height: Int,
        format: Int,
        maxImages: Int
    ): q_2 {
        return ImageReaderProxys.createIsolatedReader(width, height, format, maxImages)
    }


    fun parseCacheControl(headers: ResponseHeaders): CacheControl {
        var noCache = false
        var noStore = false
        var maxAgeSeconds = -1
        var mustRevalidate = false
        var maxStaleSeconds = -1
        var minFreshSeconds = -1
        var headerValue: String? = null

        // Only the first value under each header name is parsed, and names with no values are
        // skipped.
        for ((name, values) in headers.map) {
            val value = values.firstOrNull()
            if (value == null) {
                continue
            }
            if ("Cache-Control".equals(name, ignoreCase = true)) {
                if (headerValue == null) headerValue = value
            } else if ("Pragma".equals(name, ignoreCase = true)) {
                // Pragma directives are parsed the same way.
            } else {
                continue
            }
            // Worked trace for "max-age=60, no-cache". The scan stops at '=' and the directive is
            // "max-age". The parameter runs to the ',' and gives "60". The next pass reads an
            // empty directive at the ',' and steps over it, then trims " no-cache".
            var index = 0
            while (index < value.length) {
                var tokenEnd = index
                while (tokenEnd < value.length && value[tokenEnd] !in "=,;") tokenEnd++
                val directive = value.substring(index, tokenEnd).trim()
                var parameter: String? = null
                // A parameter exists only when the scan stopped at '='. Stopping at ',' or ';' or
                // at the end moves one past tokenEnd and leaves parameter null.
                index = if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                    var parameterStart = tokenEnd + 1
                    while (parameterStart < value.length && (value[parameterStart] == ' ' || value[parameterStart] == '\t')) ++parameterStart
                    // A quoted parameter is the text between the quotes, and scanning resumes just
                    // after the closing quote.
                    if (parameterStart < value.length && value[parameterStart] == '"') {
                        val parameterEnd = value.indexOf('"', parameterStart + 1)
                        parameter = value.substring(parameterStart + 1, parameterEnd)
                        parameterEnd + 1
                    } else {
                        // An unquoted parameter runs to the next ',' or ';' and is trimmed. The
                        // index stays on that delimiter, and the next pass consumes it as an empty
                        // directive.
                        var delimStart2 = parameterStart
                        while (delimStart2 < value.length && value[delimStart2] !in ",;") delimStart2++
                        value.substring(parameterStart, delimStart2).trim()
                        .also { parameter = it }
                        delimStart2
                    }
                } else tokenEnd + 1

                // Directive names are compared ignoring case, and unknown names fall through with
                // no effect. A repeated directive overwrites the earlier one, so "max-age=10,
                // max-age=20" gives 20.
                if ("no-cache".equals(directive, ignoreCase = true)) {
                    noCache = true
                } else if ("no-store".equals(directive, ignoreCase = true)) {
                    noStore = true
                } else if ("max-age".equals(directive, ignoreCase = true)) {
                    maxAgeSeconds = CacheControlUtils.parseDeltaSeconds(-1, parameter)
                } else if ("s-maxage".equals(directive, ignoreCase = true)) {
                    CacheControlUtils.parseDeltaSeconds(-1, parameter)
                } else if ("private".equals(directive, ignoreCase = true) || "public".equals(directive, ignoreCase = true)) {
                    // Recognized but not stored.
                } else if ("must-revalidate".equals(directive, ignoreCase = true)) {
                    mustRevalidate = true
                } else if ("max-stale".equals(directive, ignoreCase = true)) {
                    // Unlike the other numeric directives, this passes Int.MAX_VALUE rather than
                    // -1 as the first argument of parseDeltaSeconds.
                    maxStaleSeconds = CacheControlUtils.parseDeltaSeconds(Int.MAX_VALUE, parameter)
                } else if ("min-fresh".equals(directive, ignoreCase = true)) {
                    minFreshSeconds = CacheControlUtils.parseDeltaSeconds(-1, parameter)
                } else if ("only-if-cached".equals(directive, ignoreCase = true) ||
                    "no-transform".equals(directive, ignoreCase = true) ||
                    "immutable".equals(directive, ignoreCase = true)
                ) {
                    // Recognized but not stored.
                }
            }
        }

        return CacheControl(
            noCache = noCache,
            noStore = noStore,
            maxAge = maxAgeSeconds,
            mustRevalidate = mustRevalidate,
            maxStale = maxStaleSeconds,
            minFresh = minFreshSeconds
        )
    }


    /**
     * Returns one Payload per section whose identifier matches. It returns null for an unknown
     * header, a failed inflate, or any malformed matching section. Sections with other identifiers
     * are skipped without affecting the result.
     */
    fun parseCompressedPayload(reader: ParsableBytes): ArrayList<Payload>? {
        val data: ParsableBytes
        // Header layout: one byte that must be zero, seven skipped bytes, then a four-byte
        // compression identifier.
        if (reader.readUnsignedByte() != 0) return null
        reader.skipBytes(7)
        val compressionId = reader.readInt()
        // One identifier marks raw deflate data, which Inflater(true) reads without a zlib header,
        // and it is inflated into a fresh buffer. The other is parsed in place from the reader,
        // and any other value yields null.
        if (compressionId == 1684433976) {
            data = ParsableBytes()
            val inflater = Inflater(true)
            try {
                if (!ZlibUtils.inflate(reader, data, inflater)) return null
            } finally {
                // end() frees the inflater's native memory even when inflate returns false or
                // throws.
                inflater.end()
            }
        } else if (compressionId == 1918990112) {
            data = reader
        } else return null
        // Set to null at the first bad section, so callers get either every payload or nothing.
        var frameList: ArrayList<Payload>? = ArrayList()

        var nextSectionStart: Int = data.position
        val sectionsLimit: Int = data.limit()

        while (nextSectionStart < sectionsLimit) {
            // The length counts from the start of its own length field. A section at 100 with
            // length 40 ends at 140, including its 4-byte length and 4-byte identifier. A zero or
            // negative length, or an end past the limit, aborts.
            val sectionLength = data.readInt()
            val sectionEnd = nextSectionStart + sectionLength

            if (sectionEnd <= nextSectionStart || sectionEnd > sectionsLimit) {
                frameList = null
                break
            }

            val identifier = data.readInt()

            // Sections of other types are skipped.
            if (identifier != 1835365224) {
                data.setPosition(sectionEnd)
                nextSectionStart = sectionEnd
                continue
            }

            // The count of floats in the lookup table is capped at 10,000 before the array is
            // allocated; each float is read as raw IEEE bits.
            val faceCount = data.readInt()
            val payload: Payload? = if (faceCount <= 10_000) {
                val frameVertices = FloatArray(faceCount) {
                    Float.fromBits(data.readInt())
                }
                val instanceCount = data.readInt()

                if (instanceCount <= 32_000) {
                    // Bit width of each packed delta. For faceCount 5, ln(10)/ln(2) is 3.32, which
                    // rounds up to 4 bits.
                    val bitsPerIndex: Int =
                        ceil(ln(faceCount * 2.0) / ln(2.0)).toInt()
                    // The bit cursor covers the whole backing array and starts at the current
                    // byte. Bit reads don't advance data's own position, so the code sets it to
                    // sectionEnd afterwards.
                    val cursor = BitReader(data.data, data.data.size)
                    cursor.setPosition(data.position * 8)

                    val mergedAttributes = FloatArray(instanceCount * 5)
                    val savedOffsets = IntArray(5)
                    var writePosition = 0
                    var readingFailed = false

                    // Each record has five slots. Each slot's index is a delta from the same slot
                    // of the previous record, and every slot starts at 0.
                    mergeAttributes@ for (record in 0 until instanceCount) {
                        for (slot in 0..4) {
                            val delta =
                                cursor.readBits(bitsPerIndex)
                                    .let { it shr 1 xor -(it and 1) }
                            val resolvedIndex = savedOffsets[slot] + delta

                            // An index outside the float table abandons the whole section, which
                            // then makes the whole result null.
                            if (resolvedIndex >= faceCount || resolvedIndex < 0) {
                                readingFailed = true
                                break@mergeAttributes
                            }

                            mergedAttributes[writePosition++] =
                                frameVertices[resolvedIndex]
                            savedOffsets[slot] = resolvedIndex
                        }
                    }
                    if (readingFailed) {
                        null
                    } else {
                        // Align to the next byte boundary.
                        cursor.setPosition(cursor.getPosition() + 7 and 7.inv())
                        val layerCount = cursor.readBits(32)
                        // Each layer header takes at least 48 bits of the section.
                        val remainingBits = sectionEnd.toLong() * 8 - cursor.getPosition()
                        // Rejects counts the section can't hold. Three layers need 144 bits. If
                        // fewer remain, or the count is negative, the array is empty, the loop is
                        // skipped and the section yields null.
                        var decoded = layerCount >= 0 && layerCount.toLong() * 48 <= remainingBits
                        val layerList: Array<Entry?> =
                            arrayOfNulls(if (decoded) layerCount else 0)

                        layers@ for (layerIndex in layerList.indices) {
                            val attrBase = cursor.readBits(8)
                            val attrSize = cursor.readBits(8)
                            val sourceElements = cursor.readBits(32)

                            // Caps the per-layer element count at 128,000 before two arrays are
                            // sized from it.
                            if (sourceElements > 128_000) {
                                decoded = false
                                break
                            }

                            // Same rounding as bitsPerIndex, but over instanceCount. For 100
                            // records, log2(200) is 7.64, so each delta is 8 bits wide.
                            val inputIndexBits =
                                ceil(ln(
                                        instanceCount * 2.0)
                                        / ln(2.0))
                                    .toInt()
                            val inputXY = FloatArray(sourceElements * 3)
                            val inputSt = FloatArray(sourceElements * 2)
                            var idxAccumulator = 0

                            // Here one running index accumulates over the layer's elements from 0,
                            // and it must stay within the merged records.
                            for (elem in 0 until sourceElements) {
                                val idxDelta = cursor.readBits(inputIndexBits)
                                idxAccumulator += idxDelta shr 1 xor -(idxDelta and 1)

                                if (idxAccumulator < 0
                                        || idxAccumulator >= instanceCount
                                ) {
                                    decoded = false
                                    break@layers
                                }

                                // Each five-float record is split: its first three floats go to
                                // inputXY and its last two to inputSt.
                                val dst = elem * 3
                                val src = idxAccumulator * 5
                                inputXY[dst] = mergedAttributes[src]
                                inputXY[dst + 1] = mergedAttributes[src + 1]
                                inputXY[dst + 2] = mergedAttributes[src + 2]

                                val stOut = elem * 2
                                inputSt[stOut] = mergedAttributes[src + 3]
                                inputSt[stOut + 1] = mergedAttributes[src + 4]
                            }

                            layerList[layerIndex] =
                                Entry(attrBase, attrSize, inputXY, inputSt)
                        }

                        // requireNoNulls can't fail here, because every exit that leaves a slot
                        // empty also sets decoded to false.
                        if (decoded) Payload(layerList.requireNoNulls()) else null
                    }
                } else null
            } else null

            if (payload == null) {
                frameList = null
                break
            }
            // The !! holds, since frameList only becomes null right before a break out of the
            // loop.
            frameList!!.add(payload)
            // Jumps to the declared end no matter how many bits were read, so trailing bytes
            // inside a section are ignored.
            data.setPosition(sectionEnd)
            nextSectionStart = sectionEnd
        }
        return frameList
    }

    /**
     * Wraps the error in an ErrorResult and pairs it with 1 in a new ResultState.
     */
    fun errorState(error: ResultError): ResultState {
        val result = ErrorResult(error)
        return ResultState(result, 1)
    }


    /**
     * Null data, groups or regions stay null at the same level and are not turned into empty
     * lists. Region ids become strings through toString, and error passes through unchanged.
     */
    fun toDomainModel(
        response: RegionsResponse
    ): RegionGroupData {
        return RegionGroupData(
            data = response.data?.let { profile ->
                RegionGroupsData(
                    needUpdate = profile.needUpdate,
                    hashCode = profile.hashValue,
                    groups = profile.groups?.map { listOffferDetailUiModel ->
                        RegionGroup(
                            name = listOffferDetailUiModel.name,
                            regions = listOffferDetailUiModel.regions?.map { SupportedLanguage ->
                                Region(
                                    id = SupportedLanguage.id.toString(),
                                    name = SupportedLanguage.name,
                                    externalId = SupportedLanguage.externalId
                                )
                            }
                        )
                    },
                )
            },
            error = response.error
        )
    }
}
