package com.obroren.efcm.gui.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Document model for allowing only double values.
 *  Filters the input stream only allowing double values to pass through
**/
public class DoubleDocument extends PlainDocument {
  private int    _prec;
  private boolean _allowNegative;
  private double _minValue;
  private double _maxValue;
  
  /** Creates a new DoubleDocument with MAX_VALUE fraction digits precision. **/
  public DoubleDocument() {
    _prec = Integer.MAX_VALUE;
    _allowNegative = false;
    _minValue = -Double.MAX_VALUE;
    _maxValue = Double.MAX_VALUE;
  }
  
  /** Creates a new DoubleDocument.
   *  @param fractionPrecision how many digits after the decimal point?
  **/
  public DoubleDocument(int fractionPrecision) throws IllegalArgumentException {
    _prec = Integer.MAX_VALUE;
    _allowNegative = false;
    _minValue = -Double.MAX_VALUE;
    _maxValue = Double.MAX_VALUE;

    _prec = fractionPrecision;
    if (fractionPrecision < 0) {
      throw new IllegalArgumentException("fractionPrecision must be 0 or greater, not "+fractionPrecision);
    } // end of if (fractionPrecision < 0)
  }

  public final void setMinValue(double newMinValue) {
    _minValue = newMinValue;
  }

  public final void setMaxValue(double newMaxValue) {
    _maxValue = newMaxValue;
  }
  
  public final void setAllowNegative(boolean newAllowNegative) {
    _allowNegative = newAllowNegative;
  }
  
  /**
   * The lone "-" is accepted only when negatives are allowed, so a user can begin typing a
   * negative number before any digit exists.
   */
  private static boolean _isSimpleDouble(String str, boolean allowNegative,
                                         double minValue, double maxValue) {
    if (allowNegative && str.equals("-")) {
      return true;
    }
    
    try {
      double temp = Double.parseDouble(str);

      // Range and sign are checked on the parsed value, so a rejected edit leaves the document as
      // it was rather than clamping it.
      if ((temp < 0 && !allowNegative) ||
          (temp < minValue) || (temp > maxValue))
        return false;
    } catch (Exception e) {
      return false;
    }
    
    // If it's a double but it is of the form 1e1000, then we 
    // consider that illegal
    int ioff= str.indexOf('e');
    int Ioff= str.indexOf('E');
    // Exponent notation is refused even when parseDouble accepts it, e.g. "1e+10" parses but
    // returns false here.
    if ((ioff > 0) || (Ioff > 0)) {
      return false;
    } // end of if ((ioff > 0) || (Ioff > 0))
    
    return true;
  }  
  
  /**
   * Returns the text to store, or null to reject. Text with more than prec fraction digits comes
   * back rounded, e.g. "1.16" with prec 1 gives "1.2".
   */
  private static String validateString(String str, int prec,
                                       boolean allowNegative,
                                       double minValue, double maxValue) {
    String trimmedString= str.trim();
    if (!_isSimpleDouble(trimmedString, allowNegative, minValue, maxValue)) {
      return null;
    }
    
    int dotPos= trimmedString.indexOf('.');
    if (dotPos < 0) {
      return trimmedString;
    }
      
    // Count the number of digits after the '.'
    int prec_found= trimmedString.length() - (dotPos + 1);
    // With the default precision of Integer.MAX_VALUE this branch always keeps the text as typed.
    if (prec_found <= prec){
      return trimmedString;
    } else {
      // Get first prec places after decimal __point__
      String initialPart= trimmedString.substring(0, dotPos + prec + 1);
      // Only the first dropped digit decides the rounding, so "1.149" with prec 1 truncates to
      // "1.1".
      char rndVal= trimmedString.charAt(initialPart.length());
      // Round if appropriate
      if (rndVal < '5') {
        return initialPart;
      } else {
        // use DecimalFormat to take care of the rounding
        DecimalFormat myFormat = new DecimalFormat();
        myFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        myFormat.setGroupingUsed(false);
        // Minimum and maximum fraction digits are both set to prec so the result has exactly prec
        // places; with prec 0 the separator still shows, e.g. "9.5" gives "10.".
        myFormat.setMaximumFractionDigits(prec);
        myFormat.setMinimumFractionDigits(prec);
        myFormat.setDecimalSeparatorAlwaysShown(true);
        String result= null;
        
        try {
          result= myFormat.format(Double.parseDouble(trimmedString));
        } catch (Exception e) {
        }
        return (result);
      }
    }
  }

  /** Insert a string into the document.
   *  Only strings than legally construct a double layout are allowed.
   *  All else are rejected.
  **/
  public void insertString(int offset, String str,
                           AttributeSet attr) throws BadLocationException
  {
    if (str == null) return;

    // Make sure all the characters are one of:
    //   digit  '.' '-' '+'
    int ii, ll= str.length();
    for (ii= 0; ii < ll; ii++) {
      char cc= str.charAt(ii);
      // Characters are screened before the whole text is parsed, so letters such as 'e' never
      // reach the parser from typing.
      if (!Character.isDigit(cc) &&
          (cc != '.') &&
          (cc != '-') &&
          (cc != '+')) {
        return;
      } // end of if (!Character.isDigit(str.charAt(ii)) && ...
    } // end of for (ii= 0; ii < ll; ii++)

    // OK make sure it will be a legal double when we're done
    int len = getLength();
    // An offset outside the current text is dropped silently instead of raising
    // BadLocationException.
    if (offset < 0 || offset > len) return;

    String currentContents= getText(0, offset);
    String remainder= getText(offset, len - offset);
    String newContents= new String(currentContents+str+remainder);
    
    // Does the insert keep us within the precision we can handle?
    String validatedString= validateString(newContents, _prec,
                                           _allowNegative,
                                           _minValue, _maxValue);
    if (validatedString == null) {
      return;
    }
      
    // When validation changed the text, typically by rounding, the whole content is replaced, not
    // just the inserted part.
    if (validatedString.equals(newContents)) {
      super.insertString(offset, str, attr);
    } else {
      // This will do an insert of the string with the fraction
      //   portions removed.
      remove(0, getLength());
      super.insertString(0, validatedString, attr);
    }
  }
  
  /**
   * Reports a mismatch on standard output; a null expected value means the input must be rejected.
   */
  private static boolean testValidateString(String inputString, int prec,
                                            String returnString) {
    boolean result= false;
    String computedString= validateString(inputString, prec,
                                          false,
                                          Double.MIN_VALUE, Double.MAX_VALUE);
    // Reference equality covers the case where both strings are null.
    if (computedString == returnString) {
      result= true;
    } else if ((computedString == null) || (returnString == null)) {
      result= false;
    } else {
      result= computedString.equals(returnString);
    }
    if (!result) {
      System.out.println("TEST: " + "`" + inputString + "'"+" [prec="+prec+"]");
      System.out.println("\t       -> " + "`" + computedString + "'");
      System.out.println("\texpected: " + "`" + returnString + "'");
      System.out.println("\tPASSED..: " + result + "\n");
    } // end of if (!result)
    return (result);
  }
  
  private static void testValidateString() {
    int failures= 0;
    
    if (!testValidateString("1e+10", 1, null)){
      failures++;
    }
    if (!testValidateString("x", 1, null)) {
      failures++;
    }
    if (!testValidateString("1.11", 1, "1.1")) {
      failures++;
    }
    if (!testValidateString("1.16", 1, "1.2")) {
      failures++;
    }
    if (!testValidateString("1.15", 1, "1.2")) {
      failures++;
    }
    if (!testValidateString("1.25", 1, "1.2")) {
      failures++;
    }
    if (!testValidateString("9.5", 0, "10.")) {
      failures++;
    }
    if (!testValidateString("9.99", 1, "10.0")) {
      failures++;
    }
    if (!testValidateString("0.123456", 5, "0.12346")) {
      failures++;
    }
    if (!testValidateString("0.333333333333333333333333333333333333", 1,
                            "0.3")) {
      failures++;
    }
    if (!testValidateString("0.666666666666666666666666666666666666", 1,
                            "0.7")) {
      failures++;
    }
    if (failures == 0) {
      System.out.println("All tests passed.");
    } else {
      System.out.println(failures + " test(s) failed.");
    } // end of else
  }

  static void main(String[] argv) {
    testValidateString();
  }
}
