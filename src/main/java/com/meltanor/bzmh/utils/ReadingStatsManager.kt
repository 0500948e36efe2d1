/*
 * Keeps reading statistics in one private SharedPreferences file. Today's minutes are tied to the
 * stored date and read as zero once that date differs from the current one, while total minutes
 * and growth points never reset.
 */
package com.meltanor.bzmh.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 阅读统计管理：今日阅读分钟数（每天从0开始）、累计阅读时长和猫咪成长值，保存在SharedPreferences
 */
object ReadingStatsManager {
    private const val PREFS_NAME = "reading_stats"
    private const val KEY_TODAY_DATE = "today_date"
    private const val KEY_TODAY_MINUTES = "today_minutes"
    private const val KEY_TOTAL_MINUTES = "total_minutes"
    private const val KEY_GROWTH_POINTS = "growth_points"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Locale.US keeps the stored string stable whatever the device language, and a new formatter
     * on each call avoids sharing SimpleDateFormat across threads.
     */
    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    // 记录阅读时间，同时计入今日和累计
    fun recordReadingTime(context: Context, minutes: Int) {
        val prefs = prefs(context)
        prefs.edit()
            .putString(KEY_TODAY_DATE, today())
            .putInt(KEY_TODAY_MINUTES, getTodayReadingMinutes(context) + minutes)
            .putLong(KEY_TOTAL_MINUTES, prefs.getLong(KEY_TOTAL_MINUTES, 0) + minutes)
            .apply()
    }

    fun getTodayReadingMinutes(context: Context): Int {
        val prefs = prefs(context)
        return if (prefs.getString(KEY_TODAY_DATE, null) == today()) prefs.getInt(KEY_TODAY_MINUTES, 0) else 0
    }

    /**
     * Returns a fraction, for example 90 minutes gives 1.5.
     */
    fun getTotalReadingHours(context: Context): Double = prefs(context).getLong(KEY_TOTAL_MINUTES, 0) / 60.0

    fun getTotalGrowthPoints(context: Context): Int = prefs(context).getInt(KEY_GROWTH_POINTS, 0)

    fun setGrowthPoints(context: Context, points: Int) {
        prefs(context).edit().putInt(KEY_GROWTH_POINTS, points).apply()
    }
}
