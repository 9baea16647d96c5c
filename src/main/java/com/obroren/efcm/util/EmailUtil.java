/*
 * Static helpers that clean, split, join and check semicolon-separated email address lists, send
 * SMTP messages with optional file attachments through JavaMail, and resolve host names and IP
 * addresses. Address text goes from toListOfEmailString or copyWithoutDuplicate through toAnySV
 * into InternetAddress arrays. The list-based send, and sendIndividual once per address, each
 * check their arguments and then hand off to the InetAddress-based send, which builds the MIME
 * message and calls Transport. The only shared mutable state is the date formatter, which is
 * locked whenever it is used.
 */
package com.obroren.efcm.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.ParseException;

/**
 * A utility class containing static methods to provide for or not related to
 * email (SMTP) functions<p>
 *
 */

public class EmailUtil  {
    /**
     * Used as a StringTokenizer delimiter set, so empty entries such as the middle of "a;;b" are
     * skipped rather than returned as blanks.
     */
    public final static String EMAIL_SEP = ";";
    public final static char SEMI_CHAR  = ';';
    public final static char COMMA_CHAR  = ',';
    /**
     * Gives day name, day, month name, year, 24-hour time and numeric zone offset, the layout of a
     * mail Date header. Day and month names follow the default locale. The one instance is shared
     * by every caller, which is why send locks it.
     */
    private static final SimpleDateFormat MY_DATE_FORMAT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z");
    private static final String DATE_HEADING = "Date";
    /**
     * Characters that may not appear in an email address
     */
    public static String[] inValidEmailIDChars = {"/", "\"", ",", "//", ":", "<",
                                                  "=", ">", "\\", "(", ")", "[",
                                                  "]", "^", "{", "}",
                                                  ";", "|", "?", "!", "'"};

    /** Returns the index in chars of the first char found in text, or -1 if none is found */
    public static int indexOfAny(String text, String chars) {
        // Returns the position in chars of the first of them that occurs anywhere in text, not a
        // position in text. For example, indexOfAny("a\tb", " \t") returns 1, the index of the tab
        // in chars.
        try {
            for (int i = 0; i < chars.length();) {
                if(text.indexOf(chars.charAt(i)) >= 0) return i;
                i++;
            }
        }
        catch(StringIndexOutOfBoundsException ioe) {
            return -1;
        }
        return -1;
    }

    /**
     * Removes whitespace, splits on ';', keeps the first copy of each entry in order and rejoins
     * with ';'. For example, "a@x; b@y;a@x" becomes "a@x;b@y". Matching is exact and
     * case-sensitive, so "A@x" and "a@x" both stay.
     */
    public static String copyWithoutDuplicate(String text)
        throws ParseException {
        if(text == null) return null;
        // Whitespace goes before tokenizing so that " a@x" and "a@x" count as the same entry.
        String cleaned = copyWithoutAnyChar(text, "\n \t\r");
        if(cleaned.length() == 0) return cleaned;
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(cleaned, EMAIL_SEP);
        while(st.hasMoreTokens()) {
            String item = st.nextToken();
            if (!al.contains(item))
                al.add(item);
        }
        return toSSV((List) al);
    }

    /**
     * Returns text with every character found in chars removed, for example ("a b\tc", " \t")
     * gives "abc". Null text gives null, and null or empty chars gives an unchanged copy.
     */
    public static String copyWithoutAnyChar(String text, String chars) {
        if(text == null) return null;
        if(chars == null || chars.length() == 0) return (new String(text));
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < text.length();) {
                if(chars.indexOf(text.charAt(i)) < 0) {
                    sb.append(text.charAt(i));
                }
                i++;
            }
        }
        catch(StringIndexOutOfBoundsException ioe) {
            ioe.printStackTrace();
        }
        return sb.toString();
    }

    /** Use standard email address parse lib. to verify an valid or not email address input. */
    public static boolean isValidEmailAddress(String emailAddr) {
        if(emailAddr == null)
            return false;
        try {
            // Strict parse of the whole string, which may hold several comma-separated addresses.
            // Only an AddressException makes the result false.
            InternetAddress.parse(emailAddr, true);
        }
        catch(AddressException ade) {
            return false;
        }
        return true;
    }

    /**
     * Stricter email address validation: the standard parse plus
     * checks on characters and on the placement of '@' and '.'
     */
    public static boolean isValidEmailAddress2(String emailAddr) {
        if(emailAddr == null || indexOfAny(emailAddr, " \t\r\n") >= 0)
            return false;

        if(!isValidEmailAddress(emailAddr))
            return false;

        //for other invalid characters
        for (int i = 0; i < inValidEmailIDChars.length; i++) {
           // This is a substring search. The comma, semicolon, quote and angle-bracket entries
           // reject list and display-name forms that the parse above accepts, such as "a@x, b@y"
           // or "Name <a@x>".
           if (emailAddr.indexOf(inValidEmailIDChars[i], 0) > -1) {
               return false;
           }
        }

        // Search for any chars beyond ascii set
        // local + @ + domain cannot have non-ascii chars
        for (int i = 0; i < emailAddr.length(); i++) {
            // Any character above 127 fails, so addresses with non-ASCII local parts or domains
            // are refused.
            if (emailAddr.charAt(i) > 127) {
                return false;
            }
        }
        int atPos = emailAddr.indexOf('@',0);
        // There must be an '@' and it may not be the first character, so "@x.com" fails here.
        if (atPos == -1 || atPos == 0) {
            return false;
        }

        // Invalid if there is more than one @, no dot after the @,
        // a dot right beside the @, two dots in a row or a trailing dot
        if ( (emailAddr.indexOf('@',atPos+1) > -1 )
           || (emailAddr.indexOf('.',atPos) == -1)
           || (emailAddr.indexOf("@.",0) != -1)
           || (emailAddr.indexOf(".@",0) != -1)
           || (emailAddr.indexOf("..",0) != -1)
           || emailAddr.endsWith("."))
            return false;

        String system = emailAddr.substring(emailAddr.indexOf("@"));
        if (system.length() < 2)
            return false;
        return true;
    }

    /**
     * When trimming is asked for, inS must be non-null, because trim runs before the null check in
     * the one-argument overload.
     */
    public static boolean isContainWhiteSpace(String inS, boolean trimOrNot)
    {
      if(trimOrNot)
          return isContainWhiteSpace(inS.trim());
      return isContainWhiteSpace(inS);
    }

    public static boolean isContainWhiteSpace(String inS)
    {
      if(inS == null) return false;
      // Only space, tab, carriage return and newline count. Other Unicode whitespace is not
      // detected.
      if(indexOfAny(inS, " \t\r\n") >= 0) return true;
        return false;
    }

    /**
     * Every trimmed ';'-separated entry must pass isValidEmailAddress2. The tokenizer yields
     * nothing for "" or ";;", so both of those return true.
     */
    public static boolean isValidEmailAddresses(String emailAddrs) {
        if(emailAddrs == null) return false;
        StringTokenizer st = new StringTokenizer(emailAddrs, EMAIL_SEP);
        while(st.hasMoreTokens()) {
            if(!isValidEmailAddress2(st.nextToken().trim()))
              return false;
        }
        return true;
    }

    /**
     * Removes line breaks, splits on ';', trims each entry and drops blank ones, so "a@x ;\n
     * b@y;;" gives [a@x, b@y]. Null input gives null, and entries are not validated.
     */
    public static List toListOfEmailString(String emailAddrs) {
        if(emailAddrs == null) return null;
        // Remove any newlines between the addresses
        String s = EmailUtil.copyWithoutAnyChar(emailAddrs, "\n\r");
        StringTokenizer st = new StringTokenizer(s, EMAIL_SEP);
        List l = new ArrayList();
        while(st.hasMoreTokens()) {
          String ss = st.nextToken();
          if(ss != null) {
              String sss = ss.trim();
              if(sss.length() != 0)
                  l.add(sss);
          }
        }
        return l;
    }

    public static String toSSV(List toAddrs)
        throws ParseException {
        return toAnySV(toAddrs, SEMI_CHAR);
    }

    public static String toCSV(List toAddrs)
        throws ParseException {
        return toAnySV(toAddrs, COMMA_CHAR);
    }

    /**
     * Joins the entries in list order with the separator only between them, with none leading or
     * trailing. An empty list gives "". Every element must be a String, and a null element throws
     * ParseException.
     */
    public static String toAnySV(List toAddrs, char separator)
        throws ParseException {
        String toaddr;
        Iterator itr;
        StringBuffer sb  = new StringBuffer();
        itr = toAddrs.iterator();
        int count = 0;
        while(itr.hasNext()) {
            toaddr = (String) itr.next();
            if(toaddr == null)
              throw new ParseException("EmailUtil.toAnySV(): null value");
            if(count == 0)
                sb.append(toaddr);
            else
                sb.append(separator).append(toaddr);
            count++;
        }
        return sb.toString();
    }

    /**
     * Sends one separate message per entry in toAddrs through the InetAddress-based send. Host and
     * address errors stop the loop at once. Any other failure is recorded and the loop goes on,
     * and afterwards one exception names every failed entry, for example "failed to send to a@x,
     * c@z".
     */
    public static void sendIndividual(String mailServer,
                                      String smtpPort,
                                      List toAddrs,
                                      String fromAddr,
                                      String subject,
                                      String messageText,
                                      List atts)
        throws Exception {
        if(mailServer == null)
            throw new Exception("EmailUtil.sendIndividual(): Mail server not set");
        if(toAddrs == null || toAddrs.size() == 0)
            throw new Exception("EmailUtil.sendIndividual(): To address list not set");
        if(subject == null || subject.length() == 0)
            throw new Exception("EmailUtil.sendIndividual(): invalid subject format");
        // atts must be non-null whenever messageText is null or empty, since its size is read in
        // that case.
        if((messageText == null || messageText.length() == 0) && atts.size() == 0)
            throw new Exception("EmailUtil.sendIndividual(): empty messages text and no attachements");
        InternetAddress internetFromAddr = null;
        if(fromAddr != null) {
        try {
            internetFromAddr = new InternetAddress(fromAddr);
        }
        catch(AddressException ae) {
            throw new Exception("EmailUtil.sendIndividual(): invalid from address format", ae);
        }
        }
        String addr = null;
        String failedAddrs = null;
        for(int i = 0; i < toAddrs.size(); i++){
            addr = (String) toAddrs.get(i);
            try {
                // The server name is resolved again on each pass. The non-strict parse lets a
                // single entry that holds several comma-separated addresses go out as one message
                // to all of them.
                send(InetAddress.getByName(mailServer),
                                   smtpPort,
                                   InternetAddress.parse(addr),
                                   internetFromAddr,
                                   subject,
                                   messageText,
                                   atts);
            }
            catch(UnknownHostException uhe) {
            throw new Exception("EmailUtil.sendIndividual(): invalid from address format", uhe);
            }
            catch(AddressException ae) {
                throw new Exception("EmailUtil.sendIndividual(): invalid from address format", ae);
            }
            catch(Exception e) { // collect failed addresses for reporting in the exception thrown below
            if(failedAddrs == null) failedAddrs = addr;
            else failedAddrs = failedAddrs + ", " + addr;
            }
        }
        if(failedAddrs != null)
            throw new Exception("EmailUtil.sendIndividual(): failed to send to " +
                    failedAddrs  + "\n");
    }


    /**
     * Checks the arguments, parses the sender, and joins toAddrs with commas so that one
     * InternetAddress.parse call reads them all. It then hands off to the InetAddress overload, so
     * every recipient shares a single message. Exceptions from that overload other than the three
     * caught here pass through unchanged.
     */
    public static void send(String mailServer,
                            String smtpPort,
                            List toAddrs,
                            String fromAddr,
                            String subject,
                            String messageText,
                            List atts)
        throws Exception{
        if(mailServer == null)
            throw new Exception("EmailUtil.send(): Mail server not set");
        if(toAddrs == null || toAddrs.size() == 0)
            throw new Exception("EmailUtil.send(): To address list not set");
        if(subject == null || subject.length() == 0)
            throw new Exception("EmailUtil.send(): invalid subject format");
        // Rejects only when there is no text and atts is an empty list.
        if((messageText == null || messageText.length() == 0) && atts != null && atts.size() == 0)
            throw new Exception("EmailUtil.send(): empty messages text and no attachements");

        InternetAddress internetFromAddr = null;
        if(fromAddr != null) {
        try {
            internetFromAddr = new InternetAddress(fromAddr);
        }
        catch(AddressException ae) {
            throw new Exception("EmailUtil.send(): invalid from address format", ae);
        }
        }
        try {
            send(InetAddress.getByName(mailServer),
                               smtpPort,
                               InternetAddress.parse(toCSV(toAddrs)),
                               internetFromAddr,
                               subject,
                               messageText,
                               atts);
        }
        catch(UnknownHostException uhe) {
        throw new Exception("EmailUtil.send(): invalid from address format", uhe);
        }
        catch(AddressException ae) {
            throw new Exception("EmailUtil.send(): invalid from address format", ae);
        }
        catch(ParseException pe) {
            throw new Exception("EmailUtil.send(): invalid from address format", pe);
        }
    }


    /**
     * Builds a multipart message whose first part is the text, empty when null, followed by one
     * part per file in atts, then sends it with Transport. A new Session is made on each call from
     * only the server host name and port, so no settings carry over between sends.
     */
    public static void send(InetAddress mailServer,
                            String smtpPort,
                            InternetAddress[] toAddrs,
                            InternetAddress fromAddr,
                            String subject,
                            String messageText,
                            List atts)
        throws Exception {
        if(mailServer == null)
            throw new Exception("EmailUtil.send(): Mail server not set");
        if(toAddrs == null || toAddrs.length == 0)
            throw new Exception("EmailUtil.send(): To address list not set");
        if(subject == null || subject.length() == 0)
            throw new Exception("EmailUtil.send(): invalid subject format");
        if((messageText == null || messageText.length() == 0) && atts.size() == 0)
            throw new Exception("EmailUtil.send(): empty messages text and no attachements");

        Properties properties = new Properties();
        // If the server was given as an IP literal, getHostName does a reverse lookup and may
        // return a name instead. smtpPort must be non-null, because Properties rejects null
        // values.
        properties.setProperty("mail.host", mailServer.getHostName());
        properties.setProperty("mail.smtp.port", smtpPort);
        Session session = Session.getInstance(properties, null);
        MimeMultipart mp = new MimeMultipart();
        MimeMessage message = new MimeMessage(session);

        try {
            if(fromAddr != null)
                message.setFrom(fromAddr);
            message.setRecipients(Message.RecipientType.TO, toAddrs);
            if(subject != null)
                message.setSubject(subject);
            // The Date header is written from a single shared SimpleDateFormat. That class is not
            // thread safe, so each use of it is synchronized on the formatter.
            String dateText;
            synchronized (MY_DATE_FORMAT) {
                dateText = MY_DATE_FORMAT.format(new Date());
            }
            message.addHeader(DATE_HEADING, dateText);
            MimeBodyPart mpBody = new MimeBodyPart();
            if(messageText != null)
                mpBody.setText(messageText);
            else
                mpBody.setText("");
            // The text part is added before any files, so attachments always follow it.
            mp.addBodyPart(mpBody);
        }
        catch(MessagingException me) {
            throw new Exception("EmailUtil.send():", me);
        }
        int count = 0;
        File f;
        FileDataSource fds;
        Iterator itr;
        StringBuffer sb = new StringBuffer();
        if (atts != null) {
            itr = atts.iterator();
            while (itr.hasNext()) {
                // Each non-null element must be a File, and null entries are skipped. The
                // attachment is named after the file's own name, without its directory path.
                f = (File) itr.next();
                if(f == null)
                    continue;
                try {
                    fds = new FileDataSource(f.getAbsolutePath());
                    MimeBodyPart mpb = new MimeBodyPart();
                    mpb.setDataHandler(new DataHandler(fds));
                    mpb.setFileName(fds.getName());
                    mp.addBodyPart(mpb);
                }
                catch(MessagingException me) {
                    throw new Exception("EmailUtil.send(): ", me);
                }
            }
        }
        try {
            message.setContent(mp);
            // Transport.send saves the message changes and connects to the mail.host and port set
            // in the session.
            Transport.send(message);
        }
        catch(SendFailedException sfe) {
            // Retry with the valid addresses that were not sent to
            Address[] validAddrs = sfe.getValidUnsentAddresses();
            // There is only one retry. If the failure left no valid unsent addresses, for example
            // because every recipient was rejected, the original SendFailedException is wrapped
            // and thrown. If the retry succeeds, the invalid addresses are dropped without any
            // report, and a failed retry is wrapped too.
            if(validAddrs != null && validAddrs.length > 0) {
                  try {
                      message.setRecipients(Message.RecipientType.TO, validAddrs);
                      Transport.send(message);
                  }
                  catch(MessagingException me) {
                      throw new Exception("EmailUtil.send(): ", me);
                  }
            }
            else
                throw new Exception("EmailUtil.send(): ", sfe);
        }
        catch(MessagingException me) {
          // Other messaging errors are printed to standard output with a stack trace before they
          // are wrapped and rethrown.
          System.out.println("MessagingException: " + me);
          me.printStackTrace();
            throw new Exception("EmailUtil.send(): ", me);
        }
    }

    public static String getLocalHostName()
        throws Exception {
        String localHostName = null;
        try {
            // An unresolvable local host is rethrown wrapped in a plain Exception.
            localHostName = InetAddress.getLocalHost().getHostName();
        }
        catch(UnknownHostException uhe) {
          throw new Exception("EmailUtil.getHostName():", uhe);
        }
      return localHostName;
    }

    public static String getLocalHostIP()
        throws Exception {
      return IPUtil.getHostAddress();
    }

    /** get host name from ip */
    public static String getHostNameFromIP(String ip)
        throws Exception {
        String hostName = null;
        try {
            // Given a name, the same name comes back. Given an IP literal, a reverse lookup runs,
            // and the literal itself is returned if that lookup finds nothing.
            hostName = InetAddress.getByName(ip).getHostName();
        }
        catch(UnknownHostException uhe) {
          throw new Exception("EmailUtil.getHostName():", uhe);
        }
      return hostName;
    }

    /** get host ip from name */
    public static String getHostIPFromName(String name)
        throws Exception {
        String hostIP = null;
        try {
            // An IP literal is returned as it is, with no lookup.
            hostIP = InetAddress.getByName(name).getHostAddress();
        }
        catch(UnknownHostException uhe) {
          throw new Exception("EmailUtil.getHostName():", uhe);
        }
      return hostIP;
    }

    public static boolean isValidHost(String name)
        throws Exception {
        try {
            // Only an UnknownHostException makes the host invalid. A null name resolves to the
            // loopback address and so counts as valid.
            InetAddress.getByName(name);
        }
        catch(UnknownHostException uhe) {
          return false;
        }
      return true;
    }

    public static void main(String[] args)
    {
        ;
    }
}
