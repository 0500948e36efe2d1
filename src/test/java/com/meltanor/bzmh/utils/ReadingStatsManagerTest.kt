/*
 * Checks the day rollover in ReadingStatsManager by overwriting the stored date directly.
 */
package com.meltanor.bzmh.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReadingStatsManagerTest {
    @Test
    fun aNewDayStartsTodayFromZeroAndKeepsTheTotal() {
        val context = RuntimeEnvironment.getApplication()
        ReadingStatsManager.recordReadingTime(context, 30)
        // The minutes were recorded on an earlier day.
        context.getSharedPreferences("reading_stats", Context.MODE_PRIVATE).edit()
            .putString("today_date", "2000-01-01").commit()
        // The date no longer matches, so today reads as 0 although 30 minutes are still stored.
        assertEquals(0, ReadingStatsManager.getTodayReadingMinutes(context))
        // After the rollover today starts again at 60, not 90, while the total keeps both: 30 + 60
        // = 90 minutes, which is 1.5 hours.
        ReadingStatsManager.recordReadingTime(context, 60)
        assertEquals(60, ReadingStatsManager.getTodayReadingMinutes(context))
        assertEquals(1.5, ReadingStatsManager.getTotalReadingHours(context), 0.0)
    }
}
