/*
 * Shared constants held in an interface, so every field is implicitly public, static and final,
 * and implementing classes see them unqualified. Most are request keys, flag strings and HTML
 * fragments; it also holds two immutable empty collections and two compiled regex patterns.
 */
package com.dortetro.erp.constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This represents an interface for Constants used among the session beans
 */
public interface ERPConstants {

    String OK = "OK";
    String ERROR = "ERROR";
    String ON = "on";
    String OFF = "off";

    String TARGET = "target";
    String SOURCE = "source";
    String NEXT_TARGET = "nxtTgt";
    String REPORT_DATE_RANGE = "dtRang";
    String REPORT_YTD = "ytd";
    String REPORT_TYPE = "repType";
    String STATUS = "status";
    String FIN_YR = "finYr";

    String REC_FUTURE = "future";
    String REC_EXPIRED = "expired";
    String REC_CURRENT = "current";
    String REC_ARCHIVED = "archived";

    String REPORT_HISTORICAL = "hist";

    String YEAR_TYPE = "yr_type";
    String YEAR_FINANCIAL = "FINANCIAL";
    String YEAR_CALENDAR = "CALENDAR";

    /**
     * Flags are the strings "1" and "0", not booleans; ACTIVE, ARCHIVED and SILENT reuse the same
     * values, so they are compared with equals.
     */
    String TRUE_FLAG = "1";
    String FALSE_FLAG = "0";

    String ACTIVE = "1";
    String INACTIVE = "0";

    String ARCHIVED = "1";
    String NOT_ARCHIVED = "0";

    String SILENT = "1";
    String NOT_SILENT = "0";

    String YES = "Y";
    String NO = "N";

    String LONG_YES = "YES";
    String LONG_NO = "NO";

    String MESSAGE = "message";
    String NOTE = "note";
    String DESCRIPTION = "desc";
    String QTY = "qty";
    String SELECTED_ROW_ID = "selectedRowId";
    String CONSOLIDATED_RPT = "consolidatedRpt";

    String MALE = "M";
    String FEMALE = "F";

    String LEFT = "LEFT";
    String RIGHT = "RIGHT";
    String OTHER = "OTHER";
    String SELECT_ALL = "ALL";
    String HTML_NDASH = "&ndash;";
    String HTML_SPACE = "&nbsp;";
    String SPACE = " ";
    String EMPTY_SPAN = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    String ZERO_STR = "0";
    String NOT_APPLICABLE_STR = "N/A";
    /**
     * NONE and ALL are both 0, so a stored 0 cannot tell them apart; NOT_APPLICABLE uses -1 to
     * stay distinct.
     */
    int NOT_APPLICABLE = -1;
    String NONE_STR = "NONE";
    int NONE = 0;
    String ONE_STR = "1";
    int ALL = 0;

    String SORT_ASC = "ASC";
    String SORT_DESC = "DESC";

    /**
     * Record-state codes overlap across families: 2 is archived here but inactive in
     * RECORD_INACTIVE below.
     */
    int RECORD_STS_CURRENT = 1;
    int RECORD_STS_ARCHIVED = 2;

    String CONTENT_TYPE = "Content-Type";
    String CONTENT_TYPE_XML = "text/xml";
    String CONTENT_TYPE_JSON = "application/json";

    String FWD_SLASH = "/";
    String DASH = "-";
    String UNDERSCORE = "_";
    String EMPTY_STRING = "";

    int PWD_MIN_LENGTH = 6;
    int USERNAME_MIN_LENGTH = 3;

    /**
     * Shared empty collections: add or put on them throws UnsupportedOperationException, so a
     * caller that must modify the result needs its own copy.
     */
    List EMPTY_LIST = Collections.unmodifiableList(new ArrayList(0));
    Map EMPTY_MAP = Collections.unmodifiableMap(new HashMap(0));

    int RECORD_ACTIVE = 1;
    int RECORD_INACTIVE = 2;

    long SYSTEM_ID = 0;

    int stringLen_255 = 255;

    /**
     * Splits on commas with any spaces around them; for example "a , b,c" splits into a, b and c,
     * while tabs around commas are kept.
     */
    Pattern commaRegex = Pattern.compile(" *, *");
    Pattern slashRegex = Pattern.compile("/");
}
