/*
 * Counts calls per calendar day in a private preferences file. Each day's count is stored under
 * its formatted date plus _count, and a comma-terminated date_list records which days have entries
 * so the total can sum them.
 */
package com.zenvenor.huaweisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// DailyExecutionCounter 是一个每日执行次数统计器
// 它使用 SharedPreferences 来存储和管理每日执行次数和日期列表
public class DailyExecutionCounter {
    // SharedPreferences 实例，用于存储执行次数和日期
    private SharedPreferences sharedPreferences;

    // SimpleDateFormat 实例，用于格式化日期
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // 构造函数，初始化 SharedPreferences
    public DailyExecutionCounter(Context context) {
        sharedPreferences = context.getSharedPreferences("DailyExecutedCountPref", Context.MODE_PRIVATE);
    }

    // 获取今天的执行次数
    public int getTodayCount() {
        // 获取当前日期的字符串表示
        String todayKey = dateFormat.format(new Date());
        // 从 SharedPreferences 中获取今天的执行次数
        return sharedPreferences.getInt(todayKey + "_count", 0);
    }

    // 获取所有日期的总执行次数
    public int getTotalCount() {
        int totalCount = 0;
        // Example: a stored list "A,B," splits into two entries because split drops the trailing
        // empty token. An empty list splits into one empty entry, whose "_count" lookup returns 0.
        String dateList = sharedPreferences.getString("date_list", "");
        String[] dates = dateList.split(",");
        for (String date : dates) {
            totalCount += sharedPreferences.getInt(date + "_count", 0);
        }
        return totalCount;
    }

    // 增加今天的执行次数
    public void incrementCount() {
        // The date uses the default time zone and locale, so a new count starts at local midnight.
        String todayKey = dateFormat.format(new Date());
        int todayCount = sharedPreferences.getInt(todayKey + "_count", 0) + 1;

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 更新今天的执行次数
        editor.putInt(todayKey + "_count", todayCount); // 设置今天的执行次数

        // 更新日期列表
        String dateList = sharedPreferences.getString("date_list", "");
        // Entries contain no comma and today's key has the full fixed date length, so a substring
        // hit can only be today's own entry.
        if (!dateList.contains(todayKey)) {
            dateList += todayKey + ",";
            editor.putString("date_list", dateList);
        }

        // The new count and the list update are committed together in one asynchronous apply.
        editor.apply();
    }
}
