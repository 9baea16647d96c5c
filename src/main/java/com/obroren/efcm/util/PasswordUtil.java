package com.obroren.efcm.util;

import javax.swing.JPasswordField;

public class PasswordUtil {

    /**
     * Retrieves the password as a String object.
     *
     * @return the password
     */
    public static String getPasswordString(JPasswordField passwordField) {
        char[] passwordChars = passwordField.getPassword();
        // Returns an empty string instead of null when the field yields no characters.
        if (passwordChars == null) {
            return ""; //$NON-NLS-1$
        }
        return new String(passwordChars);
    }

}
