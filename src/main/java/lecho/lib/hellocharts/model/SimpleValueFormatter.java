package lecho.lib.hellocharts.model;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import lecho.lib.hellocharts.util.Utils;

/**
 * Simple implementation of ValueFormatter, based on Utils.formatFloat(...) and System.arraycopy(...). Every formatted
 * value will be prepended by {@link #prependedText} value and appended by {@link #appendedText} value.
 */
public class SimpleValueFormatter implements ValueFormatter {
    protected static final int DEFAULT_DIGITS_NUMBER = 0;
    protected final int digitsNumber;
    protected boolean manualDigitsForAutoAxes = false;
    protected final char[] prependedText;
    protected final char[] appendedText;
    protected final char separator;

    /**
     * Use default values: no text will be prepended or appended to chart value and {@link #DEFAULT_DIGITS_NUMBER}
     * digits after decimal separator.
     */
    public SimpleValueFormatter() {
        this(DEFAULT_DIGITS_NUMBER, false, null, null);
    }

    /**
     * Digits number is used to indicate how many decimal places to show.
     */
    public SimpleValueFormatter(int digitsNumber) {
        this(digitsNumber, false, null, null);
    }

    /**
     * @param appendedText
     *            char array to be appended to every chart value.
     * @param digitsNumber
     *            Number of digits after decimal separator.
     * @param prependedText
     *            char array to be prepended to every chart value.
     */
    public SimpleValueFormatter(int digitsNumber, boolean manualDigitsForAutoAxes, char[] prependedText,
                                char[] appendedText) {
        super();
        this.digitsNumber = digitsNumber;
        this.manualDigitsForAutoAxes = manualDigitsForAutoAxes;
        // Null texts become empty arrays so format() can read their length without null checks.
        if (null == prependedText) {
            this.prependedText = new char[0];
        } else {
            this.prependedText = prependedText;
        }

        if (null == appendedText) {
            this.appendedText = new char[0];
        } else {
            this.appendedText = appendedText;
        }

        // The decimal separator comes from the default locale and is read once here; a formatter
        // that is not a DecimalFormat falls back to '.'.
        final NumberFormat numberFormat = NumberFormat.getInstance();
        if (numberFormat instanceof DecimalFormat) {
            this.separator = ((DecimalFormat) numberFormat).getDecimalFormatSymbols().getDecimalSeparator();
        } else {
            this.separator = '.';
        }
    }

    @Override
    public int formatValue(char[] formattedValue, float[] value, char[] originalText) {
        return format(formattedValue, value, originalText, digitsNumber);
    }

    @Override
    public int formatAutoValue(char[] formattedValue, float[] value, int digits) {
        return format(formattedValue, value, null, digits);
    }

    /**
     * Output is right-aligned and ends at the last index of formattedValue. The return value is
     * how many chars, counted back from the end, belong to the result.
     */
    private int format(char[] formattedValue, float[] value, char[] originalText, int digits) {
        // With manualDigitsForAutoAxes set, the constructor's digit count overrides the digits
        // requested for auto axes.
        if (manualDigitsForAutoAxes) {
            digits = digitsNumber;
        }

        // If originalText is set than copy it to formatedValue and return.
        if (null != originalText) {
            // If originalText is longer than the buffer, only the chars that fit are copied,
            // starting at index 0.
            if (formattedValue.length - originalText.length < 0) {
                System.arraycopy(originalText, 0, formattedValue, 0, formattedValue.length);
            } else {
                // Append text to the end of formattedValue array.
                System.arraycopy(originalText, 0, formattedValue, formattedValue.length - originalText.length,
                        originalText.length);
            }
            return originalText.length;
        }

        // A null or empty value array produces no chars.
        if (null == value || value.length == 0) {
            return 0;
        }

        // Only the last element of value is formatted. The number ends just before the room kept
        // for appendedText; for example, with a buffer of 10 and appendedText "%", the last digit
        // lands at index 8.
        int charsNumber = Utils.formatFloat(formattedValue, value[value.length - 1], formattedValue.length - appendedText.length,
                digits, separator);
        if (prependedText.length > 0) {
            // The prefix goes immediately to the left of the number's first char.
            System.arraycopy(this.prependedText, 0, formattedValue, formattedValue.length - charsNumber - appendedText.length - prependedText.length,
                    prependedText.length);
        }
        if (appendedText.length > 0) {
            System.arraycopy(this.appendedText, 0, formattedValue, formattedValue.length - appendedText.length,
                    appendedText.length);
        }

        return charsNumber + prependedText.length + appendedText.length;
    }
}
