package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Document model for allowing only Domain Names/(extended)IP addresses.
 *  Filters the input stream only allowing Internet Protocol
 *  address values to pass through.
**/
public class ExtendedIPDocument extends PlainDocument {
  public ExtendedIPDocument() {
  }

  /**
   *  Insert a string into the document.
   *  Only strings that would legally construct an IP address
   *  are allowed.  All else are rejected.
  **/
  public void insertString(int offset, String str,
                           AttributeSet attr) throws BadLocationException
  {
    // Empty and null inserts are dropped before any text is read.
    if ((str == null) || (str.length() == 0)) {
      return;
    }

    int len = getLength();
    if ((offset < 0) || (offset > len)) {
      return;
    }

    int ii;

    // Only the inserted string is checked for spaces; the combined text is trimmed later.
    if (str.indexOf(" ") >= 0) {
      return;
    } // end of if (str.indexOf(" ") >= 0)

    String currentContents = getText(0, offset);
    String remainder = getText(offset, len - offset);
    String proposedResult = new String(currentContents+str+remainder).trim();

    int numDots= 0;
    int portNumberOff= proposedResult.indexOf(":");
    int colons= portNumberOff;

    if (colons >= 0) {
      // Count the number of dots
      for (ii= 0; ii < proposedResult.length(); ii++) {
        if (proposedResult.charAt(ii) == '.') {
          numDots++;
        } // end of if (proposedResult.charAt(ii) == '.')
      } // end of for (ii= 0; ii < proposedResult.length(); ii++)
      // If there are less than three dots, bail
      if (numDots < 3) {
        return;
      } // end of if (numDots < 3)
      if (portNumberOff + 1 < proposedResult.length()) {
        // There are characters after the :; must be the
        // port number
        String portString= proposedResult.substring(portNumberOff + 1,
                                                    proposedResult.length());
        try {
          int portVal= Integer.parseInt(portString);
          // Ports outside 0 to 32767 are refused.
          if ((portVal < 0) || (portVal > 32767)) {
            return;
          } // end of if ((portVal < 0) || ...
        } catch (Exception ee) {
          return;
        } // end of catch (Exception ee)
      } else if (portNumberOff + 1 == proposedResult.length()) {
        // Allow an extra colon at the end.
        proposedResult= proposedResult.substring(0, proposedResult.length() - 1);
      } // end of else if (portNumberOff + 1 == proposedResult.length())
      // Check to see if there is a dot just in front of a colon
      int portLastDotOff;
      portLastDotOff= proposedResult.lastIndexOf(".");
      // Refuses a colon placed directly after a dot, e.g. "1.2.3.:".
      if ((portLastDotOff + 1) == portNumberOff) {
        return;
      } // end of if ((portLastDotOff + 1) == portNumberOff)
      proposedResult= proposedResult.substring(0, portNumberOff);
    } // end of if (colons >= 0)

    // Now for final verification of the IP address itself;
    // the remainder of the string passed in should contain an IP
    // address.

    int lenStr = proposedResult.length();

      // Even with the port stripped, the address part may be at most 21 characters.
      if (lenStr > 21) {
        return;
      }

      int numberOfDots = 0;   // number of dots parsed so far

      StringBuffer builder = new StringBuffer();

    // parse the str
      for (ii = 0; ii < lenStr; ii++) {
        char thisChar = proposedResult.charAt(ii);

        if (thisChar == '.') {
          numberOfDots++;

          if (numberOfDots > 3) {
            return;
          }
          // An octet of more than three digits is refused.
          if (builder.length() > 3) {
            return;
          }

          if (builder.length() > 0) {
            int octetValue;
            try {
              octetValue = Integer.parseInt(builder.toString());
            }
            catch (NumberFormatException nfe) {
              return;
            }

            // Each complete octet must be 0 to 255; empty octets between dots are let through so
            // partial input such as "1..".
            if ((octetValue < 0) || (octetValue > 255)) {
              return;
            } // end of if ((octetValue < 0) || (octetValue > 255))
            builder = new StringBuffer();
          }
          continue;

        } else if (Character.isDigit(thisChar)) {
          builder.append(thisChar);

          if (builder.length() > 3) {
            return;
          }

          int octetValue;
          try {
            octetValue = Integer.parseInt(builder.toString());
          }
          catch (NumberFormatException nfe) {
            return;
          }

          // The octet being typed is range-checked on every digit, so "256" is refused as soon as
          // the 6 arrives.
          if ((octetValue < 0) || (octetValue > 255)) {
            return;
          }

          continue;

        } else {
          return;
        }
      }

      super.insertString(offset, str, attr);
  }
}
