package app.core2

import A6.D_2

/**
 * AndroidSVG's path definition that R8 merged into TaggedHolder (the recorded move, line, cubic,
 * quad, arc and close commands with their coordinates, replayed onto another path target), split
 * out as it stood there. No file builds it or calls it; it stays listed.
 */
class SvgPathDefinition(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : D_2 {

    override fun a(x1: Float, y1: Float, x2: Float, y2: Float) {
        (this.primary as ArrayList<Any>).add(3.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x1)
        arrayList.add(y1)
        arrayList.add(x2)
        arrayList.add(y2)
    }

    override fun b(x: Float, y: Float) {
        (this.primary as ArrayList<Any>).add(0.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x)
        arrayList.add(y)
    }

    override fun close() {
        (this.primary as ArrayList<Any>).add(8.toByte())
    }

    override fun d(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
        (this.primary as ArrayList<Any>).add(2.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x1)
        arrayList.add(y1)
        arrayList.add(x2)
        arrayList.add(y2)
        arrayList.add(x3)
        arrayList.add(y3)
    }

    override fun e(rx: Float, ry: Float, rotation: Float, largeArc: Boolean, sweep: Boolean, x: Float, y: Float) {
        // Arc commands pack their flags into the command byte: bit 2 marks an arc, bit 1 large-arc
        // and bit 0 sweep, so largeArc plus sweep gives 7 and neither gives 4.
        val type = (if (largeArc) 2 else 0) or 4 or (if (sweep) 1 else 0)
        (this.primary as ArrayList<Any>).add(type.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(rx)
        arrayList.add(ry)
        arrayList.add(rotation)
        arrayList.add(x)
        arrayList.add(y)
    }

    override fun h(x: Float, y: Float) {
        (this.primary as ArrayList<Any>).add(1.toByte())
        val arrayList = this.secondary as ArrayList<Any>
        arrayList.add(x)
        arrayList.add(y)
    }

    /**
     * Replays commands in recording order, pulling floats in step from the secondary list; each
     * command must have stored exactly the floats its case reads, or later commands get the wrong
     * values.
     */
    fun replayPath(target: D_2) {
        val iterator = (this.secondary as ArrayList<Float>).iterator()
        for (command in this.primary as ArrayList<Byte>) {
            when (command.toInt()) {
                0 -> target.b(iterator.next(), iterator.next())
                1 -> target.h(iterator.next(), iterator.next())
                2 -> target.d(
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next(),
                    iterator.next()
                )
                3 -> target.a(iterator.next(), iterator.next(), iterator.next(), iterator.next())
                8 -> target.close()
                else -> {
                    target.e(
                        iterator.next(),
                        iterator.next(),
                        iterator.next(),
                        (command.toInt() and 2) != 0,
                        (command.toInt() and 1) != 0,
                        iterator.next(),
                        iterator.next()
                    )
                }
            }
        }
    }
}
