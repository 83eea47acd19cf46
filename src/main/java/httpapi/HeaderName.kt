package httpapi

/**
 * A request header the HTTP clients can fill in by name (HttpClient2.buildHeaders,
 * RequestHeaders.headersOf); [value] is the header's name on the wire, which the clients
 * switch on to compute its value.
 */
enum class HeaderName(val value: String) {
    Locale("X-Locale"),
    CallState("X-Call"),
    RequestId("X-Request-ID"),
    InstallId("X-Install-ID"),
    Token("X-Token"),
    AppVersion("X-App-Ver"),
    AppBuild("X-App-Bld"),
    PlatformType("X-Platform-Type"),
    PlatformVersion("X-Platform-Ver"),
    DeviceId("X-Device-ID"),
    DeviceBrand("X-Device-Brand"),
    DeviceModel("X-Device-Model"),
    Emulator("X-Emulator"),
    FrontCamera("X-FCamera"),
    IpAddress("X-IP"),
    NetworkType("X-Net-Type"),
    OperatorCode("X-Operator-Code"),
    OperatorName("X-Operator-Name"),
    AuthTicket("X-Auth-Ticket"),
    MessengerVersion("X-Msg-Ver"),
    User("X-User"),
    UserType("X-User-Type"),
    Region("X-Region"),
    TimeZone("X-Time-Zone"),
    Time("X-Time"),
    ScreenWidth("X-Screen-Width"),
    ScreenHeight("X-Screen-Height"),
    Tags("X-S"),
    Session("X-G"),
    UseGzip("Use-Gzip"),
    // The auth-version header: the one name both clients switch on ("X-Auth") that no entry held; they send nothing for it.
    AuthVersion("X-Auth");

    /** The same headers under the upper-case names some clients use. */
    companion object {
        @JvmField val LOCALE = Locale
        @JvmField val CALL_META = CallState
        @JvmField val REQUEST_ID = RequestId
        @JvmField val INSTALL_ID = InstallId
        @JvmField val TOKEN = Token
        @JvmField val APP_VERSION = AppVersion
        @JvmField val BUILD = AppBuild
        @JvmField val PLATFORM_TYPE = PlatformType
        @JvmField val PLATFORM_VERSION = PlatformVersion
        @JvmField val DEVICE_ID = DeviceId
        @JvmField val DEVICE_BRAND = DeviceBrand
        @JvmField val DEVICE_MODEL = DeviceModel
        @JvmField val EMULATOR = Emulator
        @JvmField val FRONT_CAMERA = FrontCamera
        @JvmField val IP = IpAddress
        @JvmField val NETWORK_TYPE = NetworkType
        @JvmField val OPERATOR_CODE = OperatorCode
        @JvmField val OPERATOR_NAME = OperatorName
        @JvmField val AUTH_TICKET = AuthTicket
        @JvmField val MESSAGE_VERSION = MessengerVersion
        @JvmField val USER = User
        /** X-User carries the user id hash (DebugFlags.getUser). */
        @JvmField val UserIdHash = User
        @JvmField val USER_TYPE = UserType
        @JvmField val REGION = Region
        @JvmField val TIME_ZONE = TimeZone
        @JvmField val TIME = Time
        @JvmField val TAGS = Tags
        /**
         * X-S carries the device integrity signals (CallStateController.joinTags), the same value
         * DeviceIntegrityReporter reports as "xs" and CookieKey.DEVICE_INTEGRITY names.
         */
        @JvmField val DeviceIntegrity = Tags
        @JvmField val SESSION = Session
        @JvmField val USE_GZIP = UseGzip
    }
}
