package transforms

import app.analytics19.ResponseMapper

/**
 * The match replacements of analytics19 ResponseMapper (kind 1: the match as it stands, 2: the
 * metering abbreviations "кВт.ч" / "Кф.трансформ." spoken in full, 3: Kazakh words in Russian
 * spelling), as the (MatchResult) -> CharSequence that Regex.replace takes. The accessibility
 * formatters pair them with their regexes: ClickHandler kind 28 (formula words) takes kind 2,
 * WidgetBinder (special words) kind 3.
 */
fun MatchTransform(kind: Int): (MatchResult) -> CharSequence {
    val mapper = ResponseMapper(kind)
    return { match -> mapper(match) as CharSequence }
}

/** The same replacements under the name WidgetBinder imports. */
fun RegexTransform(kind: Int): (MatchResult) -> CharSequence = MatchTransform(kind)
