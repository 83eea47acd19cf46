package app.event

/**
 * Which job the entrance mini-app is opened for: sign-in ([Auth]), the personal data change
 * ([PersonalDataChange]) or the user delete ([UserDelete]). The entrance dialog takes it from its
 * arguments (a Serializable) and checks the component's flag under [id] before it shows itself;
 * [id] is the mini-app's remote config name, as the older flows read them.
 */
enum class AuthType(val id: String) {
    Auth("authMiniapp"),
    PersonalDataChange("personalDataChangeMiniapp"),
    UserDelete("userDeleteMiniapp"),
}
