/*
 * A value holding the first and last LocalDate of a period together with its display label.
 * Equality and hashCode use all three fields, so two ranges with the same dates but different
 * labels are not equal. Period strategies create these objects, and getTimeRangeArray turns one
 * into epoch-millisecond bounds.
 */
package phosphorus.appusage.statistics.range;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;

public final class DateRange {
    private final LocalDate end;
    private final LocalDate start;
    private final String text;

    /**
     * Each argument is checked for null and the constructor throws on null, so the null branches
     * in hashCode never apply to an instance.
     */
    public DateRange(LocalDate start, LocalDate end, String text) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        Intrinsics.checkParameterIsNotNull(end, "end");
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public final LocalDate getEnd() {
        return this.end;
    }

    public final LocalDate getStart() {
        return this.start;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DateRange) {
                DateRange dateRange = (DateRange) obj;
                if (Intrinsics.areEqual(this.start, dateRange.start) && Intrinsics.areEqual(this.end, dateRange.end) && Intrinsics.areEqual(this.text, dateRange.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LocalDate startDate = this.start;
        int textHash = 0;
        // Combines the fields as (start × 31 + end) × 31 + text, the usual 31-multiplier hash.
        int hashCode = (startDate != null ? startDate.hashCode() : 0) * 31;
        LocalDate endDate = this.end;
        int hashCode2 = (hashCode + (endDate != null ? endDate.hashCode() : 0)) * 31;
        String rangeText = this.text;
        if (rangeText != null) {
            textHash = rangeText.hashCode();
        }
        return hashCode2 + textHash;
    }

    @Override
    public String toString() {
        return "DateRange(start=" + this.start + ", end=" + this.end + ", text=" + this.text + ")";
    }
}
