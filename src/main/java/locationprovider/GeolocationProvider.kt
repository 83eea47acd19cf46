package locationprovider

import com.google.android.gms.location.FusedLocationProviderClient

/**
 * The location source LambdaAction kind 7 checks a cached fix against: the client it asks for a
 * fresh fix, how old a cached fix may be, and the flag it reports with each fix.
 */
class GeolocationProvider(
    val locationClient: FusedLocationProviderClient?,
    val maxLocationAgeMillis: Long,
    val isPreciseLocation: Boolean?,
)
