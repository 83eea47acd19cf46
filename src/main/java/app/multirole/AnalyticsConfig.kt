package app.multirole

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.camera.core.internal.utils.ImageUtil.CodecFailedException
import androidx.compose.ui.text.input.TextFieldValue
import app.dispatch3.BaseActor
import app.analytics.events.AnalyticsEvent
import app.task2.AuthStep
import analytics9.TargetAnalyticData
import app.transfers.analytics.TransferAnalyticsEvent
import app.auth6.AnalyticsEventType
import app.deferred2.TargetHolder
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import app.deeplink.DeepLinkComponentHolder
import app.deeplink.resolver.DeepLinkResolver
import app.factory2.IsDigitFunction as DigitFilter
import app.factory2.InputProcessorResult as FactoryResult
import app.factory2.ItemFactory
import app.factory2.IsLetterOrDigitFunction as LetterOrDigitFilter
import kz.garroro.mobile.modules.common.facecheck.model.config.GlassesConfig
import app.globalsearch.SearchFragment
import app.globalsearch.ui.GlobalSearchFragment
import app.keys2.UiHelpers
import app.kid.AlertDialogBuilder
import app.lazy.LazyFactory
import app.lazyinit.GlassesConfigInitializer
import app.navigation.NavigatorUtils
import app.network.JsonBody
import app.schedule.NoOpScheduleCallback
import app.sdp.message.AnalyticsListener
import app.search.analytics.SearchQueryEvent
import app.search.items.SuggestionItem
import app.model.parcel.EventRepository
import app.search2.AbstractGlobalSearchFragment
import app.core2.TaggedHolder
import app.socket.SocketListener
import app.socket.SocketResponse
import transfers.ui2.TransferActionListener
import app.transform.PayloadTransformer
import app.transforms.StringTransform
import app.ui.layout2.BindingHolder
import app.input.model.MaskFilter
import app.input.model.ProcessedInput
import app.pincode.dialog.BankPinDialog
import app.ui.pincode.NavigateAction
import app.pincode.dialog.PinCodeFlowAction
import app.user.session.ServiceLocator
import app.user.session.Session
import app.user.session.UserSession
import app.view.ViewCallbacks
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.transfers.process.steps.TransferStepFragment
import kz.garroro.websocket.api.model.SocketException
import java.io.ByteArrayInputStream
import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class AnalyticsConfig : AnalyticsListener, D7.g_2, SocketListener, Ha.a_2<Any>,
    ViewCallbacks, EventRepository, TransferActionListener, F.c_2<Any?>, BindingHolder, m.N0_2, ItemFactory {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(kind: Int, flag: Boolean) {
    this.kind = kind
  }

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  constructor(glassesConfig: GlassesConfig) {
    this.kind = 22
    this.target = LazyFactory.create(GlassesConfigInitializer(glassesConfig, 18))
  }

  constructor(filter: MaskFilter) {
    this.kind = 29
    this.target = filter
  }

  constructor(context: SingleActivity) {
    this.kind = 20
    this.target = context
  }

  constructor(produceNewData: Function1<Any?, Any?>) {
    this.kind = 8
    this.target = produceNewData
  }

  constructor(transportFactoryProvider: x9.b_2) {
    this.kind = 26
    this.target = transportFactoryProvider
  }

  constructor(imageCapture: B.z0_2) {
    this.kind = 1
    this.target = ArrestedListener(imageCapture)
  }

  /**
   * kind selects the role this instance plays and what target holds; each method casts target to
   * the type its kind expects.
   */
  constructor(kind: Int) {
    this.kind = kind
    this.target = when (kind) {
      9 -> app.stream.codec.A_2<Any?, Any?>()
      // target is null when the quirk is absent, which makes getJpegDataLength return the full
      // length.
      10 -> H.b_2.a.h(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
      19 -> AppUtils.createHandler(Looper.getMainLooper())
      21 -> TaggedHolder(2)
      else -> null
    }
  }

  constructor(context: Context) {
    this.kind = 28
    // Mode 0 keeps the preferences private to the app.
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("kz.garroro.mobile.rotation_ids", 0)
    this.target = sharedPreferences
  }

  companion object {
    const val DEFAULT_KIND = 0

    @JvmStatic
    @Throws(
        InvalidProtocolBufferException::class,
        CharConversionException::class,
        FileNotFoundException::class,
        GeneralSecurityException::class
    )
    fun createFromKeyset(reader: Hz.j_2, aead: G8.b_2): AnalyticsConfig {
      val encryptedKeyset: M8.F_2 = M8.F_2.q(reader.s(), ExtensionRegistryLite.getEmptyRegistry())
      // Both the encrypted blob and the decrypted keyset must be non-empty. Decryption uses empty
      // associated data.
      if (encryptedKeyset.o().size() == 0) {
        throw GeneralSecurityException("empty keyset")
      }
      val keyset: M8.W_2
      // A keyset that decrypts but fails to parse is reported as GeneralSecurityException like
      // other key failures.
      try {
        keyset = M8.W_2.t(aead.b(encryptedKeyset.o().j(), ByteArray(0)), ExtensionRegistryLite.getEmptyRegistry())
        if (keyset.p() <= 0) {
          throw GeneralSecurityException("empty keyset")
        }
      } catch (e: InvalidProtocolBufferException) {
        throw GeneralSecurityException("invalid keyset, corrupted key material")
      }
      // Kind 7 marks a keyset target, read by findPrimitiveSet and toString.
      return AnalyticsConfig(keyset, 7)
    }

    @JvmStatic
    fun cacheFileName(url: String, fileExtension: CacheFileExtension, isTemp: Boolean): String {
      var extension: String = fileExtension.extension
      if (isTemp) {
        // The temp marker goes before the extension: ".json" becomes ".temp.json".
        extension = ".temp$extension"
      }
      // Every run of non-word characters is removed, so "a/b.json" becomes "abjson".
      var fileName: String = url.replace(Regex("\\W+"), "")
      // The 13-character "lottie_cache_" prefix plus 242 keeps the whole name at most 255
      // characters.
      val maxLength: Int = 242 - extension.length
      if (fileName.length > maxLength) {
        val messageDigest: MessageDigest
        try {
          messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
          fileName = fileName.substring(0, maxLength)
          return "lottie_cache_$fileName$extension"
        }
        // Long names become their 32-character hex MD5; without MD5 they are cut to maxLength
        // instead.
        val digest: ByteArray = messageDigest.digest(fileName.toByteArray(Charset.defaultCharset()))
        val sb = StringBuilder()
        for (i in digest.indices) {
          sb.append(String.format("%02x", digest[i]))
        }
        fileName = sb.toString()
      }
      return "lottie_cache_$fileName$extension"
    }

    @JvmStatic
    @Throws(ImageCaptureException::class)
    fun convertYuvToJpeg(input: A.b_2): K.b_2 {
      val packet: K.b_2 = input.a
      val image = packet.a as app.util3.Q_2
      val cropRect: Rect = packet.e
      val jpegBytes: ByteArray
      try {
        jpegBytes = q7.b_2.Q(image, cropRect, input.b, packet.f)
      } catch (e: CodecFailedException) {
        throw ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to encode the image to JPEG.", e)
      }
      val exifInfo: D.i_2
      try {
        exifInfo = D.i_2(N2.g_2(ByteArrayInputStream(jpegBytes)))
      } catch (e: IOException) {
        throw ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to extract Exif from YUV-generated JPEG", e)
      }
      // The JPEG is encoded from the crop region only, so size and rect describe the cropped image
      // at origin 0,0. E.g. crop (100,50)-(740,530) gives 640x480.
      val size = Size(cropRect.width(), cropRect.height())
      val rect = Rect(0, 0, cropRect.width(), cropRect.height())
      val matrix = Matrix(packet.g)
      // The transform is shifted by the crop offset so it maps into the cropped image; for the
      // crop above this adds a (-100, -50) translation.
      matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
      // 256 is ImageFormat.JPEG, the format of the encoded bytes.
      return K.b_2(jpegBytes, exifInfo, 256, size, rect, packet.f, matrix, packet.h)
    }
  }

  fun removeValue(key: Any?, scope: Any?): Boolean {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    // A missing key returns false without touching the map.
    val value: Any = map.e(key) ?: return false
    if (value is app.stream.codec.D_2<*>) {
      val set = value as app.stream.codec.D_2<Any?>
      val removed: Boolean = set.j(scope)
      // The key is dropped once its set becomes empty.
      if (removed && set.g()) {
        map.g(key)
      }
      return removed
    }
    // A single value is matched with equals.
    if (value == scope) {
      map.g(key)
      return true
    }
    return false
  }

  fun removeScope(scope: Any?) {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    val metadata: LongArray = map.a
    // Groups 0 through size - 2 are visited; the final metadata word is never read by this loop.
    val lastIndex: Int = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot: Long = metadata[i]
        // Skip groups where every slot is empty or deleted
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // count is 8 for every group before lastIndex and 7 for the group at lastIndex. (i -
          // lastIndex).inv() is negative only when i == lastIndex, so its sign bit subtracts one.
          val count: Int = 8 - (i - lastIndex).inv().ushr(31)
          for (j in 0 until count) {
            // A control byte below 128 (high bit clear) marks an occupied slot. Slot j's byte is
            // the low byte after j shifts of 8.
            if ((slot and 0xffL) < 128L) {
              // Slot index is group * 8 + j, e.g. group 2, byte 5 gives 21.
              val index: Int = (i shl 3) + j
              val value: Any? = map.c[index]
              val remove: Boolean
              if (value is app.stream.codec.D_2<*>) {
                val set = value as app.stream.codec.D_2<Any?>
                // A set that becomes empty after dropping scope removes the whole key.
                set.j(scope)
                remove = set.g()
              } else {
                // Single values are matched by identity here, whereas removeValue uses equals.
                remove = value === scope
              }
              if (remove) {
                map.h(index)
              }
            }
            slot = slot shr 8
          }
          // Only the group at lastIndex is short, so nothing follows it.
          if (count != 8) {
            return
          }
        }
        if (i == lastIndex) {
          return
        }
        i++
      }
    }
  }

  @Throws(IOException::class)
  fun writeTempCacheFile(url: String, stream: InputStream, fileExtension: CacheFileExtension): File {
    val fileName: String = cacheFileName(url, fileExtension, true)
    val file = File(getCacheDirectory(), fileName)
    // The input stream is closed even if the file cannot be opened or written, and the output is
    // closed before it.
    try {
      val output: OutputStream = FileOutputStream(file)
      try {
        val buffer = ByteArray(1024)
        while (true) {
          val read: Int = stream.read(buffer)
          if (read == -1) {
            break
          }
          output.write(buffer, 0, read)
        }
        output.flush()
      } finally {
        output.close()
      }
    } finally {
      stream.close()
    }
    return file
  }

  override fun create(newValue: TextFieldValue, oldValue: TextFieldValue, uppercase: Boolean, keyboardType: Int): FactoryResult {
    var value: TextFieldValue = newValue
    // Uppercasing runs before filtering and masking, so both the stored value and the formatted
    // text are uppercased.
    if (uppercase) {
      val upperText: String = value.text.uppercase(Locale.ROOT)
      value = value.copy(text = upperText)
    }
    // Keyboard types 3 and 4 accept digits only; any other type accepts letters and digits.
    val isAllowed: (Char) -> Boolean =
        if (keyboardType != 3 && keyboardType != 4) LetterOrDigitFilter else DigitFilter
    val filteredText: String = value.text.filter(isAllowed)
    val maskFilter: MaskFilter = target as MaskFilter
    val slotCount: Int = maskFilter.mask.count { it == maskFilter.placeholder }
    // Input longer than the mask's slots keeps its last characters when the previous text was
    // blank, its first characters otherwise. Example: mask "## ##" with "12345" typed into an
    // empty field keeps "2345", formatted "23 45".
    val inputText: String =
        if (filteredText.length > slotCount && oldValue.text.isBlank()) filteredText.takeLast(slotCount) else filteredText.take(slotCount)
    val result: TextFieldValue = value.copy(text = inputText, selection = value.selection)
    var formattedText = ""
    var inputIndex = 0
    for (ch in maskFilter.mask) {
      if (ch == maskFilter.placeholder && inputIndex < inputText.length) {
        formattedText += inputText[inputIndex]
        inputIndex++
      } else if (ch != maskFilter.placeholder) {
        formattedText += ch
      }
    }
    // Complete once every placeholder slot is filled.
    val isComplete: Boolean = inputText.length >= maskFilter.mask.count { it == maskFilter.placeholder }
    return FactoryResult(result, ProcessedInput(inputText, formattedText, isComplete))
  }

  override fun onSuggestionClick(item: SuggestionItem) {
    val searchFragment: SearchFragment = target as SearchFragment
    searchFragment.dismissSuggestions()
    searchFragment.pushState()
    searchFragment.eventSink?.trackClick("suggestion")
    searchFragment.onSectionSelected?.invoke(item)
  }

  override fun onMessage(response: SocketResponse) {
    if ((ServiceLocator.getInstance().sessionState as UserSession).hasActiveSession()) {
      (target as Session).dispatchEvent(AnalyticsEventType.EVT_CLOSE_SESSION)
    }
  }

  override fun onPinEntered(pinCode: String) {
    val bankPinDialog: BankPinDialog = target as BankPinDialog
    // A match against errorText navigates with the simpleId argument; without arguments nothing
    // happens.
    if (bankPinDialog.errorText == pinCode) {
      val arguments = bankPinDialog.arguments
      if (arguments != null) {
        val simpleId: Int = arguments.getInt("kz.garroro.mobile.webpage.BankPinDialog#simpleId")
        bankPinDialog.baseActivity?.launch(NavigateAction(bankPinDialog, simpleId, pinCode, null))
      }
    } else {
      val logger = bankPinDialog.flow?.logger
      if (logger != null) {
        val analyticsEvent = AnalyticsEvent(AuthStep.PIN_CODE_CHANGE_ERROR, bankPinDialog.analyticsParameters)
        logger.logErrorEvent(analyticsEvent, bankPinDialog.context?.getString(2131953343))
      }
      bankPinDialog.bindings.pinCodeCharView.clearPin()
      bankPinDialog.bindings.confirmPinCodeView.clearPin()
      // On mismatch both pin views are cleared, and onLoading resets the dialog to the first entry
      // view before the error dialog shows.
      onLoading(false)
      (bankPinDialog.actor as BaseActor).postTask(PinCodeFlowAction(bankPinDialog, 5))
      val dialogBuilder = AlertDialogBuilder(2131953343)
      dialogBuilder.setButton(bankPinDialog.getString(2131952057), PinCodeFlowAction(bankPinDialog, 6))
      dialogBuilder.show(bankPinDialog.context)
    }
  }

  override fun onError(exception: SocketException) {
    (target as Session).errorHandler.handle(exception)
    // The error is handled first either way; the session is closed only if one is active.
    if ((ServiceLocator.getInstance().sessionState as UserSession).hasActiveSession()) {
      (target as Session).dispatchEvent(AnalyticsEventType.EVT_CLOSE_SESSION)
    }
  }

  fun addValue(key: Any?, value: Any?) {
    val map = target as app.stream.codec.A_2<Any?, Any?>
    // map.d returns the slot of an existing key, or the bitwise inverse of the slot to insert into
    // when the key is absent, so a negative index means new.
    val index: Int = map.d(key)
    val isNew: Boolean = index < 0
    val existing: Any? = if (isNew) null else map.c[index]
    var newValue: Any? = value
    // A key holds either one value or a D_2 set. Adding a second, different (by identity) value
    // promotes the single value to a set, and re-adding the same instance changes nothing.
    if (existing != null) {
      if (existing is app.stream.codec.D_2<*>) {
        (existing as app.stream.codec.D_2<Any?>).a(value)
        newValue = existing
      } else if (existing !== value) {
        val set = app.stream.codec.D_2<Any?>()
        set.a(existing)
        set.a(value)
        newValue = set
      } else {
        newValue = existing
      }
    }
    if (isNew) {
      val insertIndex: Int = index.inv()
      map.b[insertIndex] = key
      map.c[insertIndex] = newValue
    } else {
      map.c[index] = newValue
    }
  }

  override fun clearSubscription() {
  }

  override fun get(): Any {
    val provider = (target as Y4.i_2).i as x9.b_2
    i1.c_2.y(provider)
    return provider
  }

  override fun getBody(): JsonBody? {
    val body = JsonBody(null as String?)
    body.put("request", "decline")
    body.putNumber(target as Int?, "code")
    return body
  }

  override fun getRoot(): View {
    return target as FrameLayout
  }

  fun applyIndex(index: Int, isSelected: Boolean) {
    val holder: TaggedHolder = target as TaggedHolder
    if (isSelected) {
      holder.select(index)
    }
  }

  @Throws(Exception::class)
  fun processCapturedImage(input: Any?): Any {
    val packetInput = input as A.b_2
    val packet: K.b_2 = packetInput.a
    val result: K.b_2
    // The source image is closed in every case, including failures; the converters copy its bytes
    // out first.
    try {
      val format: Int = packet.c
      // 35 (YUV_420_888) is encoded to JPEG, 256 (JPEG) and 4101 pass through, and any other
      // format is rejected.
      result = if (format != 35) {
        if (format != 256 && format != 4101) {
          throw IllegalArgumentException("Unexpected format: $format")
        }
        convertImage(packetInput, format)
      } else {
        convertYuvToJpeg(packetInput)
      }
    } finally {
      (packet.a as app.util3.Q_2).close()
    }
    return result
  }

  override fun k(newText: String): Boolean {
    val searchFragment: GlobalSearchFragment = target as GlobalSearchFragment
    // Clearing the query re-arms logging, so the query event fires once each time the text grows
    // to exactly minLength.
    if (newText.isBlank()) {
      searchFragment.isQueryLogged = false
    }
    if (!searchFragment.isQueryLogged && newText.length == GlobalSearchFragment.getQueryLimits().minLength) {
      val logger = searchFragment.flow?.logger
      logger?.logEvent(
          SearchQueryEvent(
              searchFragment.searchContext?.id,
              searchFragment.entryPoint,
              searchFragment.searchSessionId,
              GlobalSearchFragment.getSearchType()
          )
      )
      searchFragment.isQueryLogged = true
    }
    // Over-long text is not searched here; it is cut to maxLength - 1 characters and written back
    // to the search view, e.g. maxLength 50 gives 49.
    if (newText.length > GlobalSearchFragment.getQueryLimits().maxLength) {
      val trimmed: String = newText.substring(0, GlobalSearchFragment.getQueryLimits().maxLength - 1)
      searchFragment.searchView?.y(trimmed)
    } else {
      searchFragment.search(newText.trim())
    }
    return true
  }

  fun parseCaptions(userData: A9.b_2): List<*> {
    val data = W2.s_2(userData.i as ByteArray)
    var formats: List<*> = target as z8.P_2<*>
    // Each descriptor is type, size and payload. The position then jumps to the payload's end, so
    // unread or unknown bytes are skipped.
    while (data.a() > 0) {
      val type: Int = data.t()
      val size: Int = data.t()
      val nextPosition: Int = data.b + size
      // Only descriptor type 134 is parsed. The last such descriptor replaces the list, and with
      // none the list in target is returned.
      if (type == 134) {
        val list = ArrayList<T2.s_2>()
        formats = list
        // The low 5 bits give the entry count. Each entry reads 3 language bytes, a type byte, a
        // flags byte and one skipped byte.
        val count: Int = data.t() and 0x1f
        for (i in 0 until count) {
          val language: String = data.r(3, y8.e_2.c)
          val typeByte: Int = data.t()
          // High bit set means a CEA-708 service whose channel is the low 6 bits; otherwise
          // CEA-608 on channel 1.
          val isDigital: Boolean = (typeByte and 0x80) != 0
          val accessibilityChannel: Int
          val mimeType: String
          if (isDigital) {
            accessibilityChannel = typeByte and 0x3f
            mimeType = "application/cea-708"
          } else {
            mimeType = "application/cea-608"
            accessibilityChannel = 1
          }
          val flags: Byte = data.t().toByte()
          data.G(1)
          // For CEA-708 entries, flag bit 0x40 becomes one byte of initialization data, 1 or 0.
          val initializationData: List<ByteArray>? =
              if (isDigital) Collections.singletonList(if ((flags.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0)) else null
          val builder = T2.r_2()
          builder.l = T2.M_2.m(mimeType)
          builder.d = language
          builder.E = accessibilityChannel
          builder.o = initializationData
          list.add(T2.s_2(builder))
        }
      }
      data.F(nextPosition)
    }
    return formats
  }

  override fun getParams(): JsonBody? {
    return null
  }

  override fun n(query: String): Boolean {
    val searchFragment: GlobalSearchFragment = target as GlobalSearchFragment
    val fragments = searchFragment.childFragmentManager.fragments
    val resumedFragment = fragments.firstOrNull { it.isResumed }
    if (resumedFragment != null) {
      (resumedFragment as? AbstractGlobalSearchFragment)?.submitSearch()
    }
    searchFragment.searchView?.clearFocus()
    val searchView = searchFragment.searchView
    if (searchView != null) {
      UiHelpers.hideKeyboard(searchView)
    }
    return true
  }

  @Throws(GeneralSecurityException::class)
  fun findPrimitiveSet(primitiveClass: Class<*>): Any? {
    val wrapper = F8.l_2.e[primitiveClass] as F8.j_2?
    val inputClass: Class<*>? = wrapper?.a()
    if (inputClass == null) {
      throw GeneralSecurityException("No wrapper found for " + primitiveClass.name)
    }
    val keyset = target as M8.W_2
    val primaryKeyId: Int = keyset.r()
    var allPublic = true
    var enabledCount = 0
    var hasPrimary = false
    val enabled: M8.O_2 = M8.O_2.ENABLED
    // This first pass only validates. Disabled keys are skipped, every enabled key needs key data
    // plus a known prefix and status, and the primary id may appear on only one enabled key.
    for (key in keyset.q() as List<M8.V_2>) {
      if (key.t() != enabled) {
        continue
      }
      if (!key.u()) {
        throw GeneralSecurityException(String.format("key %d has no key data", key.r()))
      }
      if (key.s() == M8.h0_2.UNKNOWN_PREFIX) {
        throw GeneralSecurityException(String.format("key %d has unknown prefix", key.r()))
      }
      if (key.t() == M8.O_2.UNKNOWN_STATUS) {
        throw GeneralSecurityException(String.format("key %d has unknown status", key.r()))
      }
      if (key.r() == primaryKeyId) {
        if (hasPrimary) {
          throw GeneralSecurityException("keyset contains multiple primary keys")
        }
        hasPrimary = true
      }
      if (key.q().q() != M8.M_2.ASYMMETRIC_PUBLIC) {
        allPublic = false
      }
      enabledCount++
    }
    if (enabledCount == 0) {
      throw GeneralSecurityException("keyset must contain at least one ENABLED key")
    }
    // A missing primary is tolerated only when every enabled key has ASYMMETRIC_PUBLIC key
    // material.
    if (!hasPrimary && !allPublic) {
      throw GeneralSecurityException("keyset doesn't contain a valid primary key")
    }
    val primitiveSet = vB.c_2(inputClass)
    for (key in keyset.q() as List<M8.V_2>) {
      if (key.t() == enabled) {
        val primitive: Any? = F8.l_2.d(key.q().r(), key.q().s(), inputClass)
        if (key.t() != enabled) {
          throw GeneralSecurityException("only ENABLED key is allowed")
        }
        // The prefix is 5 bytes: a marker byte, then the key id big-endian. E.g. id 0x01020304
        // with ordinal 1 gives 01 01 02 03 04; ordinal 3 uses F8.b_2.a.
        val prefix: ByteArray = when (key.s().ordinal) {
          1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.r()).array()
          2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
          3 -> F8.b_2.a
          4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
          else -> throw GeneralSecurityException("unknown output prefix type")
        }
        val entry = F8.h(primitive, prefix, key.t(), key.s())
        val entries = ArrayList<F8.h>()
        entries.add(entry)
        val identifier = F8.i_2(entry.a())
        val primitives = primitiveSet.d as ConcurrentHashMap<Any?, Any?>
        // Entries sharing a prefix are kept in one list. That list is replaced by a new
        // unmodifiable copy, never mutated.
        val previous = primitives.put(identifier, Collections.unmodifiableList(entries)) as List<F8.h>?
        if (previous != null) {
          val merged = ArrayList<F8.h>()
          merged.addAll(previous)
          merged.add(entry)
          primitives.put(identifier, Collections.unmodifiableList(merged))
        }
        // The entry whose id equals the primary id becomes primitiveSet.e; it must be enabled and
        // already stored under its prefix.
        if (key.r() == keyset.r()) {
          if (entry.c != enabled) {
            throw IllegalArgumentException("the primary entry has to be ENABLED")
          }
          if (primitiveSet.y(entry.a()).isEmpty()) {
            throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
          }
          primitiveSet.e = entry
        }
      }
    }
    val setWrapper = F8.l_2.e[primitiveClass] as F8.j_2?
    val setClass = primitiveSet.i as Class<*>
    if (setWrapper == null) {
      throw GeneralSecurityException("No wrapper found for " + setClass.name)
    }
    // The wrapper's input class must match the class the primitive set was built for.
    if (setWrapper.a() != setClass) {
      throw GeneralSecurityException("Wrong input primitive class, expected " + setWrapper.a() + ", got " + setClass)
    }
    return setWrapper.c(primitiveSet)
  }

  override fun onCanceled() {
    (target as D7.j_2).a.x()
  }

  override fun onFailure(t: Throwable) {
    when (kind) {
      17 -> {
        val recorder = target as P.E_2
        p6.b_2.j("In-progress recording shouldn't be null", recorder.o != null)
        recorder.i(t, if (recorder.A == null) 8 else 6)
      }
      else -> (target as W.v_2).b(0, "Unable to acquire InputBuffer.", t)
    }
  }

  override fun onSuccess(result: Any?) {
    when (kind) {
      17 -> {
        val recorder = target as P.E_2
        val errorCode: Int = recorder.Q
        recorder.i(recorder.R, errorCode)
      }
      else -> {
        val inputBuffer = result as W.w_2
        val encoder = target as W.v_2
        val timestamp: Long = i8.e_2.k()
        // The buffer must not be submitted or canceled before or after the timestamp is set, and
        // the timestamp must be non-negative.
        if (inputBuffer.f.get()) {
          throw IllegalStateException("The buffer is submitted or canceled.")
        }
        p6.b_2.f(timestamp >= 0L)
        inputBuffer.g = timestamp
        if (inputBuffer.f.get()) {
          throw IllegalStateException("The buffer is submitted or canceled.")
        }
        inputBuffer.h = true
        inputBuffer.b()
        F.l_2.a(F.l_2.f(inputBuffer.d), TargetHolder(this, 19), encoder.h)
      }
    }
  }

  fun getJpegDataLength(jpegData: ByteArray): Int {
    // Trimming is tried only when a quirk instance exists and one more condition holds: the device
    // is a Samsung model in the quirk's list, LargeJpegImageQuirk.e() holds, or the data exceeds
    // 10,000,000 bytes. Otherwise the full array length is used.
    if ((target as LargeJpegImageQuirk?) != null &&
        ("Samsung".equals(Build.BRAND, ignoreCase = true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) ||
            LargeJpegImageQuirk.e() || jpegData.size > 10000000)
    ) {
      // Offset 2 skips the start-of-image marker FF D8. Each segment is FF, a marker byte, then a
      // big-endian length that counts its own two bytes but not the marker.
      var offset = 2
      while (offset + 4 <= jpegData.size) {
        val marker: Byte = jpegData[offset]
        // Anything other than FF where a marker should be stops the walk and keeps the full
        // length.
        if (marker != (-1).toByte()) {
          break
        }
        var index: Int = offset + 2
        val segmentLength: Int = ((jpegData[index].toInt() and 0xff) shl 8) or (jpegData[offset + 3].toInt() and 0xff)
        // Start of scan: look for the end-of-image marker
        if (marker == (-1).toByte() && jpegData[offset + 1] == (-38).toByte()) {
          // Inside scan data the first FF D9 ends the image, and the returned length includes
          // those two bytes. With no FF D9 the whole array counts.
          while (true) {
            val end: Int = index + 2
            if (end > jpegData.size) {
              return jpegData.size
            }
            if (jpegData[index] == (-1).toByte() && jpegData[index + 1] == (-39).toByte()) {
              return end
            }
            index++
          }
        }
        // Example: a segment at offset 2 with length bytes 00 10 (16) puts the next marker at 2 +
        // 16 + 2 = 20.
        offset += segmentLength + 2
      }
      return jpegData.size
    }
    return jpegData.size
  }

  fun logSessionEvent(sessionEvent: Y9.G_2) {
    val transportFactory = (target as x9.b_2).get() as F6.g_2
    val encoding = F6.c_2("json")
    val transformer = PayloadTransformer(this, 23)
    (transportFactory as I6.o_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
        .a(F6.a_2(sessionEvent, F6.e_2.DEFAULT, null), NoOpScheduleCallback(5))
  }

  fun getCacheDirectory(): File {
    val cacheProvider = target as F5.d_2
    val cacheFolder = File(cacheProvider.c.cacheDir, "lottie_network_cache")
    // A plain file with the folder's name is removed first so mkdirs can create the directory.
    // Neither result is checked.
    if (cacheFolder.isFile) {
      cacheFolder.delete()
    }
    if (!cacheFolder.exists()) {
      cacheFolder.mkdirs()
    }
    return cacheFolder
  }

  fun convertImage(input: A.b_2, format: Int): K.b_2 {
    val packet: K.b_2 = input.a
    val image = packet.a as app.util3.Q_2
    val quirk = (target as ArrestedListener).quirk as IncorrectJpegMetadataQuirk?
    var imageData: ByteArray
    if (quirk != null) {
      // The buffer is copied up to its capacity, not its limit.
      val buffer: ByteBuffer = image.i()[0].h()
      val capacity: Int = buffer.capacity()
      imageData = ByteArray(capacity)
      buffer.rewind()
      buffer.get(imageData)
      // Walk the JPEG segments; if they do not lead to a start-of-scan, look for the real start-of-image
      var segmentOffset = 2
      var reachedScan = false
      while (segmentOffset + 4 <= capacity && imageData[segmentOffset] == (-1).toByte()) {
        if (imageData[segmentOffset + 1] == (-38).toByte()) {
          reachedScan = true
          break
        }
        segmentOffset += (((imageData[segmentOffset + 2].toInt() and 0xff) shl 8) or (imageData[segmentOffset + 3].toInt() and 0xff)) + 2
      }
      var start = 0
      // When the segments never reach a start-of-scan marker (FF DA), everything before the next
      // FF D8 found from index 2 is dropped.
      if (!reachedScan) {
        start = -1
        var index = 2
        while (index + 1 < capacity) {
          if (imageData[index] == (-1).toByte() && imageData[index + 1] == (-40).toByte()) {
            start = index
            break
          }
          index++
        }
      }
      // If no later FF D8 exists, start stays -1 and the full copy is kept. Otherwise the copy
      // ends at buffer.limit().
      if (start != -1) {
        imageData = Arrays.copyOfRange(imageData, start, buffer.limit())
      }
    } else {
      val buffer: ByteBuffer = image.i()[0].h()
      imageData = ByteArray(buffer.capacity())
      buffer.rewind()
      buffer.get(imageData)
    }
    val exifInfo: D.i_2 = packet.b
    // The packet must already carry Exif; a null value throws here instead of yielding output
    // without it.
    Objects.requireNonNull(exifInfo)
    return K.b_2(imageData, exifInfo, format, packet.d, packet.e, packet.f, packet.g, packet.h)
  }

  override fun onLoading(isLoading: Boolean) {
    val bankPinDialog: BankPinDialog = target as BankPinDialog
    val pinCodeCharView = bankPinDialog.bindings.pinCodeCharView
    bankPinDialog.bindings.keyboardView.setTarget(pinCodeCharView)
    bankPinDialog.bindings.pinCodeCharView.visibility = View.VISIBLE
    bankPinDialog.bindings.confirmPinCodeView.visibility = View.GONE
    bankPinDialog.bindings.errorView.visibility = View.GONE
    val title: String = bankPinDialog.getString(2131953342)
    bankPinDialog.bindings.titleView.text = title
  }

  override fun toString(): String {
    return when (kind) {
      7 -> F8.m_2.a(target as M8.W_2).toString()
      else -> super.toString()
    }
  }

  override fun showMessage(url: String) {
    val stepFragment = target as TransferStepFragment
    val baseActivity = stepFragment.baseActivity
    if (baseActivity != null) {
      val deepLinkComponent = DeepLinkComponentHolder.get()
      val deepLink = DeepLink2(Uri.parse(url))
      val deepLinkHandler = (deepLinkComponent.deepLinkResolver as DeepLinkResolver).resolve(deepLink)
      if (deepLinkHandler != null) {
        val navigator = NavigatorUtils.findNavigator(stepFragment)
        val targetAnalyticData: TargetAnalyticData = stepFragment.flow?.targetAnalyticData ?: TargetAnalyticData()
        deepLinkHandler.handle(baseActivity, false, navigator, targetAnalyticData, null)
      }
    }
  }

  override fun onViewShown() {
  }

  override fun showItemAnalytics(event: TransferAnalyticsEvent) {
    (target as TransferStepFragment).flow?.logTransfersEvent(event)
  }

  fun saveIdsSequence(key: String?, ids: List<*>) {
    val prefKey = StringBuilder("ids_sequence")
    // A null or empty key uses the plain "ids_sequence" entry; otherwise the entry is
    // "ids_sequence_<key>".
    if (!key.isNullOrEmpty()) {
      prefKey.append("_$key")
    }
    val editor: SharedPreferences.Editor = (target as SharedPreferences).edit()
    editor.putString(prefKey.toString(), ids.joinToString(",", transform = StringTransform(29)))
    // apply() writes to disk asynchronously, while the in-memory preferences see the value at
    // once.
    editor.apply()
  }

  override fun onViewHidden() {
  }
}
