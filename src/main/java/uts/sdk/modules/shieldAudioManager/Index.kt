package uts.sdk.modules.shieldAudioManager

import io.dcloud.uts.Map
import io.dcloud.uts.utsArrayOf

/**
 * Error code to message; unlisted codes have no entry.
 */
val MyAPIErrors: Map<Number, String> = Map(
    utsArrayOf(
        utsArrayOf(9010001, "执行失败"),
        utsArrayOf(9010002, "custom error mseeage2")
    )
)

val check: (Number) -> Boolean = { number: Number ->
    NumberCheck(number)
}

/**
 * Delegates to check, so both always give the same result.
 */
fun checkByJs(number: Number): Boolean = check(number)

/**
 * Whether the number is one of MyAPIErrors' codes, compared by value whatever its type.
 */
fun NumberCheck(number: Number): Boolean = MyAPIErrors.keys.any { it.toDouble() == number.toDouble() }
