package app.multirole

import java.util.Collections

/**
 * Media3's caption service descriptor reader (MPEG-TS user data: the CEA-608/708 caption formats)
 * that R8 merged into AnalyticsConfig, split out as it stood there: no file calls it, so it stays listed.
 */
class CaptionDescriptorParser {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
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

}
