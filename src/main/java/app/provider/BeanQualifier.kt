package app.provider

/**
 * The qualifier of a bean definition (as Koin's named qualifier): its [value] tells apart two
 * beans of one class, and KoinModule puts it last in the definition's index key
 * (AppHelpers.createQualifiedKey), so it prints as its value.
 */
data class BeanQualifier(val value: String) {
    override fun toString(): String = value
}
