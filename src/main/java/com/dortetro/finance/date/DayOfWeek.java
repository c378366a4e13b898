package com.dortetro.finance.date;

import java.util.Calendar;

public enum DayOfWeek {
    MONDAY(Calendar.MONDAY), TUESDAY(Calendar.TUESDAY), WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY), FRIDAY(Calendar.FRIDAY), SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY);

    /**
     * Uses java.util.Calendar numbering, so Sunday is 1, not Monday.
     */
    private int dayOfWeek; // Sunday: 1, Monday: 2, ... Saturday: 7

    private DayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    /**
     * Returns the value of instance - see {@link com.dortetro.finance.date.DayOfWeek#dayOfWeek}
     *
     * @return the value of instance
     */
    public final int getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * Gets the numerical value of a day of week from its name
     *
     * @param dayOfWeekName name of the day of the week
     * @return the numerical value of a day of week from its name
     */

    public final static int getDayOfWeek(String dayOfWeekName) {
        // The name must match a constant exactly, e.g. "MONDAY"; other text throws
        // IllegalArgumentException.
        return valueOf(dayOfWeekName).getDayOfWeek();
    }

    /**
     * Gets the day of week name from its day number
     *
     * @param dayOfWeek day of the week
     * @return the day of week name from its day number
     */

    public final static String getDayOfWeekName(int dayOfWeek) {
        for (DayOfWeek dayOfWeekTmp : DayOfWeek.values()) {
            if (dayOfWeekTmp.getDayOfWeek() == dayOfWeek) {
                return dayOfWeekTmp.name();
            }
        }

        // Returned when the number is outside 1..7.
        return null;
    }

    /**
     * Verifies whether the day of week name given in parameter is equal to the instance
     */

    public final boolean equals(String dayOfWeek) {
        // Case-sensitive comparison with the constant name.
        return name().equals(dayOfWeek);
    }
}
