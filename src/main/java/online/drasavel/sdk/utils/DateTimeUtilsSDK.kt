/*
 * Formats request timestamps as digit strings and splits stored birthdays into day, month and year
 * texts.
 */
package online.drasavel.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtilsSDK {

    // The "Time" of every request, also part of its sign: digits only, e.g. 20240305143009.
    fun formatTimeToNumber(date: Date): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date)

    // A birthday is kept as dd-MM-yyyy; each getter gives its part, or "" when there is none.
    fun getDayFromBirthDay(birthDay: String?): String = partOfBirthDay(birthDay, 0)

    fun getMonthFromBirthDay(birthDay: String?): String = partOfBirthDay(birthDay, 1)

    fun getYearFromBirthDay(birthDay: String?): String = partOfBirthDay(birthDay, 2)

    /**
     * "05-03-1990" gives "05", "03" and "1990". "5/3/1990" splits into one part and gives "" for
     * all three, and a non-digit part such as "0a" also gives "".
     */
    private fun partOfBirthDay(birthDay: String?, index: Int): String {
        val parts = birthDay.orEmpty().trim().split("-")
        if (parts.size != 3) return ""
        val part = parts[index].trim()
        return if (part.isNotEmpty() && part.all { it.isDigit() }) part else ""
    }
}
