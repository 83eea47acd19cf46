/*
 * Lists the states a scenario action can be in. Each state has a lowercase serverValue used in
 * JSON.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

/**
 * Статусы действий сценария
 */
enum class FaceCheckScenarioActionStatus(val serverValue: String) {
    WAITING("waiting"), // ожидание
    COMPLETED("completed"), // выполнено
    FAILED("failed"), // ошибка
    SKIPPED("skipped") // пропущено
    ;

    companion object {
        /**
         * The match is exact and case-sensitive: "completed" gives COMPLETED, while "COMPLETED",
         * an unknown value or null gives null.
         */
        fun fromStringValue(value: String?): FaceCheckScenarioActionStatus? =
            FaceCheckScenarioActionStatus.values().firstOrNull { it.serverValue == value }
    }

}
