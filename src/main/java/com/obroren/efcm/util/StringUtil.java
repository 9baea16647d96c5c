package com.obroren.efcm.util;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static helpers for string parsing, padding, hex conversion and cleanup; the private constructor
 * keeps it from being instantiated.
 */
public final class StringUtil
{

   private StringUtil() {}
   private static final String _TRUE = String.valueOf(true);
   private static final String _FALSE = String.valueOf(false);

   public static boolean isStringEmpty(String stringValue) {

      // A null, empty or whitespace-only string all count as empty.
      if (stringValue == null || stringValue.trim().equals(EMPTY_STRING))
         return true;

      return false;
   }

   public static boolean isValidChar(char value) {

      // Letters and digits from any script pass, as does any char in the printable ASCII range
      // from space to tilde.
      if (Character.isLetterOrDigit(value)  || (value >= ASCII_SPACE && value <= ASCII_TILDA))
         return true;
      return false;
   }

   public static boolean containsSplChar(String inpString, String inpVal)
   {
        // The space is in this set, so any blank in inpString makes the result true.
        char [] arrVal = {'`', '~', '!', '@', '#', '$', '%', '^', '&',
            '*', '(', ')', '-', '+', '=', '<','>', ',', '.', '?', '/',' ', '{', '}', '\\'};

       String str = new String(arrVal);
       // The caller's extra chars are appended to the fixed set; a null inpString throws at the
       // first length() call.
       str+=inpVal;
       for (int i= 0; i<inpString.length(); i++)
       {
           for (int j= 0; j<str.length(); j++)
           {
               if (str.charAt(j)==inpString.charAt(i))
               {
                 return true;
              }
           }
       }
       return false;
   }


   public static boolean isTrue(String value)
   {
       // Whitespace around the value is trimmed and case is ignored, so " TRUE " matches; null is
       // never true.
       return ((value != null) && ((value.trim().compareToIgnoreCase(_TRUE)) == 0));
   }

   public static boolean isFalse(String value)
   {
       // Same rule as isTrue, so a null or any other text is neither true nor false.
       return ((value != null) && ((value.trim().compareToIgnoreCase(_FALSE)) == 0));
   }

   /**
    * Gets a list of the strings in the given string, where
    * strings are separated by spaces or are enclosed in
    * double quotes (").
    */
   public static List getStringList(String string)
   {
      // The leading space makes the text before the first quote always token 0, so even-indexed
      // tokens are unquoted and odd ones are quoted. For example, "a \"b c\" d" gives [a, b c, d].
      string = " " + string;
      StringTokenizer st = new StringTokenizer(string, "\"");
      List list = new ArrayList();
      int i = 0;
      while (st.hasMoreTokens())
      {
         String str = st.nextToken().trim();
         // Unquoted parts are split again on whitespace; quoted parts are kept whole, with their
         // ends trimmed.
         if (i % 2 == 0)
            list.addAll(_getStringList(str));
         else
         {
            if (str.length() == 0)
               list.add(str);
            else
               list.add(str);
         }
         i++;
      }
      return list;
   }

   private static List _getStringList(String str)
   {
      List list = new ArrayList();
      str = str.trim();
      if (str.length() == 0)
         return list;

      StringTokenizer st = new StringTokenizer(str);
      while (st.hasMoreTokens())
         list.add(st.nextToken().trim());
      return list;
   }

   public static String deleteEndIgnoreCase(String fullString, String matchEndString)
   {
      // Null, an empty fullString, or a suffix longer than fullString all give null, not the
      // input.
      if (fullString == null ||  
          matchEndString == null ||
          fullString.length()==0 ||
          matchEndString.length()>fullString.length())
      {
         return null;
      }

      // An empty suffix, or one equal to the whole string ignoring case, leaves nothing: "".
      if (matchEndString.length()==0 || fullString.equalsIgnoreCase(matchEndString))
         return "";

      // An equal-length suffix that did not match above leaves the string as is.
      if(matchEndString.length()==fullString.length())
         return fullString;

      int len = fullString.length() - matchEndString.length();

      // Compares the tail ignoring case; for example, ("Report.TXT", ".txt") gives "Report".
      String subString = fullString.substring(len);

      if (subString.equalsIgnoreCase(matchEndString))
         return fullString.substring(0, len);
      else
         return fullString;
   }


   public static String catStringArray(String[] s)
   {
      if(s == null)
      {
         return null;
      }
      StringBuffer out = new StringBuffer();

      for(int i = 0; i < s.length; ++i)
      {
         // Null elements are written as "null"; commas go only between elements.
         out.append(s[i]);
         if(i+1 < s.length)
            out.append(',');
      }
      return out.toString();
   }

   public static String charSubstitution(String str,
                                         char oldChar,
                                         char newChar)
   {
      // When oldChar does not occur, the same instance is returned with no copy made.
      if (str.indexOf(oldChar) < 0)
         return str;
      else
      {
         StringBuffer newstr = new StringBuffer(str);
         int i = 0;
         int end = newstr.length();
         while (i < end)
         {
            if (newstr.charAt(i) == oldChar)
               newstr.setCharAt(i, newChar);
            i++;
         }
         return new String(newstr);
      }

   }

   public static String toLowerCase(String str)
   {
      if (str == null)
         return null;
      return str.toLowerCase();
   }

   public static String toString(byte[] intByte, int radix)
   {
      // The bytes are read as a signed two's-complement big-endian number, so {0xFF} gives "-1".
      BigInteger bigInt = new BigInteger(intByte);
      return bigInt.toString(radix);
   }


   /**
    * Returns an "easily" readable list of these long's
    * @param radix should be 2, 10 or 16 for the classic use-cases.
    * @return (e.g., Java syntax friendly "[1, 2, 3, 4, 5]").
    */
   public static String toString( long[] longArray, int radix )
   {
      // The capacity is only a starting size; the buffer grows as needed.
      StringBuffer result = new StringBuffer(4 * longArray.length + 2);

      result.append("[");
      int lastForComma = longArray.length-1;
      for ( int i = 0;
            i <= lastForComma;
            i++ )
      {
         result.append( Long.toString(longArray[i], radix) );
         if ( i != lastForComma )
         {
            result.append(", ");
         }
      }
      result.append("]");
      return result.toString();
   }

   public static String toString(long longValue, int radix, int numOfDigits)
   {
      // Digits above 9 are upper case. A minus sign counts toward the length, so it ends up after
      // the zeros.
      String hex = Long.toString(longValue, radix).toUpperCase();
      if (hex.length() < numOfDigits)
      {
         StringBuffer str = new StringBuffer(numOfDigits);
         for (int i = 0; i < (numOfDigits - hex.length()); i++)
         {
            str.append('0');
         }
         str.append(hex);
         hex = str.toString();
      }
      return hex;
   }

   /**
    * Right-aligns the value inside fill. For example, lpad("00", 5) gives "05"; a value as long as
    * fill, or longer, comes back unchanged.
    */
   public static String lpad(String fill, Object unpadded)
   {
      String unp = String.valueOf(unpadded);
      int    pos = fill.length() - unp.length();
      // fill's own chars show through on the left; replace past the end simply drops the rest of
      // fill.
      return (pos <= 0) ? unp : new StringBuffer(fill)
         .replace(pos, Integer.MAX_VALUE, unp)
         .toString();
   }

   /**
    * Left-aligns the value over fill. For example, rpad("    ", "ab") gives "ab  "; a value as
    * long as fill, or longer, comes back unchanged.
    */
   public static String rpad(String fill, Object unpadded)
   {
      String unp = String.valueOf(unpadded);
      int    pos = fill.length() - unp.length();
      return (pos <= 0) ? unp : new StringBuffer(fill)
         .replace(0, unp.length(), unp)
         .toString();
   }


   /**
    * returns the string with all backslashes (\) handled as follows:
    * "\\" is changed to "\" when skipBackSlashes is true, otherwise kept.
    * "\<i>other char</i>" is kept, with the backslash doubled when
    * skipBackSlashes is false.
    * A trailing backslash is left as it is.
    * @param skipBackSlashes skip or not
    */
   public static String filterBackSlashes(String str, boolean skipBackSlashes)
   {
      if (str == null)
         return null;

      StringBuffer out = new StringBuffer();
      int len = str.length();
      int i = 0;
      while (i < len)
      {
         char ch1 = str.charAt(i);
         // Each backslash consumes the char after it too, so a pair is handled only once.
         if (ch1 == '\\')
         {
            if (i < len-1)
            {
               char ch2 = str.charAt(i+1);

               // For "\\x" the backslash is kept; for "\\\\" only the second one survives, plus
               // one more when not skipping.
               if (ch2 != '\\' )
               {
                  out.append(ch1);
               }
               if (!skipBackSlashes)
               {
                  out.append(ch1);
               }
               out.append(ch2);
               i++;
               i++;
            }
            // if \ is the last char in the string then just
            // keep it.
            else
            {
               out.append(ch1);
               i++;
            }
         }
         else
         {
            out.append(ch1);
            i++;
         }

      }
      return out.toString();
   }


   /** Creates a time stamp string in the format MM_DD_YYYY_HHMMSS
    *
    * @return a timestamp string.
    */
    public static String getTimeStampString()
    {
        StringBuffer timestamp = new StringBuffer();
        // The fields come from the default time zone and locale.
        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so 1 is added to get January as 01.
        appendTwoDigit(timestamp, cal.get(Calendar.MONTH) + 1 );
        timestamp.append("_");

        appendTwoDigit(timestamp, cal.get(Calendar.DAY_OF_MONTH));
        timestamp.append("_");

        // The year is not padded, so it is written at its natural width.
        timestamp.append(cal.get(Calendar.YEAR));
        timestamp.append("_");

        appendTwoDigit(timestamp, cal.get(Calendar.HOUR_OF_DAY));
        appendTwoDigit(timestamp, cal.get(Calendar.MINUTE));
        appendTwoDigit(timestamp, cal.get(Calendar.SECOND));

        return timestamp.toString();

    }

    public static String formatTimeDD_HH_MM_SS( long timeIntervalInMilliSeconds )
    {
      StringBuffer buf = new StringBuffer();
      // The product fits in int (86,400,000), so these constants do not overflow.
      final long MILLI_SECONDS_IN_DAY = 24 * 60 * 60 * 1000;
      final long MILLI_SECONDS_IN_HOUR = 60 * 60 * 1000;
      final long MILLI_SECONDS_IN_MINUTE = 60 * 1000;

      // Worked example: 18778333 ms is 0 days, 5 h, 12 min and 58 s, shown as "0 days 05:12:58".
      // Leftover milliseconds are dropped.
      long days = timeIntervalInMilliSeconds / MILLI_SECONDS_IN_DAY;
      long millisecondsLeft = timeIntervalInMilliSeconds - days * MILLI_SECONDS_IN_DAY;
      long hours = millisecondsLeft / MILLI_SECONDS_IN_HOUR;
      millisecondsLeft = millisecondsLeft - hours * MILLI_SECONDS_IN_HOUR;
      long minutes = millisecondsLeft / MILLI_SECONDS_IN_MINUTE;
      millisecondsLeft = millisecondsLeft - minutes * MILLI_SECONDS_IN_MINUTE;
      long seconds = millisecondsLeft / 1000;

      buf.append( days ).append( days == 1 ? " day " : " days " ) ;
      // lpad with "00" pads to two digits; values of 100 or more are shown in full.
      buf.append( StringUtil.lpad("00", new Long( hours ) ) ).append( ':' );
      buf.append( StringUtil.lpad("00", new Long( minutes ) ) ).append( ':' );
      buf.append( StringUtil.lpad("00", new Long( seconds ) ) );

      return buf.toString();
    }


   private static void appendTwoDigit(StringBuffer buff, int value)
   {
      // Only 0 to 9 get a leading zero; negative values are appended as they are.
      if (value >= 0 && value  < 10)
         buff.append("0");

        buff.append(value);
   }

   public static void unitTest()
   {
      String originalString = "\"def ghi\" jkl alice \"Q.    Sample\"";

      System.out.println("Original string: " + originalString);

      System.out.println("Tokens: ");
      List stringList = getStringList(originalString);
      int stringListSize = stringList.size();
      for (int i = 0; i < stringListSize; i++)
         System.out.println(stringList.get(i));
   }

   public static String[] getTokenStrings(String toTokenize, 
                                          String tokenDelims)
   {
      return getTokenStrings(toTokenize, tokenDelims, false);
   }
   
   /** Tokenize a string and return the tokens as a String[] */
   public static String[] getTokenStrings(String toTokenize, 
                                          String tokenDelims, 
                                          boolean returnDelims)
   {
      // Either argument being null gives an empty array, never null.
      if ((toTokenize == null) || (tokenDelims == null))
         return new String[0];
      StringTokenizer tokens = new StringTokenizer(toTokenize, 
                                                   tokenDelims,
                                                   returnDelims);
      Vector tokenVector = new Vector();
      while (tokens.hasMoreTokens())
         tokenVector.add(tokens.nextToken());
      String[] anArray = new String[tokenVector.size()];
      tokenVector.copyInto(anArray);
      return anArray;
   }
   
   public static String[] stringArrayFromCollection(Collection collection)
   {
      if (collection == null)
         return null;
      int i = 0;
      int arraySize = collection.size();
      // size() is not expected to be negative; elements are stored via toString(), so a null
      // element throws.
      if (arraySize < 0)
         return null;
      String[] returnArray = new String[arraySize];
      Iterator collectionIterator = collection.iterator();
      while (collectionIterator.hasNext())
      {
         returnArray[i] = collectionIterator.next().toString();
         ++i;
      }
      return returnArray;
   }

   public static Integer getInteger( String source )
   {
      try
      {
         // Any parse failure, including null, gives null instead of an exception.
         return Integer.valueOf(source);
      }
      catch (Exception ignored) {}
      return null;
   }

   public static String lastToken(String value, String delimeters)
   {
      // Returns null when there is no token at all, for example an empty string or only
      // delimiters.
      StringTokenizer tokenizer = new StringTokenizer(value, delimeters );

      String newValue = null;

      while ( tokenizer.hasMoreElements() )
      {
         newValue = tokenizer.nextToken();
      }

      return newValue;
   }

   public static String deflateBlanks(String input)
   {
      if (input == null)
         return null;

      StringBuffer buffer = new StringBuffer();

      int len = input.length();

      char currentChar;
      // Starts as a non-space so a single leading space is kept.
      char previousChar = 'a';

      for (int i = 0; i < len; i++)
      {
         currentChar = input.charAt(i);

         // Only runs of the plain space char collapse to one; tabs and other whitespace are kept.
         if (currentChar == ' ' && previousChar == ' ')
         {
            continue;
         }

         buffer.append(currentChar);
         previousChar = currentChar;
      }

      return buffer.toString();
   }

   /**
    * Check  if the password is valid as it can contain,
    * only printable ASCII char.
    * @param   x The password to be validate
    * @return  boolean  true if the string is valid else false.
    */
   public static boolean isValidPassword(String x)
   { 
      // The cap is MAX_PASSWORD_LENGTH (127); an empty password is accepted.
      if (x == null || x.length() > MAX_PASSWORD_LENGTH)
         return false;
      
      if (x.equals(EMPTY_STRING) )
         return true;

      char [] values = x.toCharArray();

      for(int i=0; i<values.length; i++)
      {
         char val = values[i];

         // Only chars from space to tilde are allowed, so any non-ASCII char fails.
         if( val < ASCII_SPACE || val > ASCII_TILDA)
           return false;
      }

    return true;
   }

   /**
    * For the given wantedName, check if it is unique, given a set
    * of existing names.
    * @param wantedName
    * @param messagePattern not having {0} represents a failure
    * @param existingNames is a set of strings to be searched for a duplicate
    * @return original name or the generated unique name
    */
   public static String generateUniqueName(String wantedName,
                                           String messagePattern,
                                           Set existingNames)
   {
      // The wanted name is returned as long as it is free; wantedName itself is never put into the
      // pattern.
      if (!existingNames.contains(wantedName))
      {
         return wantedName;
      }
      int i = 1;
      String unique = null;
      do
      {
         // The first candidate uses index 2, then 3, and so on. A pattern without {0} gives the
         // same text each time, so the loop only ends if that text is free.
         final Integer index = new Integer(++i);
         unique = MessageFormat.format(messagePattern, index);
      } while (existingNames.contains(unique));
      return unique;
   }
   
   /**
    *  This function parses a string, breaking on space boundaries with the ability
    *  to "quote" strings and include the quote or a blank within the returned
    *  parameter.
    *  @param inputString
    *  @return a list of strings
    */

   public static List parseParameters(final String inputString)
   {
      int state = 0;
      int strLength = 0;
      int pos = 0;
      Character ch = null;
      List v = new ArrayList(); //Result

      if (inputString == null || (strLength = inputString.length()) == 0)
         return v;

      boolean inQuote = false;
      boolean nextQuoted = false;
      StringBuffer parameter = new StringBuffer();

      while (pos < strLength)
      {
         char c = inputString.charAt(pos);
         pos++;

         // A backslash makes the next char literal, including a quote, a space or another
         // backslash; a trailing backslash is dropped.
         if (nextQuoted)
         {
            parameter.append(c);
            nextQuoted = false;
         }
         else if (c == '\\')
         {
            nextQuoted = true;
         }
         else
         {
            if (c == '"')
            {
               // A closing quote ends the parameter as it is, untrimmed, so "" yields an empty
               // string in the list.
               if (inQuote)
               {
                  inQuote = false;
                  String t = parameter.toString();
                  if (t != null)
                  {
                     v.add(t);
                  }
                  parameter = new StringBuffer();
               }
               else
               {
                  inQuote = true;
               }
            }
            else if (!inQuote && c == ' ')
            {
               // Unquoted parameters are trimmed, and empty ones from repeated spaces are skipped.
               String t = parameter.toString().trim();
               if (t != null && t.length() > 0)
               {
                  v.add(t);
               }
               parameter = new StringBuffer();
            }
            else
            {
               parameter.append(c);
            }
         }
      }

      // An unclosed quote keeps its text, with the quote char put back in front.
      if (inQuote)
         parameter.insert(0, '"'); //Add uneven quote back to string

      String t = parameter.toString().trim();
      if (t != null && t.length() > 0)
      {
         v.add(t);
      }
      return v;
   }

   /**
    * This method will extract the ipv4 address matching the pattern xxx.xxx.xxx.xxx
    * present anywhere in the string; if none is found the string is returned unchanged.
    */
   public static String ipPart(String str) {
       String firsttry = str;

       try {
           final NumberFormat nf = NumberFormat.getNumberInstance();

           nf.setParseIntegerOnly(true);
           nf.setGroupingUsed(false);
           ParsePosition parsePos = new ParsePosition(0);
           int numStrLength = str.length();
           outer:
           for (int i = 0; i < (numStrLength - 6); i++) {
               if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                   parsePos.setIndex(i);
                   Long partEls[] = new Long[4];

                   for (int j = 0; j < 3; j++) {
                       partEls[j] = (Long)nf.parse(str, parsePos);
                       i = parsePos.getIndex();
                       if (partEls[j] == null || partEls[j].longValue() > 255 || partEls[j].longValue() < 0 || str.charAt(i) != '.') {
                           // A bad octet restarts the scan just after the number parsed, not at
                           // the next char.
                           continue outer;
                       }
                       else {
                           i++;
                           parsePos.setIndex(i);
                       }
                   }
                   partEls[3] = (Long)nf.parse(str, parsePos);
                   if (partEls[3] != null && partEls[3].longValue() <= 255 && partEls[3].longValue() >= 0) {
                       str = partEls[0].toString();
                       for (int j = 1; j < 4; j++)
                           str += "." + partEls[j];
                       return str;
                   }
               }
           }
       }
       catch (Exception pe) {
       }

       // The input is returned unchanged when no address is found, or when any exception ends the
       // scan.
       return firsttry;
   }

   /** Prints a sample time interval; for a valid password argument writes passwd.txt */
   public static void main( String[] args )
   {
      long timeIntervalInMilliSeconds=18778333;

      System.out.println( "time interval for " + timeIntervalInMilliSeconds + "ms: " +
                          formatTimeDD_HH_MM_SS( timeIntervalInMilliSeconds ) );

      // The file is written only when there is exactly one argument and it passes isValidPassword.
      if( args == null || args.length != 1 )
        return;
      String password = args[0] ; 
      
      if(isValidPassword(password)==false)
        return ;

      try
      {
        PrintWriter file = new PrintWriter(new FileOutputStream("passwd.txt"));
        // The password itself is not written; the file gets only "0".
        file.println("0");
        file.close();
      }
      catch(Exception e)
      {
      }
   }

    /**
     * Safely convert generic Object to String, this is useful
     * if the original object is null or is inner class.
     *
     * @return a string
     */
    public static String safeObjectToString(Object obj) {

        // The result has the form "[class.Name] text", or "[null] " for null.
        StringBuffer sb = new StringBuffer("[");

        if (obj == null)
            sb.append("null");

        else
            sb.append(obj.getClass().getName());

        sb.append("] ");

        if (obj != null)
            sb.append(obj.toString());

        return sb.toString();
    }

    /**
    * This method adds the string to the buffer only if string is non-empty.
    * Depending upon whether StringBuffer is empty or non-empty, comma is added before adding the string.
    * 
    * @param    buffer
    * @param    str
    */
    public static void addCommaSeparatedStringToBuffer(StringBuffer buffer, String str) {

        // Null and empty strings are skipped; the buffer's existing content decides whether ", "
        // goes first.
        if((str == null) || str.equals("")) {
            return;
        }

        if(buffer.length() > 0) {
            buffer.append(", ").append(str);
        }
        else {
            buffer.append(str);
        }
    }

    /** Compare two array of string, The array of string need not be in the same order. 
     * The implementation is a greedy. All the elements of string array stringOne must match.
     * @return true if all the elements of stringOne are matched by strings of stringTwo. Order is not considered.
     */
    public static boolean compareStringArray(final String[] stringOne,
                                             final String[] stringTwo){
       // Null arrays are not handled here; a length check on them throws before the tracking array
       // is built.
       if(stringOne.length != stringTwo.length)
           return false;
        int matchFound;
        // True means that stringTwo slot is still unused. Each slot can match only once, so
        // duplicate entries must occur the same number of times on both sides.
        boolean[] stringTwoMatchTracking = new boolean[(stringTwo ==null) ? 0:stringTwo.length];
        for (int i=0;i<stringTwoMatchTracking.length; i++)
           stringTwoMatchTracking[i] = true;

        for (int i=0;i<stringOne.length;i++){ //Get one of the string 
           matchFound = 1;
           for (int j=0;j<stringTwo.length;j++){ //Get one of the string 
              if ((stringTwoMatchTracking[j] == true) && 
                  (stringOne[i].equals(stringTwo[j]))){ 
                 matchFound = 0;
                 stringTwoMatchTracking[j] = false;
                 break;
              }
           }
           if (matchFound != 0)
              return false;
        }
        return true;
   }

   /**
    * Formats the string as an HTML label, turning line breaks into <br>.
    */
   public static String formatForHTMLLabel(String originalString)
   {
      StringBuffer sb = new StringBuffer("<html>");
      // Only '\n' becomes <br>; other markup chars are copied as is, and no closing tag is added.
      for (int i = 0; i<originalString.length(); i++)
         if (originalString.charAt(i) == '\n')
            sb.append("<br>");
         else
            sb.append(originalString.charAt(i));
      return sb.toString();
   }

   /**
    * This function would remove the non-printable characters of the string
    * e.g., if the string is <abc|def> with | non-printable, the output string
    * would be <abcdef>
    */
   public static String stripNonPrintableCharacter(String originalString)
   {
      StringBuffer sb = new StringBuffer(originalString);
      StringBuffer rawString = new StringBuffer();
      boolean nonPrintableCharFound = false;
      int pos = 0;
      for (int i=0;i<sb.length() ;i++){
        // Chars below 32 are removed; 127 and all chars above it are kept.
        if ((((int)sb.charAt(i)) < 32)){
           pos = i;
           nonPrintableCharFound = true;
           break;
        }
      }
      if (nonPrintableCharFound){
         // The prefix before the first control char is copied unchanged; the rest is filtered.
         for (int i=0;i<pos ;i++){
           rawString.append(sb.charAt(i));
         }

         for (int i=pos; i< sb.length(); i++){
            if (((int)sb.charAt(i)) >= 32)
              rawString.append(sb.charAt(i));
         }

      }
      if (nonPrintableCharFound)
        return rawString.toString();
      else
         return sb.toString();
   }


  /**
    * This function would remove the non-printable characters of the string and
    * also extened ASCII characters from the sring which is greater than 127
    */
   public static String stripNonPrintableAndExtendedASCIICharacter(String originalString)
   {
      StringBuffer sb = new StringBuffer(originalString);
      StringBuffer rawString = new StringBuffer();
      char c;
      boolean nonPrintableCharFound = false;
      int pos = 0;
      for (int i=0;i<sb.length() ;i++){
        c = sb.charAt(i);
        // Keeps only the range 32 to 127 inclusive, so DEL (127) stays while all non-ASCII chars
        // go.
        if (((c < 32) || (c > 127))){
           pos = i;
           nonPrintableCharFound = true;
           break;
        }
      }
      if (nonPrintableCharFound){
         for (int i=0;i<pos ;i++){
           rawString.append(sb.charAt(i));
         }

         for (int i=pos; i< sb.length(); i++){
            c = sb.charAt(i);
            if ( (c >= 32) && ((c <= 127))){
              rawString.append(sb.charAt(i));
            }
         }

      }
      if (nonPrintableCharFound)
        return rawString.toString();
      else
         return sb.toString();
   }

   public static byte[] string2Bytes(String str)
   {
     // Values are signed bytes from -128 to 127; a token outside that range throws
     // NumberFormatException.
     StringTokenizer st = new StringTokenizer(str," ,;\t");
     byte b[] = new byte[st.countTokens()];

     for (int i =0; i<b.length; i++)
     {
       b[i] = Byte.parseByte(st.nextToken());
     }

     return b;
   }

   public static String bytes2String(byte[] buff)
   {
     StringBuffer sb = new StringBuffer();

     // Writes signed decimal values separated by single spaces, so string2Bytes can read the
     // result back.
     for (int i=0; i<buff.length; i++)
       sb.append(buff[i]).append(' ');

     // Drops the last trailing space; an empty array gives "".
     if (sb.length() > 0)
       sb.setLength(sb.length()-1);
     return sb.toString();
   }

   public static String getSubStringUptoFirstNonPrintable(String originalString)
   {
      StringBuffer sbuf = new StringBuffer(originalString);
      boolean nonPrintableCharFound = false;
      int pos = 0;
      for (int i=0;i<sbuf.length() ;i++)
      {
         if (sbuf.charAt(i) < 32)
         {
            pos = i;
            nonPrintableCharFound = true;
            break;
         }
      }

      // Everything from the first char below 32 onward is cut off.
      return nonPrintableCharFound ? sbuf.substring(0, pos) : sbuf.toString();
    }

   /**
    * Converts the input byte array to a hex string.
    *
    * @param  input  the input byte array
    * @return the output hex string for the byte array
    */
   public static String toHexString( byte[] input )
   {
      // Null or empty input gives null rather than "".
      if( input == null || input.length == 0 ) return null;

      return toHexString( input, input.length, -1 );
   }

   public static String toHexString( byte[] input, int numBytes )
   {
      return toHexString( input, numBytes, -1 );
   }

   /**
    * Any sep other than -1 puts ':' between bytes; sep's own value is not used. For example,
    * {0x0A, 0xFF} with sep 0 gives "0A:FF".
    */
   public static String toHexString( byte[] input, int numBytes, int sep )
   {
      StringBuffer out = new StringBuffer();
      int    cur, lowernib, uppernib;

      for( int i = 0; i < numBytes; i++ )
      {
         // A negative byte sign-extends, but the masks below keep only the two nibbles, so 0xFF
         // gives "FF".
         cur      = input[i];
         lowernib = cur       & 0x0f;
         uppernib = (cur >> 4) & 0x0f;

         if( sep != -1 && i > 0 )
         {
            out.append( ':' );
         }

         out.append( s_hexCharacters[uppernib] );
         out.append( s_hexCharacters[lowernib] );
      }

      return( out.toString() );
   }

   static final char[] s_hexCharacters =
   {
      '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
      'E', 'F'
   };

   public static byte[] hexStringToByteArray(String s)
   {
      // Two hex digits make one byte; with an odd length the last digit is ignored. For example,
      // "0aFf" gives {0x0A, 0xFF}.
      s = s.trim();

     char hexValues[] = s.toCharArray();
     byte bytes[] = new byte[hexValues.length/2];

     int index = 0;
     for (int i=0;i<bytes.length;i++)
     {
      // Convert hex values to digits and convert to binary
      int value = (Character.digit(hexValues[index], 16))<<4 | Character.digit(hexValues[++index],16);
      bytes[i] = (byte)value;
        ++index;
     }
     return(bytes);
   }

   /**
    * This method returns the two-digit (or longer) hex code of every character in the string.
    * @param    string Displayable string
    * @return   upper-case hex values of the characters
    */
   public static String getHexValueString(String string)
   {
      if(string == null)
         return "";

      StringBuffer sb = new StringBuffer();

      char c;

      for(int i=0; i<string.length(); i++)
      {
         c = string.charAt(i);

         // Chars below 16 are zero-padded to two digits. Chars above 255 give three or four
         // digits, so the output is not fixed-width. For example, "A\n" gives "410A".
         if(c >= 0 && c < 16)
         {
            sb.append( "0" + Integer.toHexString((int)c) );
         }
         else
         {
            sb.append(Integer.toHexString((int)c) );
         }
      }

      return sb.toString().toUpperCase();
   }

   /**
    * Decorate  string with given string
    * @param  str String which needs to be decorated.
    * @param  decorator - character used to decorate the string.
    * @return String - decorated string.
    */
   public static String decorateString(String str, String decorator)
   {
      StringBuffer sb = new StringBuffer();
      sb.append(decorator);
      sb.append(str);
      sb.append(decorator);

      return sb.toString();
    }

    /**
    * This method is defensive against the case where it is not
    * possible to parse the string to integer.
    * @param someValue, the encoded integer value.
    * @return value corresponding to someValue, parsed as an integer.
    * @see Integer#parseInt
    */
   public static int parseToInt(String someValue)
   {
      // -1 is returned both on failure and for a real "-1", so callers cannot tell them apart; the
      // same holds for the parsers below.
      int result  = -1;
      try
      {
         result = Integer.parseInt(someValue);
      }
      catch(Exception e)
      {
      }
      return result;
   }

   public static long parseToLong(String someValue)
   {
      long result = -1;
      try
      {
         result = Long.parseLong(someValue);
      }
      catch(Exception e)
      {
      }
      return result;
   }

   public static float parseToFloat(String someValue)
   {
      float result = -1;
      try
      {
         result = Float.parseFloat(someValue);
      }
      catch(Exception e)
      {
      }
      return result;
   }

    public static short parseToShort(String someValue)
   {
      short result = -1;
      try
      {
         result = Short.parseShort(someValue);
      }
      catch(Exception e)
      {
      }
      return result;
   }

   public static String quote(final String input)
   {
      final StringBuffer str = new StringBuffer();
      str.append("\"").append(input).append("\"");
      return str.toString();
   }

   public static String dequote(final String input)
   {
      final StringBuffer inputStr = new StringBuffer(input);
      final StringBuffer outpuStr = new StringBuffer();

      boolean invalidSyntax = false;

      // Input with no quote char is returned unchanged.
      if (input.indexOf('"') <0)
      {
         return inputStr.toString();
      }

     for(int i = 0; i < inputStr.length(); i++)
      {
        char c = inputStr.charAt(i);

        if (c== '"'){
           // A quote is kept only when the char before it is also a quote. For example, "\"ab\""
           // gives ab and "a\"\"b" gives a"b.
           if (i ==0)
           {
              invalidSyntax = true;
           }
           else if ( i>0 && inputStr.charAt(i-1) != '"')
           {
              invalidSyntax = true;
           }
           else
           {
              outpuStr.append(c);
           }
        }
        else
        {
           outpuStr.append(c);
        }
      }

      // The first quote is never preceded by a quote, so any input with a quote takes this branch.
      if (invalidSyntax)
      {
         return outpuStr.toString();
      }
      else
      {
         return inputStr.toString();
      }

   }
   /**
    * Create a string of the commands, each followed by a space
    * @param command the string array of command
    * @return  a string as "any1 any2 "
   */
   public static String commandListToString(String[] command)
  {
     StringBuffer argList = new StringBuffer();
     for(int i = 0; i < command.length; i++)
     {
            // Null entries are written as "null"; every entry, including the last, is followed by
            // a space.
            argList.append(command[i] == null ? "null" : command[i] )
                  .append(' ');
     }
     return argList.toString();
  }

  public static boolean isContain(final String toCheckIn, 
                                  final String vals)
  {
     boolean result = false;

     if(toCheckIn ==null || vals ==null)
     {
        return false;
     }

     // True as soon as any single char of vals occurs in toCheckIn; an empty vals gives false.
     for(int i=0; i<vals.length(); i++)
     {
        if(toCheckIn.indexOf(vals.charAt(i)) >= 0)
         return true;
     }

     return result;
  }

  /**
   * This Method converts the list of strings Eg. ("str1", "str2", "str3") to
   * String seperated by comma as follows - "str1,str2,str3"
   * 
   * @param list
   *           List containing the strings
   * @return String returns List of string seperated by comma
   */
  public static String listToString( List list )
  {
     return listToString( list, "," );
  }

  /**
   * This Method converts the list of strings Eg. ("str1", "str2", "str3") to
   * String seperated by delim as follows - "str1,str2,str3" if delim is a comma
   * 
   * @param list
   *           List containing the strings
   * @param delim
   *           String representing the delimiter used to separate the strings of the list
   * @return String returns List of string seperated by delim
   */
  public static String listToString( List list, String delim )
  {
     StringBuffer str = new StringBuffer();
     int i = 0;
     Iterator iterator = list.iterator();
     while(iterator.hasNext())
     {
        // Every element must be a String, or the cast throws; a null element is written as "null".
        String s = (String)iterator.next();
        if( i == 0 ) str.append( s );
        else str.append( delim ).append( s );
        i++;
     }
     return str.toString();
  }

  /**
  * This Method converts the array of strings Eg. ("str1", "str2", "str3") to
  * String seperated by comma as follows - "str1,str2,str3"
  * @param array array containing the strings
  * @return String returns List of string seperated by comma */
   public static String stringArrayToString(final String[] array)
  {
     return stringArrayToString( array, "," );
  }

  /**
  * This Method converts the array of strings Eg. ("str1", "str2", "str3") to
  * String seperated by delim as follows - "str1,str2,str3" if delim is a comma
  * @param array array containing the strings
  * @param delim String representing the delimiter used to separate the strings of the list
  * @return String returns List of string seperated by delim
  */
   public static String stringArrayToString(final String[] array, final String delim)
  {
     final StringBuffer str = new StringBuffer();
     int i = 0;
     for (int j = 0; j < array.length; j++)
     {
        final String s = array[j];
        // The delimiter goes only between elements; an empty array gives "".
        if( i == 0 )
           str.append( s );
        else
           str.append( delim ).append( s );
        i++;
     }
     return str.toString();
  }

  public static String stripColonsFromWWN(final String wwn)
  {
     StringBuffer input = new StringBuffer(wwn);
     StringBuffer output = new StringBuffer();
     char c;

     for (int i=0, size=input.length(); i<size; i++){
        c = input.charAt(i);
        // Only ':' is removed; other separators and case are left as they are.
        if (c != ':'){
          output.append(c);
        }
     }

     return output.toString();
  }

  public static boolean areStringsEqual(String s1, String s2)
  {
     // Null, empty and whitespace-only count as equal to each other; non-empty values are compared
     // exactly, without trimming.
     if (isStringEmpty(s1) && isStringEmpty(s2))
     {
        return true;
     }
     else if (!isStringEmpty(s1) && !isStringEmpty(s2))
     {
        return s1.equals(s2);
     }
     else
     {
        return false;
     }
  }

   public static final String COPYRIGHT    = "\u00A9";
   public static final String REGISTERED_TM = "\u00AE";

   public static String LINE_SEPARATOR = "\n";
   /**
    * Falls back to "\n" when the line.separator property is not set.
    */
   static
   {
      String temp=System.getProperty("line.separator");
      if(temp!=null)
         LINE_SEPARATOR=temp;
   }

   public static int MAX_PASSWORD_LENGTH = 127;
   public static int MAX_USER_LENGTH = 127;

   /**
    * The printable ASCII bounds are used by isValidChar and isValidPassword; they are not final,
    * so a change here changes both checks.
    */
   public static int ASCII_SPACE = 32;
   public static int ASCII_EXCLAMATION = 33;
   public static int ASCII_TILDA = 126;

   public static final String EMPTY_STRING = "";
   public static final String SPACE_STRING = " ";

   public static final int MAX_NICKNAME_LENGTH = 128;
   public static final int NICKNAME_TRUNCATED_LENGTH = 124;

}
