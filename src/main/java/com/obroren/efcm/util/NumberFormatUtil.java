/*
 * Formats doubles with at most ten decimal places, using two shared tables of DecimalFormat
 * instances, and renders byte counts as Byte, KB, MB or GB using 1024-based steps.
 * byteCapacityToString picks the unit by range, then passes the scaled value to doubleToString,
 * which picks the table entry by precision.
 */
package com.obroren.efcm.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtil {

    final static long ONE_KBYTE = 1024;
    final static long ONE_MBYTE = ONE_KBYTE * ONE_KBYTE;
    final static long ONE_GBYTE = ONE_MBYTE * ONE_KBYTE;

    final static NumberFormat[] optionalFormats;
    final static NumberFormat[] fixedFormats;

    static {
        optionalFormats = new DecimalFormat[] {
            new DecimalFormat("#"),
            new DecimalFormat("#.#"),
            new DecimalFormat("#.##"),
            new DecimalFormat("#.###"),
            new DecimalFormat("#.####"),
            new DecimalFormat("#.#####"),
            new DecimalFormat("#.######"),
            new DecimalFormat("#.#######"),
            new DecimalFormat("#.########"),
            new DecimalFormat("#.#########"),
            new DecimalFormat("#.##########")
        };

        fixedFormats = new DecimalFormat[] {
            new DecimalFormat("0"),
            new DecimalFormat("0.0"),
            new DecimalFormat("0.00"),
            new DecimalFormat("0.000"),
            new DecimalFormat("0.0000"),
            new DecimalFormat("0.00000"),
            new DecimalFormat("0.000000"),
            new DecimalFormat("0.0000000"),
            new DecimalFormat("0.00000000"),
            new DecimalFormat("0.000000000"),
            new DecimalFormat("0.0000000000")
        };

    }

    public static String doubleToString(double number) {
        // The last index, 10, gives up to ten decimal places.
        return doubleToString(number, optionalFormats.length - 1, false);
    }

    public static String doubleToString(double number, int numberOfDecialPosition) {
        return doubleToString(number, numberOfDecialPosition, false);
    }

    public static String doubleToString(double number, int numberOfDecialPosition, boolean printZero) {
        
        String result;

        // A negative or too-large precision falls back to ten decimals instead of throwing. For
        // example, a precision of 15 behaves like 10.
        int n = optionalFormats.length - 1;

        if ((0 <= numberOfDecialPosition) && (numberOfDecialPosition < optionalFormats.length)) {
            n = numberOfDecialPosition;
        }

        // For 1.5 with precision 2, the fixed table gives "1.50" and the optional table gives
        // "1.5".
        if (printZero) {
            result = fixedFormats[n].format(number);
        } else {
            result = optionalFormats[n].format(number);
        }
        return result;
    }


    public static String byteCapacityToString(long bytes, int numberOfDecialPosition) {
        return byteCapacityToString((double) bytes, numberOfDecialPosition);
    }

    public static String byteCapacityToString(double bytes, int numberOfDecialPosition) {

        String value = null;
        StringBuffer sb = new StringBuffer();

        // Counts below 1024, including negative ones, are cast to long, so any fraction is cut off
        // and the precision is ignored.
        if (bytes < ONE_KBYTE) {
            sb.append((long)bytes).append(" Byte");
        } else if ((ONE_KBYTE <= bytes) && (bytes < ONE_MBYTE)) {
            // For example, 1536 bytes at two decimals gives 1536/1024 = 1.5, shown as "1.5 KB".
            value = doubleToString(bytes / ONE_KBYTE, numberOfDecialPosition);
            sb.append(value).append(" KB");
        } else if ((ONE_MBYTE <= bytes) && (bytes < ONE_GBYTE)) {
            value = doubleToString(bytes / ONE_MBYTE, numberOfDecialPosition);
            sb.append(value).append(" MB");
        } else {
            // Every value from ONE_GBYTE up is shown in GB, since no larger unit exists.
            value = doubleToString(bytes / ONE_GBYTE, numberOfDecialPosition);
            sb.append(value).append(" GB");
        }
    
        return sb.toString();
    }




    /**
     * Prints sample results. For example, 12.2334 at zero decimals prints "12", and 130 bytes
     * prints "130 Byte".
     */
    public static void main(String[] args) {

        double sample = 130;

        System.out.println(doubleToString(12.2334, 0));
        System.out.println(doubleToString(sample));
        System.out.println(doubleToString(sample / ONE_MBYTE));
        System.out.println(doubleToString(sample / ONE_MBYTE, 2));
        System.out.println(doubleToString(sample / ONE_GBYTE, 2));

        NumberFormat nf = NumberFormat.getNumberInstance();
        System.out.println(nf.format(sample));
        System.out.println(nf.format(sample / ONE_MBYTE));
        System.out.println(nf.format(sample / ONE_GBYTE));

        System.out.println(byteCapacityToString(sample, 2));
    }
}
