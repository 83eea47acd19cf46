package app.payment.request

/** A web page's load state: the built [kz.garroro.mobile.core.web.PageLoadStatus], under the name the newer web views import. */
typealias LoadState = kz.garroro.mobile.core.web.PageLoadStatus
