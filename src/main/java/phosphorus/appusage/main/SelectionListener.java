/*
 * Callback for the period and date chosen on the main screen. Both values arrive together, so a
 * listener never has to pair separate events.
 */
package phosphorus.appusage.main;

import org.joda.time.LocalDate;

import phosphorus.appusage.statistics.range.PeriodType;

/**
 * Registered with MainActivity.addDatePicker; told the period and date after every change of either.
 */
public interface SelectionListener {
    void onSelected(PeriodType period, LocalDate date);
}
