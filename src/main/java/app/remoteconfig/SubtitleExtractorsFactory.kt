package app.remoteconfig

import app.container.DefaultStreamParser
import app.extractor.StreamParser
import app.extractor.StreamParserFactory
import app.media.SubtitleStreamParser
import app.subtitle.SubtitleParsers

/**
 * The Media3 extractors factory that R8 merged into FeatureDispatcher (type 8 gives the subtitle
 * parser, the others the default one), split out as it stood there. No project file builds
 * FeatureDispatcher with these types or reaches this member, so it stays listed.
 */
class SubtitleExtractorsFactory(
    @JvmField val type: Int,
) : StreamParserFactory {

    /**
     * Only type 8 gets the subtitle parser. Every other type falls back to DefaultStreamParser.
     */
    override fun createParsers(): Array<StreamParser> = when(type){
        8-> arrayOf<StreamParser>(SubtitleStreamParser(SubtitleParsers.defaultFactory, 16))
        else -> arrayOf(DefaultStreamParser())
    }
}
