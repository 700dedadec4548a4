/*
 * Gives the first and last day of a chosen month as date strings in the pattern from
 * Constant.DATE_TIME_FORMAT. Callers set month and year through the chained setters and then call
 * min or max, each of which resets the calendar to day 1 of the month held in the fields.
 */
package com.renberia.notestodolist.DateUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MeasureDate {

  private int month;
  private int year;
  public static String PATTERN = Constant.DATE_TIME_FORMAT.onlyShowDate;
  private  Calendar calendar;
  public MeasureDate() {
    init();
  }

private  void init()
{
  calendar = Calendar.getInstance();
  // Day 1 is set so that the getActual calls read the month held in the fields rather than today's
  // month.
  calendar.set(year, month, 1);

}

  public String min() {
    init();
    return format(calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
  }

  public String max() {
    init();
    // For month(2).year(2024) the calendar holds February 2024, the maximum is 29, and the result
    // is that date formatted.
    return format(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
  }

  private Date date(GregorianCalendar calendar) {
    return calendar.getTime();
  }

  private GregorianCalendar gc(int day) {
    return new GregorianCalendar(year, month, day);
  }

  private String format(int day) {
    return new SimpleDateFormat(PATTERN).format(date(gc(day)));
  }

  public MeasureDate month(int month) {
    // Takes a 1-based month and stores Calendar's 0-based value, so month(2) keeps 1 for February.
    this.month = month - 1;
    return this;
  }

  public MeasureDate year(int year) {
    this.year = year;
    return this;
  }
}
