package svg

/**
 * The SVG attributes an element may carry, in the order the SVG parser numbers them. A constant's
 * attribute name is its own name with '_' read as '-', except CLASS ("class"); UNSUPPORTED
 * stands for every other name.
 */
enum class AttributeKind {
    CLASS, clip, clip_path, clipPathUnits, clip_rule, color, cx, cy, direction, dx, dy, fx, fy, d,
    display, fill, fill_rule, fill_opacity, font, font_family, font_size, font_weight, font_style,
    gradientTransform, gradientUnits, height, href, image_rendering, marker, marker_start, marker_mid,
    marker_end, markerHeight, markerUnits, markerWidth, mask, maskContentUnits, maskUnits, media,
    offset, opacity, orient, overflow, pathLength, patternContentUnits, patternTransform, patternUnits,
    points, preserveAspectRatio, r, refX, refY, requiredFeatures, requiredExtensions, requiredFormats,
    requiredFonts, rx, ry, solid_color, solid_opacity, spreadMethod, startOffset, stop_color, stop_opacity,
    stroke, stroke_dasharray, stroke_dashoffset, stroke_linecap, stroke_linejoin, stroke_miterlimit,
    stroke_opacity, stroke_width, style, systemLanguage, text_anchor, text_decoration, transform,
    type, vector_effect, version, viewBox, width, x, y, x1, y1, x2, y2, viewport_fill, viewport_fill_opacity,
    visibility, UNSUPPORTED;

    companion object {
        private val byName: Map<String, AttributeKind> = HashMap<String, AttributeKind>().apply {
            for (kind in AttributeKind.entries) {
                when (kind) {
                    CLASS -> put("class", kind)
                    UNSUPPORTED -> {}
                    else -> put(kind.name.replace('_', '-'), kind)
                }
            }
        }

        /** The kind of the attribute called [name]; UNSUPPORTED for a name the parser does not know. */
        @JvmStatic
        fun fromName(name: String?): AttributeKind = byName[name] ?: UNSUPPORTED
    }
}
