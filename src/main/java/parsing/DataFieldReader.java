/*
 * Parses GS1 fields with one shared cursor: each read begins at position and leaves position past
 * what it took. The caller must first set position just after an identifier's code, because read
 * finds the start of the field from that code's length. Reads that resume exactly where the
 * previous one ended count as parts of the same field.
 */
package parsing;

import barcode.gs1.GS1DataParser;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.YearMonth;

/**
 * Reads the data fields of a GS1 element string from position on. Each read stores the raw text
 * of the current identifier's field in GS1DataParser.fieldTextByCode under its code.
 */
public final class DataFieldReader {

    /** Group separator (FNC1) that ends a variable-length field. */
    public static final char GS = '\u001d';

    public final String text;
    public int position;
    // where the last field read ended and where the current identifier's field began
    private int fieldEnd;
    private int fieldStart;

    public DataFieldReader(String text) {
        this.text = text;
    }

    /** Reads min to max digits; a group separator right after them is consumed. */
    public String readNumeric(int min, int max) {
        int start = position;
        int end = start;
        while (end < text.length() && end - start < max && text.charAt(end) >= '0' && text.charAt(end) <= '9') {
            end++;
        }
        // Example with min 3: on "12A" the scan stops at A and reports "data field must be
        // numeric"; "12" at the end of the text or before a separator reports "invalid data field
        // length".
        if (end - start < min) {
            throw new IllegalArgumentException(end < text.length() && text.charAt(end) != GS
                    ? "data field must be numeric" : "invalid data field length");
        }
        String value = read(start, end);
        finishField();
        return value;
    }

    /** Reads min to max characters up to a group separator, which is left for finishField. */
    public String readAlphanumeric(int min, int max) {
        int start = position;
        int end = start;
        while (end < text.length() && end - start < max && text.charAt(end) != GS) {
            end++;
        }
        if (end - start < min) {
            throw new IllegalArgumentException("invalid data field length");
        }
        // Unlike readNumeric, this read does not consume a separator, so the caller must call
        // finishField before the next identifier.
        return read(start, end);
    }

    /** Reads a date, YYMMDD followed by up to hhmmss, as readNumeric reads its digits. */
    public LocalDateTime readDateTime(int min, int max) {
        return parseDate(readNumeric(min, max));
    }

    /** Consumes the group separator that ends a field, if there is one. */
    public void finishField() {
        if (position < text.length() && text.charAt(position) == GS) {
            position++;
        }
        fieldEnd = position;
    }

    private String read(int start, int end) {
        // A read that does not go on from the last one starts a new field, right after the code.
        if (start != fieldEnd) {
            fieldStart = fieldEnd + GS1DataParser.currentIdentifier.code.length();
        }
        position = end;
        fieldEnd = end;
        GS1DataParser.fieldTextByCode.put(GS1DataParser.currentIdentifier.code, text.substring(fieldStart, end));
        return text.substring(start, end);
    }

    /**
     * YYMMDD[hh[mm[ss]]]. The century is the one that puts the year within 49 years back and 50
     * years ahead of the current year, and day 00 means the last day of the month.
     */
    public static LocalDateTime parseDate(String digits) {
        if (digits.length() < 6 || digits.length() > 12 || digits.length() % 2 != 0) {
            throw new IllegalArgumentException("invalid data field length");
        }
        int current = Year.now().getValue();
        int yy = Integer.parseInt(digits.substring(0, 2));
        int difference = yy - current % 100;
        // Example with the current year ending in 24: yy 80 gives 56, so the year drops back a
        // century; yy 74 gives 50 and stays in this century, as does yy 10 with -14.
        int year = current - current % 100 + yy + (difference >= 51 ? -100 : difference <= -50 ? 100 : 0);
        int month = Integer.parseInt(digits.substring(2, 4));
        int day = Integer.parseInt(digits.substring(4, 6));
        int hour = digits.length() >= 8 ? Integer.parseInt(digits.substring(6, 8)) : 0;
        int minute = digits.length() >= 10 ? Integer.parseInt(digits.substring(8, 10)) : 0;
        int second = digits.length() >= 12 ? Integer.parseInt(digits.substring(10, 12)) : 0;
        try {
            // Day 00 of month 02 resolves to 28 or 29 depending on the year; a month outside 1 to
            // 12 or an hour of 24 raises DateTimeException, which is reported as invalid date.
            return LocalDateTime.of(year, month, day == 0 ? YearMonth.of(year, month).lengthOfMonth() : day, hour, minute, second);
        } catch (DateTimeException e) {
            throw new IllegalArgumentException("invalid date");
        }
    }
}
