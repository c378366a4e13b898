/*
 * Checks MyUtil's day-first date parsing and its round trips of date and time through UTC and GMT
 * text, its email and mobile number checks, Config's lookup of properties by component, and
 * SProperties' handling of comments, continued lines and values that contain '='.
 */
package com.dortetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortetro.config.Config;
import com.dortetro.config.SProperties;
import com.dortetro.util.MyUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class UtilTest {

    @Test
    public void datesAreReadAsDayMonthYearAtLocalMidnight() throws Exception {
        Calendar cal = Calendar.getInstance();
        // Day comes before month, and single digits are read: 5/7 is 5 July.
        cal.setTime(MyUtil.createTimestamp("5/7/2021"));
        assertEquals(Calendar.JULY, cal.get(Calendar.MONTH));
        assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(2021, cal.get(Calendar.YEAR));
        assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));
        // Blank text gives null rather than an exception. createDate also gives null for a date
        // written with dashes.
        assertNull(MyUtil.createTimestamp(" "));
        assertNull(MyUtil.createDate("5-7-2021"));

        Date instant = new Date(1625443200000L); // 2021-07-05T00:00:00Z
        // The UTC text ends in Z, and getLocalDateTimeFromUTC reads that same text back to the
        // same instant.
        assertEquals("2021-07-05 00:00Z", MyUtil.getUTCDateTime(instant, "yyyy-MM-dd HH:mm"));
        assertEquals(instant, MyUtil.getLocalDateTimeFromUTC("2021-07-05 00:00Z", "yyyy-MM-dd HH:mm"));
        // The GMT text carries no zone marker but still reads back to the same instant.
        assertEquals("2021-07-05 00:00", MyUtil.getGMTDateTime(instant, "yyyy-MM-dd HH:mm"));
        assertEquals(instant, MyUtil.getLocalDateTimeFromGMT("2021-07-05 00:00", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void emailAndMobileChecks() {
        // Upper-case letters pass; a domain without a dot and blank text fail.
        assertTrue(MyUtil.isValidEmailAddress("Ann@Example.com"));
        assertFalse(MyUtil.isValidEmailAddress("ann@example"));
        assertFalse(MyUtil.isValidEmailAddress(" "));
        // The accepted form is +, a country code, a dash, then digits. A number without that
        // prefix and one with too few digits fail.
        assertTrue(MyUtil.isValidMobileNo("+61-412345678"));
        assertFalse(MyUtil.isValidMobileNo("0412345678"));
        assertFalse(MyUtil.isValidMobileNo("+61-41234"));
    }

    @Test
    public void configLooksUpComponentsListedInTheMasterBundle() {
        // site.owner is not among Core's properties, and Unlisted is not named in the master
        // bundle, so both give null.
        assertEquals("Depreciation", Config.lookup("Core", "site.name"));
        assertNull(Config.lookup("Core", "site.owner"));
        assertNull(Config.lookup("Unlisted", "site.name"));
        // Core holds exactly one property, the site.name read above.
        assertEquals(1, Config.getComponentProperties("Core").size());
        assertNull(Config.getComponentProperties("Unlisted"));
        // Listed in the master bundle but not on the classpath: skipped, the others still load.
        assertNull(Config.getComponentProperties("Missing"));
    }

    @Test
    public void spropertiesJoinsContinuedLinesAndKeepsEqualsSignsInValues() {
        SProperties properties = new SProperties();
        // The input holds a # line, a value continued by a trailing backslash, a value containing
        // '=', and a key with no '='.
        properties.load(new ByteArrayInputStream("# note=1\na = one\\\ntwo\nb=x=y\nc\n".getBytes(StandardCharsets.UTF_8)));
        // The backslash and line break become one space, and the spaces around the first '=' are
        // dropped.
        assertEquals("one two", properties.getProperty("a"));
        // Only the first '=' splits key from value.
        assertEquals("x=y", properties.getProperty("b"));
        // A key with no '=' maps to empty text, not to null.
        assertEquals("", properties.getProperty("c"));
        // Lines beginning with # are skipped, so no key '# note' exists.
        assertNull(properties.getProperty("# note"));
    }
}
