package countrynumber

/** The phone input's country part under the name the design-system views import. */
typealias CountryNumberData = country.CountryNumberData
