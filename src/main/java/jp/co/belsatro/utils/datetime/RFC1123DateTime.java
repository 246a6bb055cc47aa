/*
 * Holds an instant as epoch milliseconds and converts it to and from a Joda DateTime and an RFC
 * 1123-like text form. Parsing and printing share one English-locale pattern with no zone field,
 * and GMT is applied explicitly on both sides, so toString output parses back to the same second.
 */
package jp.co.belsatro.utils.datetime;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/*
 * RFC1123形式と思われるDateTime形式をパースする機能
 */
public class RFC1123DateTime {

    private long dateTimeMillis;

    /**
     * RFC1123形式からタイムゾーン表記を除いた部分に対応する
     * DateTimeFormatter
     */
    private static final DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss").withLocale(Locale.ENGLISH);

    /**
     * DateTimeからインスタンスを生成する
     * @param dateTime 日付
     */
    public RFC1123DateTime(DateTime dateTime) {
        this.dateTimeMillis = dateTime.getMillis();
        return;
    }

    /**
     * 文字列からインスタンスを生成する.
     * @param dateTimeString 日付文字列
     * @throws IllegalArgumentException 渡された文字列が読み込めなかった場合
     */
    public RFC1123DateTime(String dateTimeString) {
        // "GMT"という表記はParseに通らないので、あらかじめカットしておく
        // 時刻はGMTとして解釈する
        dateTimeString = dateTimeString.substring(0, dateTimeString.lastIndexOf(' '));
        // The text after the last space is dropped and the rest is always read as GMT, whatever
        // zone the suffix named; input with no space makes substring throw, and text not matching
        // the pattern makes parseDateTime throw IllegalArgumentException.
        dateTimeMillis = formatter.withZone(DateTimeZone.forID("GMT")).parseDateTime(dateTimeString).getMillis();
        return;
    }

    @Override
    public String toString() {
        DateTime dateTime = new DateTime(dateTimeMillis);
        // " GMT" is appended by hand because the pattern has no zone field, matching what the
        // String constructor strips.
        return dateTime.toString(formatter.withZone(DateTimeZone.forID("GMT")))+" GMT";
    }

    /**
     * DateTimeオブジェクトに変換する.
     * @return 変換結果
     */
    public DateTime toDateTime() {
        // The result is in the JVM default zone rather than GMT, though it is the same instant.
        return new DateTime(dateTimeMillis);
    }
}
