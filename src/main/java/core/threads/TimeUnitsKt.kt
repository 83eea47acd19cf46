package core.threads

fun convertDouble(duration: Double, sourceUnit: TimeUnits, targetUnit: TimeUnits): Double {
    val convert = targetUnit.unit.convert(1L, sourceUnit.unit)
    // Converting 1 unit to a coarser unit yields 0. In that case, divide by the reverse factor
    // instead. For ms to s, divide by 1000.
    return if (convert > 0) duration * convert else duration / sourceUnit.unit.convert(1L, targetUnit.unit)
}

fun convertLong(duration: Long, sourceUnit: TimeUnits, targetUnit: TimeUnits): Long {
    return targetUnit.unit.convert(duration, sourceUnit.unit)
}

fun convertLongValue(duration: Long, sourceUnit: TimeUnits, targetUnit: TimeUnits): Long {
    return targetUnit.unit.convert(duration, sourceUnit.unit)
}
