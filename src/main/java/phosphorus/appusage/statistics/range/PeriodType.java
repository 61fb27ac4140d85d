/*
 * The three period lengths a statistics range can cover: day, week or month.
 */
package phosphorus.appusage.statistics.range;

public enum PeriodType {
    DAILY,
    WEEKLY,
    MONTHLY
}
