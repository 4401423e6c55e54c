package lying.fengfeng.foodrecords.utils

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import lying.fengfeng.foodrecords.repository.AppRepo

/**
 * Records keep their dates in STORED_PATTERN, so they read the same whichever display format
 * (AppRepo.dateFormat) is chosen later; the screens show and take dates in the display format.
 */
object DateUtil {
    private const val STORED_PATTERN = "yyyy-MM-dd"

    private fun displayFormatter() = DateTimeFormatter.ofPattern(AppRepo.dateFormat)

    /**
     * Turns a date shown in the display format into the stored pattern.
     */
    fun toStoredFormat(date: String): String {
        return LocalDate.parse(date, displayFormatter()).format(DateTimeFormatter.ofPattern(STORED_PATTERN))
    }

    fun toDisplayFormat(storedDate: String): String {
        return LocalDate.parse(storedDate, DateTimeFormatter.ofPattern(STORED_PATTERN)).format(displayFormatter())
    }

    fun daysLeft(storedExpirationDate: String): Long {
        return ChronoUnit.DAYS.between(
            LocalDate.now(),
            LocalDate.parse(storedExpirationDate, DateTimeFormatter.ofPattern(STORED_PATTERN))
        )
    }

    fun today(): String = LocalDate.now().format(displayFormatter())

    /**
     * Adds days (negative to go back) to a date in the display format.
     */
    fun plusDays(date: String, days: Long): String {
        return LocalDate.parse(date, displayFormatter()).plusDays(days).format(displayFormatter())
    }

    /**
     * The date picker works in UTC midnight milliseconds.
     */
    fun fromPickerMillis(millis: Long): String {
        return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate().format(displayFormatter())
    }

    fun toPickerMillis(date: String): Long {
        return LocalDate.parse(date, displayFormatter()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }
}
