package com.obroren.hba.util;

import java.util.StringTokenizer;

/**
 * Utility class to format error message to display in the GUI.
 */
public class ErrorMessageUtil {
    private static final char DELICHAR1 = ';';  // separates agent error code from the error string
    private static final char DELICHAR2 = '|';  // separates multiple error messages

    private static final char TEAM_DELICHAR1 = '[';  // Starting character of team error message
    private static final char TEAM_DELICHAR2 = ']';  // End character of team error message

    /**
     * Composes an error message to display in the client GUI.
     *
     * @param agentErrMsg Error message from the client-agent. This error strings looks like:
     * 2;Invalid operation: AcquirePort|ERROR_PROVIDER;ERROR_GENERIC_FAILURE
     * Here, first part is the provider error code followed by the corresponding
     * error string. The error strings may be repeated in the error string reported
     * from the agent.
     * @return the composed error message
     */
    public static String composeErrorMsg(final String agentErrMsg) {
        StringTokenizer st = new StringTokenizer(agentErrMsg, String.valueOf(DELICHAR2));
        // An empty string, or one made only of '|' characters, yields "".
        if (!st.hasMoreTokens()) {
            return "";
        }

        // assumed that the common error message starts from the first token
        String f = st.nextToken();
        // With no ';' indexOf gives -1, so the whole token is kept. "2;Invalid operation:
        // AcquirePort" becomes "Invalid operation: AcquirePort".
        String commonStr = f.substring(f.indexOf(String.valueOf(DELICHAR1)) + 1).trim();
        String str;
        while (st.hasMoreTokens()) {
            str = st.nextToken();
            // The comparison ignores case and surrounding spaces. One differing text makes the
            // whole raw message be returned, e.g. "2:Invalid operation:
            // AcquirePort\nERROR_PROVIDER:ERROR_GENERIC_FAILURE" for the sample above.
            if (!commonStr.equalsIgnoreCase(str.substring(str.indexOf(String.valueOf(DELICHAR1)) + 1).trim())) {
                // we found that there are more than one unique error messages
                // originated from the agent. Create error message string from the
                // agent error message.
                String errMsg = agentErrMsg.replace(DELICHAR1, ':');
                return errMsg.replace(DELICHAR2, '\n');
            }
        }

        // if we are here, only one error message has been reported. Use that
        // error string
        return commonStr;
    }

    /**
     * Composes an error message to display in the client GUI.
     *
     * @param agentErrMsg Error message from the client-agent. This error strings looks like:
     * 3;Not supported operation: CreateTeam|ERROR_PROVIDER;ERROR_GENERIC_FAILURE
     * Here, first part is the provider error code followed by the corresponding
     * error string.
     * @return the composed error message
     */
    public static String composeVlanErrorMsg(final String agentErrMsg) {
        // Compose the final error message. Replace all ';' characters with ':'
        // and replace all '|' character with '\n'
        String errMsg = agentErrMsg.replace(DELICHAR1, ':');
        // Unlike composeErrorMsg, repeated texts are kept and no error code is stripped.
        return errMsg.replace(DELICHAR2, '\n');
    }

    /**
     * Extracts the team error message to display in the client GUI.
     *
     * @param agentErrMsg Error message from the client-agent. This error strings looks like:
     * 3;Not supported operation: CreateTeam|ERROR_PROVIDER;[netadapter.error.0x102.40=Driver error 0x8-no DMTF support ] ERROR_GENERIC_FAILURE
     * Here, first part is the provider error code followed by the corresponding
     * error string.
     * @return the composed error message
     */
    public static String composeTeamingErrorMsg(final String agentErrMsg) {
        String errMsg = "";
        if (agentErrMsg != null) {
        // Extract the team error message between '[' and ']' characters of the error messages.
        int s = agentErrMsg.indexOf(TEAM_DELICHAR1);
        // Only the first '[' and the first ']' are used. If that ']' comes before the '[', the
        // result is empty even when a later pair exists.
        int e = agentErrMsg.indexOf(TEAM_DELICHAR2);
            if ((s != -1) && (e != -1) && (s < e)) {
                errMsg = agentErrMsg.substring(s + 1, e).trim();
            }
        }
        return errMsg;
    }
}
