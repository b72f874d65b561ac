/*
 * Answers the month adapters' questions about stored tips: the month keys, the number of tips per
 * month, each tip's fields and the month's profit. Storage text goes through load into a private
 * TipsData, which does the parsing and grouping. Callers use getPastCount and getMonthKey to list
 * months, then countByMonth, getTipByMonth and getField within one month. The date helpers turn
 * the date field and the month key into display parts.
 */
package com.evlenix.tips;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The past tips from storage, grouped by month ("yyyyMM"), read through a TipsData of its own.
 */
public class TipsRepository {
  /**
   * Field positions within one tip, in the order the test feeds write them, e.g. "Lazio -
   * Roma/X2/1.50/Italy Serie A/W/20261215".
   */
  public static final int
      COLUMN_HEADLINE = 0,
      COLUMN_TIP = 1,
      COLUMN_ODDS = 2,
      COLUMN_LEAGUE = 3,
      COLUMN_RESULT = 4,
      COLUMN_DATE = 5;

  private TipsData tips = new TipsData();
  private ArrayList<String> months = new ArrayList<>();
  private boolean loaded = false;

  public void load(String data) {
    tips.load(data);
    // Each load replaces the month list instead of adding to it.
    months = tips.collectMonths();
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  // Stays 0 until setLoaded(true), as TipsData.todayCount does.
  public int getPastCount() {
    return loaded ? months.size() : 0;
  }

  public String getMonthKey(int position) {
    // Throws IndexOutOfBoundsException for a position at or beyond getPastCount.
    return months.get(position);
  }

  public int countByMonth(String month) {
    List<String> monthTips = tips.groupedTips.get(month);
    return monthTips == null ? 0 : monthTips.size();
  }

  public String getTipByMonth(String month, int position) {
    // Unlike countByMonth, a month with no group fails here on null. Callers must keep position
    // below countByMonth(month).
    return tips.groupedTips.get(month).get(position);
  }

  public String getField(String tip, int column) {
    return tips.fieldAt(tip, column);
  }

  // The month's profit for one unit staked on each tip: the odds less 1 for a W, -1 otherwise.
  public float sumProfit(String month) {
    float sum = 0;
    // Worked example from PastMonthsTest, December: W at 1.50 gives +0.50, L gives -1, W at 2.00
    // gives +1.00, so the total is 0.50, shown there as "50 € profit". Every result other than
    // "W", such as L or V, counts -1.
    for (int i = 0; i < countByMonth(month); i++) {
      String tip = getTipByMonth(month, i);
      if (getField(tip, COLUMN_RESULT).equals("W")) {
        sum += Float.parseFloat(getField(tip, COLUMN_ODDS)) - 1;
      } else {
        sum -= 1;
      }
    }
    return sum;
  }

  // "yyyyMMdd" to day and short month name.
  public DateInfo parseDate(String date) {
    // Example: "20261215" gives day "15" and shortMonthName "Dec". A string shorter than 8
    // characters throws StringIndexOutOfBoundsException.
    DateInfo info = parseYearMonth(date.substring(0, 6));
    info.day = date.substring(6, 8);
    return info;
  }

  // "yyyyMM" to year, month name and short month name.
  public DateInfo parseYearMonth(String yearMonth) {
    // The English locale fixes the names ("December", "Dec") whatever the device language is.
    DateFormatSymbols symbols = new DateFormatSymbols(Locale.ENGLISH);
    // Months "01" to "12" become array indexes 0 to 11, so "12" turns into 11 and gives
    // "December".
    int month = Integer.parseInt(yearMonth.substring(4, 6)) - 1;
    DateInfo info = new DateInfo();
    info.year = yearMonth.substring(0, 4);
    info.monthName = symbols.getMonths()[month];
    info.shortMonthName = symbols.getShortMonths()[month];
    return info;
  }

  /**
   * Filled by parseYearMonth; only parseDate sets day.
   */
  public static class DateInfo {
    public String day = "";
    public String shortMonthName;
    public String monthName;
    public String year;
  }
}
