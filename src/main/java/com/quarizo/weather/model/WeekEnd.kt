/*
 * Decides whether a date is a weekend day for the country of the repository's current locale,
 * through one extension for Joda DateTime and one for java.util.Calendar. Both check the country
 * code against the fixed lists below and otherwise treat Saturday and Sunday as the weekend.
 */
package com.quarizo.weather.model

import com.quarizo.weather.repository.ServiceProvider
import java.util.Calendar
import org.joda.time.DateTime

/**
 * The lists are checked in the when-order below, and the first list holding the code decides.
 */
private val SAT = listOf("NP")
private val FRY_SUN = listOf("BN")
private val FRY = listOf("DJ", "IR", "PS", "SO")
private val SUN = listOf("GQ", "HK", "IN", "MX", "UG")
private val FRY_SAT = listOf("AF", "DZ", "BH", "BD", "EG", "IQ", "IL", "JO", "KW", "LY", "MV", "OM", "QA", "SA", "SD", "SS", "SY", "AE", "YE")

fun DateTime.isWeekEnd() : Boolean{
    val locale = ServiceProvider.getRepository().locale
    val country = locale.country

    return when {
        // Joda uses ISO numbering, Monday 1 to Sunday 7, so 5 is Friday.
        FRY.contains(country) -> dayOfWeek == 5
        SAT.contains(country) -> dayOfWeek == 6
        SUN.contains(country) -> dayOfWeek == 7
        FRY_SUN.contains(country) -> dayOfWeek == 5 || dayOfWeek == 7
        FRY_SAT.contains(country) -> dayOfWeek == 5 || dayOfWeek == 6
        else -> dayOfWeek == 6 || dayOfWeek == 7
    }
}

fun Calendar.isWeekEnd() : Boolean{
    val locale = ServiceProvider.getRepository().locale
    val country = locale.country
    // Calendar numbers Sunday 1 to Saturday 7, so here 6 is Friday and 7 Saturday.
    val day = get(Calendar.DAY_OF_WEEK)

    return when {
        FRY.contains(country) -> day == 6
        SAT.contains(country) -> day == 7
        SUN.contains(country) -> day == Calendar.SUNDAY
        FRY_SUN.contains(country) -> day == 6 || day == Calendar.SUNDAY
        FRY_SAT.contains(country) -> day == 6 || day == 7
        else -> day == 7 || day == Calendar.SUNDAY
    }
}
