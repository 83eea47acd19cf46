/*
 * String and array shortcuts to the UrlWrap factories, optionally joining each path onto a domain.
 */
package kz.garroro.mobile.utils

fun String.toUrlWrap() = UrlWrap.wrap(this)

fun String.toUrlWrap(domain: String) = UrlWrap.wrapDomain(domain, this)

/**
 * [see][wrapDomain]
 * @return listOf<UrlWrap>
 */
fun Array<String>.toUrlWrap(domain: String) = UrlWrap.wrapDomain(domain, this)
