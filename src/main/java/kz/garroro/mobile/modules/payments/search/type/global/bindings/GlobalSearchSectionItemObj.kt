package kz.garroro.mobile.modules.payments.search.type.global.bindings

import kz.garroro.mobile.modules.payments.search.type.global.model.Section

/**
 * Pairs a result section with a search text for binding.
 */
class GlobalSearchSectionItemObj(val section: Section, val searchText: String)
