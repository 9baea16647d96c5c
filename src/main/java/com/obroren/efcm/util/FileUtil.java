package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.platform.Platform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class FileUtil {
   
   private static final DebugTag        _TAG              = CommonConstants.UTIL_TAG;
   
   private static final int            _BUFFER_SIZE       = 2048;
   
   private static final char           _SEPARATOR_SIMULATOR = ']';
   private static final char           _DIRECTORY_PREFIX    = '{';
   
   public static final int             FILE_DOESNOT_EXISTS_ID = 0;
   public static final int             FILE_NOT_A_DIRECTORY_ID = 1;
   public static final int             DIRECTORY_NOT_WRITABLE_ID = 2;
   public static final int             DIRECTORY_VALID_ID     = 3;
   public static final int             DISK_FULL_ID           = 4;
   
   /**
    * Copies a file or directory (recursively) and returns null to consider this a
    * success.  Overwrites all files in the destination directory.
    * @param   src   Source file or directory to be copied.
    * @param   dst   Destination name, either the file name, if copying a file, or
    *                the name of the new directory containing copied files.
    * @return     String describing the error, or null for success.
    */
   public static String copy(File src, File dst)
   {
      return copy(src, dst, true);
   }
   /**
    * Copies a file or directory (recursively) and returns null to consider this a
    * success.  Does NOT overwrite files in the destination directory.
    * @param   src   Source file or directory to be copied.
    * @param   dst   Destination name, either the file name, if copying a file, or
    *                the name of the new directory containing copied files.
    * @return     String describing the error, or null for success.
    */
   public static String copyMissingFiles(File src, File dst)
   {
      return copy(src, dst, false);
   }
   private static String copy(File src, File dst, boolean overwrite)
   {
      if (!src.exists())
      {
         return "Non-existant " + src;
      } else if (src.isFile()) {
         try {
            if (dst.exists()) {
               if(!overwrite) {
                  // With overwrite off an existing destination file counts as success and is left
                  // untouched.
                  return null;
               }
               if (!dst.delete())
               {
                  return "Failed delete " + dst;
               }
            }
            // A destination with no parent directory gives null here, and the dereference below
            // lands in the catch, so it is reported as "Failed copy" rather than thrown.
            File dstDir = dst.getParentFile();
            if (!dstDir.isDirectory() &&
                !dstDir.mkdirs()) {
               return "Failed to make destination directory";
            }
            copyFile(src, dst);
            return null;
         } catch (Exception ex) {
            return "Failed copy " + ex;
         }
      } else if (src.isDirectory()) {
          if (dst.exists() && !dst.isDirectory())
          {
             return "Destination not directory " + dst;
          } else if (!dst.exists() &&
                     !dst.mkdirs())
          {
             return "Failed to mkdirs " + dst;
          }
          // listFiles returns null when the directory cannot be listed, which would throw here,
          // since this branch has no catch.
          File [] files = src.listFiles();
          // The first failing child stops the walk and its message is returned, so entries after
          // it are left uncopied.
          for (int i = 0; i < files.length; i++)
          {
             File source = files[i];
             File destination = new File(dst, source.getName());
             String result = copy(source, destination, overwrite);
             if (result != null)
             {
                return result;
             }
          }
          return null;
      } else {
         return "Confused, neither file nor directory: " + src;
      }
   }

   /**
    * Fix separators to represent platform conventions.
    * @param path with separators that may be either
    *       "/" forward slash (UNIX) or
    *       "\" backwards slash (Windows);
    *    each is converted to the one used on the current platform.
    * @return path with conventions converted to platform specific.
    * @exception IllegalArgumentException If the platform's separator
    *    is not a single character.
    **/
   public static String fixSeparatorsForPlatform(
        String path)
   {
        // The conversion below replaces one char per char, so it only works when the platform
        // separator is exactly one character long.
        if (CommonConstants.SEP.length() != 1) {
           throw new IllegalArgumentException(
              "Trying to convert path " + path
              + " to platform conventions, but platform's separator is unexpected: "
              + CommonConstants.SEP);
        }

        char sep = CommonConstants.SEP.charAt(0);
        StringBuffer sb = new StringBuffer(path);
        // The output starts as a copy of the input, so its length always matches and setCharAt
        // never goes out of range.
        StringBuffer convertedPath = new StringBuffer(path);
        for (int i = 0; i < sb.length(); i++) {
           char c = sb.charAt(i);
           if (c == '\\' || c == '/') {
              convertedPath.setCharAt(i, sep);
           } else {
              convertedPath.setCharAt(i, c);
           }
        }
        return convertedPath.toString();
   }

   
   public static void copyFile(File in, File out) throws IOException 
   {
       FileChannel fcin =  null;
       FileChannel fcout = null;

       // Channels are opened inside try so that the finally block closes whichever of them was
       // opened.
       try {
           fcin =  new FileInputStream(in).getChannel();
           fcout = new FileOutputStream(out).getChannel();

           // If the channel transfer fails or is incomplete, the copy is
           // redone below with plain streams.
           try { 
              fcout.transferFrom(fcin, 0, fcin.size());
           } catch (IllegalArgumentException iae) {
               Debug.printStackTrace(Debug.WARNING, FileUtil._TAG, "Not able to copy firmware file with nio " +  iae.getMessage() , iae);
           } catch (Exception e) {
              Debug.printStackTrace(Debug.WARNING, FileUtil._TAG, "Not able to copy firmware file with nio " +  e.getMessage() , e);
           }
           // The output channel is closed before the lengths are compared so that the new size is
           // seen on disk.
           fcout.close();
           // A short or failed transfer shows up as a length mismatch; the file is then rewritten
           // from the start with plain streams, truncating the partial output.
           if (in.length() != out.length()) {
              
               FileInputStream fis = new FileInputStream(in);
               FileOutputStream fos = new FileOutputStream(out);

               byte[] buf = new byte[1024];
             
               int i = 0;
               while((i = fis.read(buf))!=-1) {
                   fos.write(buf, 0, i);
               }    
               
               fis.close();
               fos.close();
                     
            }
       } finally {
           // Closing an already closed channel has no effect, so closing fcout again after the
           // close above is harmless.
           if (fcin != null)  fcin.close();
           if (fcout != null) fcout.close();
       }
   }

   
   /**
    * Replace the extension on a file, or remove it
    * entirely if extension is empty.
    * @param extension file extension (no "." or "*" characters)
    * @return copy of the original file with the extension
    *         replaced.  Does not actually create a new file
    *         or rename the original at all.
    **/
   public static File setExtension(
          String extension, File file) {
      String name = file.getName();
      int dotIndex = name.lastIndexOf('.');
      boolean emptyExt = StringUtil.isStringEmpty(extension);
      String absolutePath = file.getAbsolutePath();
      // With no dot in the name the extension is appended, e.g. "a" with "txt" gives "a.txt"; with
      // an empty extension the file is returned unchanged.
      if (dotIndex < 0) {
         if (emptyExt) {
            return file;
         }
         return new File(absolutePath + "." + extension);
      } else if (emptyExt) {
         // The dot is searched in the absolute path, not the name; the name has a dot here, so the
         // last dot of the path is that same dot, e.g. "/d/a.txt" gives "/d/a".
         return new File(absolutePath.substring(0, absolutePath.lastIndexOf('.')));
      } else {
         String ext = name.substring(dotIndex + 1);
         // If the extension already matches, the original File is returned, not an absolute copy.
         if (ext.equals(extension)) {
            return file;
         }
         name = file.getAbsolutePath();
         dotIndex = name.lastIndexOf('.');
         // The root keeps the dot, so "/d/a.txt" with "log" gives "/d/a.log".
         String root = name.substring(0, dotIndex + 1);
         return new File(root + extension);
      }
   }

   /**
    * Extracts the last component of a file's name without
    * an extension.
    * @param file name
    **/
   public static String baseName( String filePath ) {
      File file = new File(filePath);
      // An empty extension strips everything from the last dot, so "x.tar.gz" gives "x.tar".
      return setExtension("", file).getName();
   }
   /**
    * Extracts the last component of a file's name, including
    * an extension.
    * @param file name
    **/
   public static String baseNameWithExtension( String filePath ) {
      File file = new File(filePath);
      return file.getName();
   }
   
   /**
    * Truncates file names from the middle of the path.
    * For example, given: /eng/sanserver/MOW...
    * the result would be: /eng/sa.../MOW...
    * based on the maximum length of names.
    * @param fullPath of a file, directory or search path
    * @param the number of directories/files to keep at the beginning
    * @param the number of directories/files to keep at the end
    * @param the maximum number of characters in a directory or file
    *        name
    * @return absolute name of a file where some directory
    *         names may be truncated and "..." when a long
    *         name is shortened.
    */
   public static String abbreviatedAbsolutePath(
             String fullPath, int beginNames, int endNames,
             int maxBaseLength)
   {
       String separator = System.getProperty("file.separator");
       // StringTokenizer skips empty tokens, so a leading separator is dropped and the result is
       // not rooted unless beginNames adds one.
       StringTokenizer st = new StringTokenizer(fullPath, separator);
       int tokenCount = st.countTokens();
       int index = 0;
       String path = "";
       boolean dot = false;
       while (st.hasMoreElements())
       {
           String token = _truncatedName(
                              st.nextToken(), maxBaseLength);
           // Each token is shortened first; the leading names get a separator after them, the
           // trailing ones a separator before them, and every name in between collapses into one
           // "...".
           if (index < beginNames)
           {
              path = path + token + separator;
           } else if (tokenCount - index <= endNames)
           {
              // With tokenCount 5, beginNames 1 and endNames 2, tokens at indices 3 and 4 count as
              // trailing, since 5-3 and 5-4 are at most 2.
              path = path + separator + token;
           } else {
             if (!dot)
             {
               // The dot flag makes sure only a single "..." is added for a whole run of skipped
               // names.
               path = path + "...";
             }
             dot = true;
           }
           index++;
       }
       return path;
   }

   /**
    * Returns the part of a path before its last separator,
    * i.e. the path of the containing directory.
    * @param full path without ".."
    * @return substring which appeared before the last SEP.
    *   if there is no SEP then an empty string "" is returned.
    */
   public static String relativePath(
      String fullPath) {
      int index = fullPath.lastIndexOf(CommonConstants.SEP);
      if (index < 0) {
         return "";
      }
      return fullPath.substring(0, index);
   }

   /**
    * Truncates file names and replaces with "..." when they
    * are too long.
    * @param file or directory name
    * @return truncated file or directory name, according to
    *         the maximum length of base names.
    **/
   private static String _truncatedName(
            String name, int maxLength)
   {
      // A limit of 3 or less disables truncation, since the suffix alone takes 3 characters; e.g.
      // with limit 6, "abcdefgh" gives "abc...".
      if ((name.length() > maxLength) && (maxLength > 3))
      {
           name = name.substring(0, maxLength - 3);
           name = name + "...";
      }
      return name;
   }   
   
   public static String getExtension(String path) {
      String separator = System.getProperty("file.separator");
        int sep = path.lastIndexOf(separator);
        int dot = path.lastIndexOf('.');

        // A dot at or before the last separator belongs to a directory name, so "/a.b/c" has no
        // extension; a trailing dot gives "".
        if (dot <= sep) {
            // no extension
            return null;
        }

        return path.substring(dot+1, path.length());
   }
   
   /**
    * Check if file can be written to 
    * @param file
    * @return true if the file can be opened for writing
    */
   public static boolean isWritable(File file)
   {
      return isWritable(file, true);
   }
   
   /**
    * Returns true if the file appears to be a binary file.  False if the file looks
    * like a text only file or if it does not exist.
    * @param file
    * @return true if a character outside the text range was found
    */
   public static boolean isBinary(File file) 
   {
      if (!file.exists()) {
         return false;
      }
      FileInputStream fis = null;
      try {
         fis = new FileInputStream(file);
         // Each byte is read one call at a time with no buffering, so large text files are slow to
         // check.
         for (int c = fis.read(); c >= 0; c = fis.read()) { // read() returns -1 if end of file
            // check for characters between tab and delete character 
            // (note that tab and new line is less than space but it is still printable text)
            if (c < '\t' ||  c > 127) 
            {
               Debug.println (Debug.INFORMATIONAL, _TAG, "Found character " + c + " in file " + file.getAbsolutePath() + ", must be binary");
               return true;
            }
         }
      } catch (FileNotFoundException e) {
         Debug.printStackTrace (Debug.CRITICAL, _TAG, "Failed to read file to determine if it is binary - " + file.getAbsolutePath(), e);
      } catch (IOException e) {
         Debug.printStackTrace (Debug.CRITICAL, _TAG, "Failed to read file to determine if it is binary - " + file.getAbsolutePath(), e);
      } finally {
         if (fis != null) {
            try {
               fis.close();
            } catch (IOException e) {
               Debug.printStackTrace (Debug.CRITICAL, _TAG, "Failed to read file to close file " + file.getAbsolutePath(), e);
            }
         }
      }
      
      return false;
   }
   
   /**
    * Check if file can be written to. The file is erased afterwards if it did not exist
    * before the write test.
    * 
    * @param file
    * @param eraseWhenDone
    * @return true if the file can be opened for writing
    */
   public static boolean isWritable(File file, boolean eraseWhenDone) 
   {
      boolean bRC = false;
      boolean existed = file.exists();
      try {
         // Opening in append mode tests writability without truncating an existing file.
         FileWriter fw = new FileWriter(file.getAbsolutePath(), true); // true for append to file
         fw.close();
         // Only a file created by this test is removed; eraseWhenDone is not consulted.
         if (!existed && file.exists()) {
            file.delete();
         }
         bRC = true;
      } catch (IOException ex) {
         ex.printStackTrace();
      }
      return bRC;
   }
   
   public static String getMessageForWriting(File file)
   {
     boolean fileExisted = file.exists();
       try
       {
           FileWriter fw = new FileWriter(file.getAbsolutePath(), true);
           // Real bytes are written so that a full disk shows up as an exception, not just
           // permission problems.
           fw.write("Test Write");
           fw.close();
       }
       catch (IOException ex)
       {
           return ex.getMessage();
       }
       finally
       {
           // The finally block removes the test file even after a failed write, but only if it was
           // created here.
           if (!fileExisted && file.exists())
           {
               file.delete();
           }
       }
       return null; 
   }

   /**
    * A valid file name must be between 1 and 200 characters
    * and only include the following characters:
    * a-z (either case), '-', 0-9, and '_'.
    **/
   public static boolean isValidFileName(String name) {
      if (name == null) {
         return false;
      }
      String str = name.trim();
      // Trimming comes first, so " nul " is rejected too.
      if (Platform.isWindowsPlatform() &&
          str.equalsIgnoreCase("nul")) {
         // NUL is a weird Windows file name that
         // is reserved from operating system use.
         return false;
      }
      int charCount = str.length();
      if ((charCount < 1) ||
          (charCount > 200)) {
         return false;
      }
      str = str.toLowerCase();
      char c;
      char[] chars = str.toCharArray();
      for (int i = 0; i < charCount; i++) {
         c = chars[i];
         switch (c) {
         case '-':
         case '_':
            continue;
         default:
         }
         // '/'..':' exclusive is the digits 0-9 and '`'..'{' exclusive is a-z; upper case was
         // folded to lower above.
         if ((('/' < c) && (c < ':')) ||
             (('`' < c) && (c < '{'))) { 
            continue;
         }
         return false;
      }
      return true;
   }
   
   /**
    * Check if a path to a directory is valid and that it can be written to.
    * @param path to check.
    * 
    * @return is valid or an id indicating what the problem is.
    */
   public static int isDirectoryPathValid(String path) 
   {
      File file = new File(path);
     
      if (!file.exists()) 
      {
         return FILE_DOESNOT_EXISTS_ID; 
      }
      if (!file.isDirectory()) {
         return FILE_NOT_A_DIRECTORY_ID; 
      }
      if (!file.canWrite()) {
         return DIRECTORY_NOT_WRITABLE_ID; 
      }
        
      if(!path.endsWith(File.separator))
         path += File.separator;

      // A real write into a "Temp" file detects a full disk, which the canWrite check cannot.
      String message = getMessageForWriting(new File(path + "Temp"));
      
      // Full disk is recognised only by "space" appearing in the exception message; any other
      // write failure still reports the directory as valid.
      if(message != null && message.toLowerCase().indexOf("space") != -1){
         return DISK_FULL_ID;
      }

      return DIRECTORY_VALID_ID;
   }

   /**
    * Check if a path has any special characters that are invalid on Windows
    * @param fileName
    * @return  Returns true, if the file is valid else false.
    */
   public static boolean containsSpecialChars(String fileName)
   {
      char c;
      char[] chars = fileName.toCharArray();
      for(int i = 0, sz = chars.length; i < sz; i++)
      {
         c = chars[i];
         switch(c)
         {
         case '\\':
         case '/':
         case ':':
         case '*':
         case '<':
         case '"':
         case '>':
         case '|':
         case '?':
            // Despite the name, true means no listed character was found and false means one was.
            return false;
         }
      }
      return true;
   }
   
   /**
    * Returns the directory portion of a path.
    * @param path with directories and file (not necessarily existent)
    * @return the directory portion of the path, which is
    *         an empty string ("") when it is in the current
    *         directory and null when this is a relative path
    *         which is not built with any directories.
    */
   public static String getDirectory(String path) {
      String base = baseName(path);
      // indexOf finds the first occurrence, so a directory part containing the base name gives a
      // wrong split, e.g. "/ab/ab.txt" gives "".
      int i = path.indexOf(base);
      if (i == 0) {
         return "";
      }
      if (i < 0) {
         return null;
      }
      // i-1 drops the separator just before the base name.
      return path.substring(0, i-1);
   }   
   
   public static String getTempDir() throws IOException {
      // A temp file is created only to find where the system places temp files, then deleted.
      File file = File.createTempFile("sn_foobar_fake_name", "");
      String dir = getDirectory(file.getCanonicalPath());
      file.delete();
      return dir;
   }

   public static boolean makeFakeFile (
      File F)
   {
      if (F.exists())
      {
         return true;
      } else {
         File parent = F.getParentFile();
         // A missing parent is created first; a file with no parent is written to the current
         // directory.
         if ((parent != null) &&
             !parent.exists()) {
            if (!parent.mkdirs()) {
               return false;
            }
         }
         FileOutputStream stm;
         try {
             stm = new FileOutputStream(F);
             stm.close();
             return true;
         } catch ( Exception X ) {
             return false;
         }         
      }
   }

   /**
  * Zip a file
  * @param in the file to add to a zip file
  * @param out output zip file
  * @throws IOException
  */
    public static void zip(File in, File out, String zipEntryName) throws IOException {
      FileInputStream fis = null;
      FileOutputStream fos = null;
      ZipOutputStream zos = null;

      try {
         fis = new FileInputStream(in);
         fos = new FileOutputStream(out);
         zos = new ZipOutputStream(fos);
         
         ZipEntry ze = new ZipEntry(zipEntryName);
         zos.putNextEntry(ze);

         byte[] buf = new byte[FileUtil._BUFFER_SIZE];
       
         int i = 0;
         while((i = fis.read(buf))!=-1) {
             zos.write(buf, 0, i);
         }
       
     } catch (IOException ex) {
        Debug.println(Debug.CRITICAL, "Failed to zip a file, input: " + in.getAbsolutePath() + "  output: " + out.getAbsolutePath());
        throw ex;
     } finally {
         if (fis!=null) {
            fis.close();
         }
         // Closing the zip stream also closes fos, so fos is closed on its own only if the zip
         // stream was never made.
         if (zos != null) {
            zos.close();
         } else if (fos != null) {
            fos.close();
         }
      }
    }
   
   /**
    * Zip a directory. 
    * @param directoryIn the directory to be zipped
    * @param out output zip file
    * @throws IOException
    */
    public static void zipDirectory(File directoryIn, File out) throws IOException, FileNotFoundException
    {
       // The output file is created before the input is checked, so an invalid input still leaves
       // an empty or truncated zip file.
       FileOutputStream fos = new FileOutputStream(out);
       ZipOutputStream zos = new ZipOutputStream(fos);
       
       if (directoryIn == null || !directoryIn.exists()) {
          throw new FileNotFoundException("Directory " + directoryIn + " does not exist, can't zip to " + out.getName());
      }
      if (!directoryIn.isDirectory()) {
         throw new IOException(directoryIn.getAbsolutePath() + " is not a directory"); 
     }
      // Do the work
      FileUtil.zipDirectory(directoryIn, zos);
      
      zos.close();
    }

    public static void zipParentDirectory(File directoryIn, ZipOutputStream zos) throws IOException, FileNotFoundException
    {
       File parent = directoryIn.getParentFile();
       StringBuffer prefix = new StringBuffer(); 
       if (parent != null) {
          // Entry names start with the parent's name, e.g. "/x/p/d" gives entries under "p/d";
          // these mix File.separator and SEP.
          prefix.append(parent.getName() + File.separator);
       }
       prefix.append(directoryIn.getName());
       
       _recursiveDirectoryZip(directoryIn, zos, prefix.toString());
    }
         
      public static void zipDirectory(File directoryIn, ZipOutputStream zos) throws IOException, FileNotFoundException
      {
         String prefix = directoryIn.getName();
         _recursiveDirectoryZip(directoryIn, zos, prefix);
      }
    private static void _recursiveDirectoryZip(File directoryIn, ZipOutputStream zos, String prefix) throws IOException
    {
       FileInputStream fis = null;
       
       if (directoryIn != null && directoryIn.exists() && directoryIn.isDirectory()) {
          File [] files = directoryIn.listFiles();
          
          // Directories get no entry of their own; they appear only through the paths of their
          // files, so empty directories are left out.
          for (int i = 0, len = files.length; i < len; i++)
          {
             String name = null;
             File f = files[i];
             if (f.isDirectory()) {
                name = prefix + CommonConstants.SEP + f.getName();
                FileUtil._recursiveDirectoryZip(f, zos, prefix + CommonConstants.SEP + f.getName());
             } else {
                name = prefix + CommonConstants.SEP + f.getName();
                ZipEntry ze = new ZipEntry(name);
                zos.putNextEntry(ze);
                // An exception in copyStream leaves this stream open.
                fis = new FileInputStream(f);
                FileUtil.copyStream(fis, zos);
                fis.close();
             }
          }
       }
    }

  /**
   * unzip a file.
   * @param extractDirectory directory to extract the unzipped file(s)
   * @param inputZipFile the file to be unzipped
   * @throws IOException
   */
  public static void unzip(File extractDirectory, File inputZipFile) throws IOException, FileNotFoundException
  {     
     // The streams are not closed here, so the file handle stays open after unzip returns.
     FileInputStream fis = new FileInputStream(inputZipFile);
     ZipInputStream zis = new ZipInputStream(fis);
     
     // Do the work
     FileUtil.unzip(extractDirectory, zis);
  }
  
  public static void unzipSingleZipEntry(File extractDirectory, ZipInputStream zis, ZipEntry ze)
  throws IOException, FileNotFoundException {
     
     if (extractDirectory == null) {
        // A null directory is reported as missing, not as an argument error.
        throw new FileNotFoundException("Directory " + extractDirectory + " does not exist, can't unzip ");
     }
     if (!extractDirectory.exists()) 
     {
        // Make it if it does not exist
        boolean b = extractDirectory.mkdir();
        if (!b) {
           throw new FileNotFoundException("Directory " + extractDirectory + " does not exist, unable to make it, can't unzip ");
        }
     } 
     if (!extractDirectory.isDirectory()) {
        throw new IOException(extractDirectory.getAbsolutePath() + " is not a directory"); 
     }

     if (ze != null) {
        // Entry names may use either separator, so they are converted before they are joined to
        // the target directory.
        String zeName = FileUtil.fixSeparatorsForPlatform(ze.getName());  
        // Entry paths that resolve outside the directory raise IOException before any file is
        // written.
        File file =  FileUtil._entryFile(extractDirectory, zeName);
  
        FileUtil._makeDirectoriesForFile(file);
  
        FileOutputStream fos = new FileOutputStream(file);
        // ZipInputStream reads end at the entry's end, so this copies only the current entry.
        FileUtil.copyStream(zis, fos);
        fos.close();
        zis.closeEntry();
     }
  }
  
  public static void unzip(File extractDirectory, ZipInputStream zis) throws IOException, FileNotFoundException
  {
     if (extractDirectory == null) {
        throw new FileNotFoundException("Directory " + extractDirectory + " does not exist, can't unzip ");
     }
     if (!extractDirectory.exists()) 
     {
        // Make it if it does not exist
        boolean b = extractDirectory.mkdir();
        if (!b) {
           throw new FileNotFoundException("Directory " + extractDirectory + " does not exist, unable to make it, can't unzip ");
        }
     } 
     if (!extractDirectory.isDirectory()) {
        throw new IOException(extractDirectory.getAbsolutePath() + " is not a directory"); 
     }

     ZipEntry ze = zis.getNextEntry();
     while(ze != null) {
        String zeName = FileUtil.fixSeparatorsForPlatform(ze.getName());  
        File file =  FileUtil._entryFile(extractDirectory, zeName);

        FileUtil._makeDirectoriesForFile(file);

        if (ze.isDirectory()) {
           file.mkdirs();
           ze = zis.getNextEntry();
           continue;
        }
        FileOutputStream fos = new FileOutputStream(file);
        FileUtil.copyStream(zis, fos);
        fos.close();
        zis.closeEntry();
        ze = zis.getNextEntry();
     }

  }
  private static File _entryFile(File extractDirectory, String zeName) throws IOException
  {
     File file = new File(extractDirectory.getAbsolutePath() + CommonConstants.SEP + zeName);
     String base = extractDirectory.getCanonicalPath();
     String target = file.getCanonicalPath();
     // The trailing separator stops a sibling such as "/out2" from passing as inside "/out".
     String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
     if (!target.equals(base) && !target.startsWith(basePrefix)) {
        throw new IOException("Zip entry " + zeName + " is outside of " + extractDirectory.getAbsolutePath());
     }
     return file;
  }

  private static boolean _makeDirectoriesForFile(File f)
  {
     if (f != null && !f.exists()) { 
        // Parents are made by splitting at SEP, walking up recursively and then making each level
        // from the top down.
        String relativePath = relativePath(f.getAbsolutePath());
        if (relativePath.length() == 0) {
           return true;
        }
        File parent = new File(relativePath);
        if (!parent.exists()) {
           boolean b = FileUtil._makeDirectoriesForFile(parent);
           if (!b) {
              return b;
           }
           // The result only reflects this last mkdir; if the leaf's parent existed the method
           // returns true straight away.
           return parent.mkdir();
        }
     } else {
        return true;
     }
     return true;
  }
  
  public static void copyStream(InputStream in, OutputStream out) throws IOException 
  {

          byte[] buf = new byte[FileUtil._BUFFER_SIZE];
         
          int i = 0;
          // Copies until end of stream without closing or flushing either side; the caller owns
          // both streams.
          while((i = in.read(buf))!=-1) {
              out.write(buf, 0, i);
          }        
  }
  
  public static String readFile(File file) throws IOException
  {
     if(!file.exists()) {
        throw new FileNotFoundException("Could not find file " + file.getAbsolutePath());
     }
     String line;
     // The reader is never closed.
     BufferedReader br = new BufferedReader(new FileReader(file));  
     line = br.readLine();    
     StringBuffer sb = new StringBuffer();
     while(line != null) {
        // Every line, including the last, ends with '\n' whatever the original line endings were.
        sb.append(line).append('\n');
        line = br.readLine();
     }
     return sb.toString();
  }



   /**
    * Delete directory and all its files. If one file  or directory  fails to be deleted it resumes with deleting others. 
    * 
    * @param dir
    * @return true if all files are deleted otherwise false. 
    */
   public static boolean deleteDirectory(File dir) 
   {
      // A missing path or a plain file gives false and nothing is deleted.
      if (!dir.isDirectory()) {
        return false;
      }
      
      // A listing that fails returns null, which throws here.
      File [] fileA = dir.listFiles();
      
      int len = fileA.length;
      boolean retVal = true;
      boolean b = true;
      for (int i = 0; i < len; i++)
      {
         File f = fileA[i];
         if (f.isDirectory()) {
            b = FileUtil.deleteDirectory(f);
         } else {
            b = f.delete();
         }
         if (!b) {
            retVal = false;
         }
      }
      
      // The directory itself is deleted last; this fails if any child was left behind.
      b = dir.delete();
      if (!b) {
         retVal = false;
      }
      return retVal;
   }
   
   public static URL fileToURL(File F) 
   throws MalformedURLException, IOException {
      // The path is put into the URL as is, so on Windows there is no leading slash and spaces are
      // not escaped.
      return new URL("file:" + F.getCanonicalPath());
   }
   
   
  /**
   * Non-recursively create a file. If the "createParentFlag" is true
   * and the parent directory of the file doesn't exist, it is created
   * first. Otherwise the file is created directly, which fails when
   * the parent directory does not exist.
   *
   * @param file The File object to create.
   * @param createParentFlag If true create parent directory.
   *
   * @return Success (True) or Fail (False).
   * @throws SecurityException If you can't read or write to it.
   * @throws IllegalArgumentException Invalid file object.
   */

  public static boolean create(final File file, final boolean createParentFlag)
                      throws SecurityException, IllegalArgumentException {

    boolean rc = true;

    if (file == null)
      throw new IllegalArgumentException("File object cannot be null");

    // An existing file counts as success and is left untouched.
    if (!file.exists()) {
      rc = false;
      final File parent = file.getParentFile();

      // Parents are made only when the flag is set and they are missing; otherwise createNewFile
      // fails with IOException, giving false.
      if ( (createParentFlag == true)
          && (parent != null)
          && (parent.exists() == false)) {

        rc = parent.mkdirs();
        if (rc) {
          try {
            rc = file.createNewFile();
          }
          catch (final IOException ex) {
            rc = false;
          }
        }
      }
      else {
        try {
          rc = file.createNewFile();
        }
        catch (final IOException ex) {
          rc = false;
        }
      }
    }

    return rc;
  }

   public static void main() 
   {
      FileUtil.main(new String[0]);
   }
   
   public static void main(String[] args)
   {
      if (args.length == 2)
      {
         File[] files = File.listRoots();
         for (int i = 0; i < files.length; i++)
         {
            System.out.println("Root: " + files[i]);
         }
         
         System.out.println("Here: " + (new File(".")).getAbsolutePath());
         System.out.println("copy: " + FileUtil.copy(new File(args[0]), new File(args[1])));
         System.exit(0);
      }
      
      try {
         // With anything but two arguments this runs a zip then unzip round trip on fixed local
         // paths.
         File dir = new File("D:/S3/java/Server/Universe_Home");
         File zipFile = new File("D:/tmp/ziptest/export.zip");
         FileUtil.zipDirectory(dir, zipFile);   
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      try {
         File dir = new File("D:/tmp/ziptest/unzip");
         File zipFile = new File("D:/tmp/ziptest/export.zip");
         FileUtil.unzip(dir, zipFile);   
      } catch (Exception ex) {
         ex.printStackTrace();
      }
    
      String name = "/foo/bar/MEService.ser";
      System.out.println("Unix-style name: " + name + 
            " converted to this platform: "
         + FileUtil.fixSeparatorsForPlatform(name));
   }
   
}
