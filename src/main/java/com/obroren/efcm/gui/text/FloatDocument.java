package com.obroren.efcm.gui.text;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *  Document model for allowing only float values.
 *  Filters the input stream only allowing float values to pass through
**/
public class FloatDocument extends PlainDocument {
  private int    _prec;
  private boolean _allowNegative;
  private double _minValue;
  private double _maxValue;

  // Private so we won't use this constructor...
  private FloatDocument() {
    _prec = Integer.MAX_VALUE;
    _allowNegative = false;
    // Float.MIN_VALUE is the smallest positive float, not the most negative one.
    _minValue = Float.MIN_VALUE;
    _maxValue = Float.MAX_VALUE;
  }

  public FloatDocument(JTextField pTextField) {
    this(Integer.MAX_VALUE, pTextField);
  }

  /** Creates a new FloatDocument.
   *  @param fractionPrecision how many digits after the decimal point?
  **/
  public FloatDocument(int fractionPrecision, JTextField pTextField) throws IllegalArgumentException {
    _prec = Integer.MAX_VALUE;
    _allowNegative = false;
    _minValue = Float.MIN_VALUE;
    _maxValue = Float.MAX_VALUE;
    textField = pTextField;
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
   * The sign and range arguments are never looked at here. Only the fraction digits are rounded,
   * e.g. "0.125" with prec 2 goes through DecimalFormat, and an unparseable value returns null so
   * the insert is refused.
   */
  private static String validateString(String str, int prec,
                                       boolean allowNegative,
                                       double minValue, double maxValue) {
    String trimmedString= str.trim();

    int dotPos= trimmedString.indexOf('.');
    if (dotPos < 0) {
      return trimmedString;
    }

    // Count the number of digits after the '.'
    int prec_found= trimmedString.length() - (dotPos + 1);
    if (prec_found <= prec){
      return trimmedString;
    } else {
      // use DecimalFormat to take care of the rounding
      DecimalFormat myFormat = new DecimalFormat("#0", new DecimalFormatSymbols(Locale.US));
      myFormat.setMaximumFractionDigits(prec);
      myFormat.setMinimumFractionDigits(prec);
      myFormat.setDecimalSeparatorAlwaysShown(true);
      String result= null;

      try {
        result = myFormat.format(Float.parseFloat(trimmedString));
      } catch (Exception e) {
        System.err.println("FloatDocument failed to parse string: " + trimmedString);
        e.printStackTrace();
      }
      return (result);
    }
  }

  /** Insert a string into the document.
   *  Only strings than legally construct a float layout are allowed.
   *  All else are rejected.
  **/
  public void insertString(int offset, String str,
                           AttributeSet attr) throws BadLocationException
  {
    if (str == null) return;

    // Make sure all the characters are one of:
    //   digit  '.' '-' '+' 'E' 'e'
    int ii, ll;
    int len = getLength();
    if ((offset < 0) || (offset > len)) return;

    String currentContents= getText(0, offset);
    String remainder= getText(offset, len - offset);
    String newContents= new String(currentContents+str+remainder);

    ll = currentContents.length();
    // Starting prev at '0' lets a sign or dot be the first character typed.
    char prev = '0';
    if (ll > 0) {
      prev = currentContents.charAt(ll - 1);
    }

    for (ii= 0; ii < str.length(); ii++) {
      char cc= str.charAt(ii);
      if (!Character.isDigit(cc) &&
          (cc != '.') &&
          (cc != '-') &&
          (cc != '+') &&
          (cc!= 'E') &&
          (cc != 'e'))
      {
        return;
      }// if ii


      // Two non-digits in a row are allowed only as an exponent sign, e.g. "1e-".
      if (!Character.isDigit(cc) && !Character.isDigit(prev)){
        if ((prev!= 'e') && (prev != 'E') ||
            ((cc != '+') && (cc != '-'))){
          return;
        } // end of if ((prev!= 'e') && (prev != 'E') || ...
      } else {

        // A sign is refused unless it directly follows an exponent marker, or is a leading minus
        // when negative values are allowed.
        if (((cc == '-') || (cc == '+'))&&(prev!= 'e') && (prev != 'E')
            && !(_allowNegative && (cc == '-') && (ll + ii == 0))){
          return;
        } // end of if ((cc == '-') || (cc == '+'))...

        // Each of '-', '+', 'e', 'E' and '.' may occur at most once in the whole text.
        if (((cc == '-') || (cc == '+')||
             (cc == 'e') || (cc == 'E') || (cc == '.')) &&
            (newContents.indexOf(cc) != newContents.lastIndexOf(cc)))
        {
          return;
        } // end of if (((cc == '-') || (cc == '+') ...
      }

      prev = cc;

    } // end of for (ii= 0; ii < ll; ii++)

    // Does the insert keep us within the precision we can handle?
    String validatedString= validateString(newContents, _prec,
                                           _allowNegative,
                                           _minValue, _maxValue);
    if (validatedString == null) {
      return;
    }

    // A trailing exponent gets filler digits so the text still parses, e.g. "1e" becomes "1e-0";
    // any such change replaces the whole content.
    String updatedContents= checkAndUpdateNewText(validatedString);
    if (updatedContents.equals(newContents)) {
      super.insertString(offset, str, attr);
    } else {
      // This will do an insert of the string with the fraction
      //   portions removed.
      remove(0, getLength());
      super.insertString(0, updatedContents, attr);
    }
  }

  private JTextField textField = null;
  /**
   * textField must be non-null here; it is reached whenever the text up to the removal point needs
   * filler digits.
   */
  public void remove(int offs, int len) throws BadLocationException {

    super.remove(offs, len);
    // Only the text before offs is checked, so any text after the deleted range is dropped when
    // setText runs.
    String currentContents= getText(0, offs);
    String newText = checkAndUpdateNewText(currentContents);

    if (currentContents.length() == newText.length()){
      // no change in text
      return;
    }
    textField.setText(newText);
  }

  /**
   * Appends "-0" after a bare exponent marker and "0" after an exponent sign, so "2E+" gives
   * "2E+0".
   */
  private String checkAndUpdateNewText(String currentContents){


    String newContents = currentContents;

    if (currentContents.endsWith ("E") || currentContents.endsWith ("e")) {
      newContents = currentContents + "-0";
    } else if (currentContents.endsWith ("E-") || currentContents.endsWith ("e-")
          ||currentContents.endsWith ("E+") || currentContents.endsWith ("e+") ){
      newContents = currentContents + "0";
    }


    return newContents;

  }
}
