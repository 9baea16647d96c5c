package com.obroren.hba.util;

import java.text.MessageFormat;

/**
 * POM alarm/warning  utility class. This is a utility class to decode the alarm/warning
 * values from a hex string.
 */
public class AlarmWarningDecoder {

    /**
     * The bit string values for alarm & warning bits in the hex string.
     * The first six entries in {@code AW_BIT_STRING_VALS} are ignored.
     * Hence these are empty.
     */
    private static final String[] AW_BIT_STRING_VALS = {"", "", "", "", "", "",
            "RX output power exceed high threshold",
            "RX output power below low threshold",
            "Temperature exceeded high threshold",
            "Temperature below low threshold",
            "Supply voltage exceeded high threshold",
            "Supply voltage below low threshold",
            "TX Bias current exceeded high threshold",
            "TX Bias current below low threshold",
            "TX output power exceeded high threshold",
            "TX output power exceeded low threshold"};

    // There are three fields in the format string: The first is the hex string for
    // alarms/warnings, the second and third are the human readable summaries of the
    // alarms and the warnings.
    private static final MessageFormat messageFormat = new MessageFormat("({0}) [Alarms - {1}] [Warnings - {2}]");

    /**
     * For test purposes.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        // Alarm and warning digits are identical here, so the warnings part reads None.
        print("Result1: " + decodePOMAlarmWarning("05000500"));
        print("Result2: " + decodePOMAlarmWarning("00000000"));
        // Warning 0541 sets indexes 5, 7, 9 and 15. Index 5 has no text and index 7 is already an
        // alarm, so only the Temperature and TX output power texts appear as warnings.
        print("Result3: " + decodePOMAlarmWarning("05000541"));
    }

    /**
     * This method decodes the alarm and warning values from the specified argument
     * hex string and returns a summary of the set bits in human readable form.
     * 
     * The incoming input is of the format
     * 
     * 05000500
     * ____________________
     *     |   |
     *     |   +--- warning flags
     *     +------ alarm flags
     *
     * Each of the "alarm" and "warning" values are 2 bytes and represent 16-bit.
     * Hence the total bits to be decoded is 32-bit. The total length of the {@code alarmWarningVal}
     * will be 8 characters.
     *
     * From left to right the first 16-bits represent the alarm.
     * The next 16-bits (from left representing warnings).
     *
     * @param alarmWarningVal hex string
     * @return alarm and warning values represented in human readable form.
     */
    public static String decodePOMAlarmWarning(String alarmWarningVal) {
        // Empty result for a null input.
        String result = "";

        // A null input gives an empty string. A non-null input shorter than 8 characters makes
        // substring throw StringIndexOutOfBoundsException. Characters after the eighth are not
        // decoded but still appear in the formatted output.
        if (alarmWarningVal != null) {
            String alarm = alarmWarningVal.substring(0, 4);
            String warning = alarmWarningVal.substring(4, 8);

            // Decode alarm values.
            String alarmsVal = "None";

            /**
             * There could be multiple alarms set.
             */
            if (!alarm.equals("0000")) {
                alarmsVal = convertAlarmOrWarningToString(alarm, null);
            }

            // Decode warning values.
            String warningsVal = "None";

            /**
             * There could be multiple warnings set.
             * But remove any that is part of alarms.
             */
            if (!warning.equals("0000") && !warning.equals(alarm)) {
                // Identical alarm and warning digits give None. When every set warning bit is
                // already an alarm or has no text, the result is an empty string rather than None.
                warningsVal = convertAlarmOrWarningToString(warning, alarmsVal);
            }

            // Format the response
            result = messageFormat.format(new Object[] {alarmWarningVal, alarmsVal, warningsVal});
        }

        return result;
    }

    /**
     * Given a hex string, this method decodes it and forms a human readable
     * summary of the alarms/warnings. This is done by checking for each bit in
     * the hex string if it is set or not.
     * 
     * For example given a hex string of 0500 bits 8 and 10 are set.
     * 
     * Since each hex digit represents 4 bits, check should be done for bits
     * 0, 1, 2 and 3 of every digit.
     * 
     * If the argument {@code oppositeFieldVal} is not null, then
     * the resulting {@link String} will filter it from the result.
     *
     * @param alarmOrWarning hex string of the alarm or warning flags
     * @param oppositeFieldVal already decoded summary to exclude, may be null
     * @return summary of the alarm/warning.
     */
    private static String convertAlarmOrWarningToString(String alarmOrWarning,
            String oppositeFieldVal) {
        StringBuilder sb = new StringBuilder();

        /*
         * Each character of alarmOrWarning is one hex digit (a nibble).
         */
        for (int i = 0; i < alarmOrWarning.length(); i++) {

            char nibbleChar = alarmOrWarning.charAt(i);
            // A character that is not a hex digit throws NumberFormatException.
            int nibble = Integer.parseInt("" + nibbleChar, 16);

            // Now we have the nibble (and since hex will be 4-bits) check which bits are set.

            for (int j = 0; j < 4; j++) {

                /*
                 * Mask for bit j of the nibble, starting from the most significant bit.
                 */
                // t = 8/(2 pow j)
                int nibbleBit = nibble & 8 / (int) Math.pow(2, j);

                // If the bit is set, get the string value.
                if (nibbleBit > 0) {
                    // The first 6 bits have no description and are ignored.
                    int index = 4 * i + j;
                    // The mask above takes the values 8, 4, 2, 1 because division binds tighter
                    // than &. Bit 0 is the top bit of the first digit. For 0500, the digit 5
                    // (0101) at position 1 yields indexes 5 and 7. Only 4-digit strings are passed
                    // in, so the index stays within the 16 entries.
                    String arrVal = AW_BIT_STRING_VALS[index];
                    // Indexes 0 to 5 hold empty text and are skipped. Filtering is a substring
                    // match against the other summary text.
                    if (arrVal.length() > 0 && (oppositeFieldVal == null
                            || !oppositeFieldVal.contains(arrVal))) {
                        if (sb.length() == 0) {
                            sb.append(arrVal);
                        } else {
                            sb.append(", ").append(arrVal);
                        }
                    }
                }
            }
        }

        return sb.toString();
    }

    private static void print(String s) {
        System.out.println(s);
    }
}
