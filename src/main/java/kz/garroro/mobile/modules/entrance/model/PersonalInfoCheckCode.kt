/*
 * Personal-info check result: a product is required, optional or not needed.
 */
package kz.garroro.mobile.modules.entrance.model

enum class PersonalInfoCheckCode(val serverValue: String){
    PRODUCT_REQUIRED("PRODUCT_REQUIRED"),
    PRODUCT_OPTIONAL("PRODUCT_OPTIONAL"),
    NO_PRODUCT("NO_PRODUCT");

    companion object {
        /**
         * Null or unknown strings return null instead of throwing.
         */
        fun fromStringValue(value: String?): PersonalInfoCheckCode?{
            values().forEach {
                if (value == it.serverValue) return it
            }
            return null
        }
    }
}
