package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <P>
 * Provides the utility methods for directory manipulation.
 * 
 */
public class DirUtil {

	//------------------------------------------------------------------------
    //                              CLASS VARIABLES
    //------------------------------------------------------------------------
	private static final String NL = "\n";
	/**
	 * Passed as the justify argument to prettyFormat. Any value other than RIGHT or LEFT makes
	 * prettyFormat throw whenever padding or truncation is needed.
	 */
	private static final int RIGHT = 0;
	private static final int LEFT = 1;
	private static final DebugTag _TAG = CommonConstants.UTIL_TAG;

	//------------------------------------------------------------------------
    //                             CLASS METHODS
    //------------------------------------------------------------------------
	/*-------------------------------------------------------------------------
	                                DIR/FILE ACTIONS
	-------------------------------------------------------------------------*/
	/**
	 * Create directories/files.
	 * 
	 * @param  pathNameList A list of directories/files names.
	 * @param  createParentFlag If <code>true</code> it will create all the 
	 *         parent directories.
	 * @return <code>true</code> if all directories/files are created.
	 * @throws SecurityException When there is a security.
	 * @throws IllegalArgumentException When names is <code>null</code>.
	 */
	public static boolean create(List pathNameList, boolean createParentFlag)
						 throws SecurityException, IllegalArgumentException
	{
		if (pathNameList == null) {
			throw new IllegalArgumentException(
					  "The name list cannot be null");
		}
		// Every element must be a String. Any other type fails here with a ClassCastException
		// before anything is created.
		String[] names = new String[pathNameList.size()];
		for (int i = 0; i < pathNameList.size(); i++) {
			names[i] = (String) pathNameList.get(i);
		}
		return create(names, createParentFlag); 

	}	 	
	/**
	 * Create directories/files.
	 * 
	 * @param  pathNames An array of directory/file names.
	 * @param  createParentFlag If <code>true</code> it will create all the 
	 *         parent directories.
	 * @return <code>true</code> if all directories/files are created.
	 * @throws SecurityException When there is a security.
	 * @throws IllegalArgumentException When names is <code>null</code>.
	 */
	public static boolean create(String[] pathNames, boolean createParentFlag)
						 throws SecurityException, IllegalArgumentException
	{
		boolean rc = true;
		if (pathNames == null) {
			throw new IllegalArgumentException(
					  "The names array cannot be null");
		}
		for (int i = 0; i < pathNames.length; i++) {
			// The &= keeps the loop going after a failure, so every name is attempted and the
			// result is false if any one failed. An empty array returns true.
			rc &= create(pathNames[i], createParentFlag);

		}
		return rc;
	}	 	
	
	/**
	 * Create a directory/file.
	 * 
	 * @param  pathName The name of a directory/file.
	 * @param  createParentFlag If <code>true</code> it will create all the 
	 *         parent directories.
	 * @return <code>true</code> if the directory/file is created.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean create(String pathName, boolean createParentFlag) 
						 throws SecurityException, IllegalArgumentException 
	{
		if (pathName == null) {
			throw new IllegalArgumentException(
					  "Name of directory/file cannot be null");
		}
		File file = new File(pathName);
		return create(file, createParentFlag);
	}
	
	/**
	 * Create a directory/file.
	 * 
	 * @param  file The directory/file object.
	 * @param  createParentFlag If <code>true</code> it will create all the 
	 *         parent directories.
	 * @return <code>true</code> if the directory/file is created.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When File object is <null>.
	 */
	public static boolean create(File file, boolean createParentFlag) 
						 throws SecurityException, IllegalArgumentException 
	{
		boolean rc = false;
		if (file == null) {
			throw new IllegalArgumentException("File object cannot be null");
		}

		// An existing path counts as success whether it is a file or a directory. This method only
		// ever makes directories, never plain files.
		if (file.exists() == true) {
			rc = true;
		}
		else if (createParentFlag) {
			// mkdirs also creates missing parents. Without the flag, mkdir fails when the parent
			// does not exist.
			rc = file.mkdirs();
		}
		else {
			rc = file.mkdir();
		}
		String msg = rc ? "Successfully created: " : "Failed to create: ";
		Debug.println(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
					  msg + file.getPath());
		return rc;
	}	  
	
	/**
	 * Delete directories/files.
	 * 
	 * @param  pathNameList A list of name of directory/file.
	 * @param  recursiveFlag If <code>true</code>, it will delete all the 
	 *         files/subdirectories.
	 * @return <code>true</code> if all directories/files are deleted.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean delete(List pathNameList, boolean recursiveFlag)
						 throws SecurityException, IllegalArgumentException {
	
		if (pathNameList == null) {
			throw new IllegalArgumentException(
					  "name list (of directory/file) cannot be null");
		}
		String[] names = new String[pathNameList.size()];
		for (int i = 0; i < pathNameList.size(); i++) {
			names[i] = (String) pathNameList.get(i);
		}
		return delete(names, recursiveFlag); 
	}	
	/**
	 * Delete directories/files.
	 * 
	 * @param  pathNames An array of name of directory/file.
	 * @param  recursiveFlag If <code>true</code>, it will delete all the 
	 *         files/subdirectories.
	 * @return <code>true</code> if all directories/files are deleted.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean delete(String[] pathNames, boolean recursiveFlag)
						 throws SecurityException, IllegalArgumentException {
		boolean rc = true;
	
		if (pathNames == null) {
			throw new IllegalArgumentException(
			          "Array names of directory/file cannot be null");
		}
		for (int i = 0; i < pathNames.length; i++) {
			rc &= delete(pathNames[i], recursiveFlag); 

		}
		return rc;
	}	 
	
	/**
	 * Delete the directory/file.
	 * 
	 * @param  pathName The name of directory/file.
	 * @param  recursiveFlag If <code>true</code>, it will delete all the 
	 *         files/subdirectories.
	 * @return <code>true</code> if the directory/file is deleted.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean delete(String pathName, boolean recursiveFlag) 
						 throws SecurityException, IllegalArgumentException {
		
		if (pathName == null) {
			throw new IllegalArgumentException(
					  "Name of directory/file cannot be null");
		}
		File file = new File(pathName);
		return delete(file, recursiveFlag);
	}
	
	/**
	 * Delete the directory/file.
	 * 
	 * @param file The directory/file object.
	 * @param  recursiveFlag If <code>true</code>, it will delete all the 
	 *         files/subdirectories.
	 * @return <code>true</code> if the directory/file is deleted.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When file is <code>null</code>.
	 */
	public static boolean delete(File file, boolean recursiveFlag) 
						 throws SecurityException, IllegalArgumentException {
		boolean rc = true;
		if (file == null) {
			throw new IllegalArgumentException("File object cannot be null");
		}
		// A missing path returns false and logs nothing.
		if (file.exists() == false) {
			return false;
		}
		
		String msg = null;
		// The contents are removed first because File.delete fails on a directory that still has
		// entries. Without the recursive flag, a non-empty directory is left in place and the
		// method returns false.
		if (recursiveFlag && file.isDirectory()) {	
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				// that will delete subdirs/files
				boolean isDirBoolean = files[i].isDirectory();
				// Subdirectories recurse so that they are emptied before being removed. Plain
				// files are deleted directly.
				rc &= isDirBoolean ? delete(files[i], recursiveFlag) : 
					  files[i].delete();
				msg = rc ? "Successfully deleted file: " :
						   "Failed to delete file: ";
				// Only file results are logged here, because the recursive call logs each
				// subdirectory itself.
				if (isDirBoolean == false) {
					Debug.println(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
							  msg + files[i].getPath());
				}
			}
		}

		// The type is read before deletion, since isFile returns false once the path is gone.
		boolean isFile = file.isFile();
		boolean isDeleted = file.delete();
		rc &= isDeleted;
		if (isFile) {
			msg = isDeleted ? "Successfully deleted file: " : 
							  "Failed to delete file: ";
		}
		else {
			msg = isDeleted ? "Successfully deleted directory: " :
							  "Failed to delete directory: ";
		}

		Debug.println(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
					  msg + file.getPath());
		return rc;
	}
	
	/*-------------------------------------------------------------------------
	                                 BOOLEAN METHODS
	-------------------------------------------------------------------------*/

	/**
	 * Check whether the application can read the file.
	 * 
	 * @param  name If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the application can read the file, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */	public static boolean canRead(String name) 
						 throws SecurityException, IllegalArgumentException {
		
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return canRead(new File(name));
	}
	
	/**
	 * Check whether the application can read the file.
	 * 
	 * @param  file If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the application can read the file, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 */	
	public static boolean canRead(File file) throws SecurityException {
		
		// A null File yields false instead of an exception, unlike the String overload, which
		// throws.
		return file == null ? false : file.canRead();
	}
	
	/**
	 * Check whether the application can modify the file.
	 * 
	 * @param  name If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the application can modify the file, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>. 
	 */
	public static boolean canWrite(String name) 
						 throws SecurityException, IllegalArgumentException {
		
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return canWrite(new File(name));
	}
	
	/**
	 * Check whether the application can modify the file.
	 * 
	 * @param  file If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the application can modify the file, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 */
	public static boolean canWrite(File file) throws SecurityException {
		
		return file == null ? false : file.canWrite();
	}
	
	/**
	 * Check whether the file/directory exists.
	 * 
	 * @param  name If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the file/directory exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean exists(String name) 
						 throws SecurityException, IllegalArgumentException {

		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return exists(new File(name));
	}
	
	/**
	 * Check whether the file/directory exists.
	 * 
	 * @param  file If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the file/directory exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 */
	public static boolean exists(File file) throws SecurityException {
		
		return file == null ? false : file.exists();
	}
	
	/**
	 * Check whether the directory exists.
	 * 
	 * @param  name If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the directory exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean isDirectory(String name) 
						 throws SecurityException, IllegalArgumentException {

		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return isDirectory(new File(name));
	}	

	/**
	 * Check whether the directory exists.
	 * 
	 * @param  file If a directory, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the directory exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 */
	public static boolean isDirectory(File file) throws SecurityException {
		
		return file == null ? false : file.isDirectory();
	}
	
	/**
	 * Check whether the file exists.
	 * 
	 * @param  name If a file, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the file exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static boolean isFile(String name) 
						 throws SecurityException, IllegalArgumentException {

		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return isFile(new File(name));
	}
	
	/**
	 * Check whether the file exists.
	 * 
	 * @param  file If a file, then it depends on the underlying file 
	 *         system.
	 * @return <code>true</code> if the file exists, 
	 *         <code>false</code> otherwise.
	 * @throws SecurityException When there is a security problem.
	 */
	public static boolean isFile(File file) throws SecurityException {
		
		return file == null ? false : file.isFile();
	}
	
	/**
	 * Find out when the file was last modified.
	 * 
	 * @param  name The name of the file.
	 * @return The last modified time in milliseconds.
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When name is <code>null</code>.
	 */
	public static long lastModified(String name) 
						throws SecurityException, IllegalArgumentException {

		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return lastModified(new File(name));
	}
	
	/**
	 * Find out when the file was last modified.
	 * 
	 * @param  file The file.
	 * @return The last modified time in milliseconds.
	 * @throws SecurityException When there is a security problem.
	 */
	public static long lastModified(File file) throws SecurityException {
	
		// A null File gives 0, the same value File.lastModified gives for a missing path.
		return file == null ? 0 : file.lastModified();

	}
	
	/**
	 * Delete the files that meet the file filter criteria.
	 * 
	 * @param  name The name of the file/directory from which the files will be deleted
	 * @param  filter A filter used to select files
	 * @param  recursive If <code>true</code>, then it will traverse down the directory
	 * @return <code>true</code> if the files was successfully deleted
	 * @throws SecurityException When there is a security problem
	 * @throws IllegalArgumentException When path name is <code>null</code> 
	 */
	public static boolean deleteFilesFromDirectory(String name, FileFilter filter, boolean recursive) 
						throws SecurityException, IllegalArgumentException {

		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return deleteFilesFromDirectory(new File(name), filter, recursive);
	}	
	/**
	 * Delete the files
	 * 
	 * @param  file The file/directory from which the files will be deleted
	 * @param  filter A filter used to select files
	 * @param  recursive If <code>true</code>, then it will traverse down the directory
	 * @return <code>true</code> if the files was successfully deleted
	 * @throws SecurityException When there is a security problem
	 */
	public static boolean deleteFilesFromDirectory(File file, FileFilter filter, boolean recursive)
		                throws SecurityException 
	{
		// rc is never updated, so the result is true no matter how many deletions failed. Failures
		// show only in the debug log.
		boolean rc = true;
		if (file != null) {
			List fileList = listFilesFromDirectory(file, filter, recursive);
			
			if (fileList != null && fileList.size() > 0) {
			
				Iterator itr = fileList.iterator();
				while (itr.hasNext()) {
					File f = (File) itr.next();
					
					// The list also holds the starting directory and any subdirectories. Only
					// plain files are removed, and the directory tree stays.
					if (f.isFile()) {
						boolean deleteOK = f.delete();
						String msg = deleteOK ? "Successfully deleted file: " :
			  							"Failed to delete file: ";
						Debug.println(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, msg+ f.getPath());
					}		
				}
			}
		}
		return rc;
	}
	
	/**
	 * List all files
	 * 
	 * @param  file A file object
	 * @param  filter A filter used to select files
	 * @param  recursive If <code>true</code>, then it will traverse down the directory
	 * @return The file list
	 * @throws SecurityException When there is a security problem
	 */
	public static List listFilesFromDirectory(File file, FileFilter filter, boolean recursive)
		                throws SecurityException 
	{
		List fileList = new ArrayList();
		if (file == null || file.exists() == false) {
			return fileList;
		}
		
		// The starting node itself is the first entry. An existing path therefore never yields an
		// empty list, and a plain file yields a list holding just itself.
		fileList.add(file);
		if (file.isDirectory()) {
			// The filter is applied only to children, never to the starting node. A subdirectory
			// rejected by the filter is neither listed nor entered.
			File[] files = file.listFiles(filter);
		
			for (int i = 0; i < files.length; i++) {
				// When not recursive, subdirectories are listed as entries but not descended into.
				if (files[i].isDirectory() && recursive) {
					fileList.addAll(listFilesFromDirectory(files[i], filter, recursive));
		         }
				else {
					fileList.add(files[i]); 
				}
			}
		}
		return fileList;
	}	

	/**
	 * List all files from a directory using the default filter and recursive flag of true.
	 * 
	 * @param sourceNodePathName The source node path name
	 * @return The file list
	 * @throws SecurityException When there is a security problem
	 * @throws IllegalArgumentException When file node path name is <code>null</code> or has zero
	 *         length
	 */
	public static List listFilesFromDirectory(String sourceNodePathName)
					   throws SecurityException, IllegalArgumentException
	{
		if (sourceNodePathName == null || sourceNodePathName.length() == 0) {
			throw new IllegalArgumentException(
					  "source node path name can not be null or has zero length");
		}
		return listFilesFromDirectory(new File(sourceNodePathName), null, true);
	}

	/**
	 * write file listings
	 * 
	 * @param dir The base directory
	 * @param writer The writer to write the output
	 * @param recursive The recursive flag
	 * @throws SecurityException
	 * @throws IllegalArgumentException When the base directory is <code>null</code>
	 */
	public static void writeFileListing(File dir, Writer writer, boolean recursive)
			           throws SecurityException, IllegalArgumentException
	{	
		if (dir == null) {
			throw new IllegalArgumentException("Base directory can not be null");
		}
		int numFiles = 0;
		int numDirs = 0;
		long totalFileSize = 0;
		List listFiles = listFilesFromDirectory(dir, null, recursive);
		StringBuffer sb = null;

		DateFormat df = new SimpleDateFormat("MM/dd/yyyy  hh:mm a ");
		// "#,#00" groups thousands and pads to at least two digits. For example, 5 becomes "05"
		// and 1234567 becomes "1,234,567".
		NumberFormat nf = new DecimalFormat("#,#00");

		int rw = 0; // read and write flags
		
		for (int i = 0; i < listFiles.size(); i++) {
			// Reset for each entry so that the permission column width is computed per file.
			rw = 0;
			File f = (File) listFiles.get(i);
			Date d = new Date(f.lastModified());
			sb = new StringBuffer();
			sb.append(df.format(d));
	
			if (f.isDirectory()) {
				sb.append("            <DIR>  ");
				numDirs++;
			}
			else {
				numFiles++;
				totalFileSize += f.length();
				sb.append("-");
				if (f.canRead()) {
					sb.append("r");
					rw++;
				}
				if (f.canWrite()) {
					sb.append("w");
					rw++;
				}
				// Pads the permission column to a fixed width of three characters after "-". For
				// example: "-rw", "-r " followed by a space, or "-" followed by two spaces.
				if (rw == 0) {
					sb.append("  ");
				}
				else if (rw == 1) {
					sb.append(" ");
				}
				// The size is right-aligned in 15 columns. A longer formatted number keeps only
				// its last 15 characters.
				sb.append(" ").append(prettyFormat(nf.format(f.length()),
						  15,
		                  RIGHT));
			}
			
			sb.append(" ").append(f.getPath()).append(NL);

			// A write failure is printed and the listing continues with the next entry.
			try {
				writer.write(sb.toString());
				writer.flush();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	
		// The counts include the starting directory itself, because the list holds it. Directories
		// add nothing to totalFileSize.
		sb = new StringBuffer();
		sb.append(prettyFormat(nf.format(numFiles), 10, RIGHT)).
		   append(" File(s)");
		sb.append(prettyFormat(nf.format(totalFileSize), 22, RIGHT));
		sb.append(NL);
		try {
			writer.write(sb.toString());
			writer.flush();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		sb = new StringBuffer();
		sb.append(prettyFormat(nf.format(numDirs), 10, RIGHT)).
		   append(" Dir(s)");
		sb.append(NL);
		try {
			writer.write(sb.toString());
			writer.flush();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		} 
	}

	/**
	 * Format a right justified (with a length) string
	 * @param s The number string
	 * @param size The length of the string
	 * @param justify_right_or_left The justification flag. Use it with 
	 *        DirUtil.RIGHT and DirUtil.LEFT flags. if set to DirUtil.RIGHT
	 *        then it will justify to the right, otherwise it will justify to
	 *        left
	 * @return The pretty number string
	 * @throws IllegalArgumentException if justify_right_or_left != DirUtil.RIGHT and
	 *         justify_right_or_left != DirUtil.LEFT
	 */
	public static String prettyFormat(String s, int size, int justify_right_or_left)
		   throws IllegalArgumentException
	{
		String rcString = null;
		
		// An equal length returns s unchanged, even for an invalid justify value. Examples: ("42",
		// 5, RIGHT) gives "   42"; ("123456", 4, RIGHT) gives "3456"; ("123456", 4, LEFT) gives
		// "1234".
		if (size == s.length()) {
			rcString = s;
		}
		else if (size < s.length()) {
			if (justify_right_or_left == LEFT) {
				rcString = s.substring(0, size);
			} 
			else if (justify_right_or_left == RIGHT) {			
				// RIGHT keeps the trailing characters, so the low-order digits of a number survive
				// truncation.
				rcString = s.substring(s.length()-size, s.length());
			} 			
			else {
				throw new IllegalArgumentException("Invalid Parameter: justify = "+ justify_right_or_left);
			}

		}
		else { // size > s.length
		  	// This holds exactly size minus the length of s spaces. For example, size 10 and
		  	// "1,234" give five spaces.
		  	char[] padding = new char[size - s.length()];
			for (int i = 0; i < padding.length; i++) {
				padding[i] = ' ';
			}
			
			StringBuffer sb = new StringBuffer();	
			if (justify_right_or_left == LEFT) {
				sb.append(s).append(padding);
			}
			else if (justify_right_or_left == RIGHT) {			
				sb.append(padding).append(s);
			} 			
			else {
				throw new IllegalArgumentException("Invalid Parameter: justify = "+ justify_right_or_left);
			}
			rcString = sb.toString();
		}
		return rcString;
	}

	/**
	 * Duplicate a source node and all its children to the destination node.
	 * The source and destination nodes are directories. 
	 * The directory structures are identical.
	 * If the destination node does not exist, then it will create it.
	 *  
	 * @param sourceNodePathName The path name of source node.
	 * @param destNodePathName   The path name of destination node.
	 * @return <code>true</code> if all files were created/copied
	 * @throws SecurityException When there is a security problem.
	 * @throws IllegalArgumentException When file node path name is <code>null</code> or has zero
	 *         length.
	 */
	public static boolean dupNode(String sourceNodePathName, String destNodePathName)
		                  throws SecurityException, IllegalArgumentException
	{
		return dupNode(sourceNodePathName, destNodePathName, true);
	}
	
	/**
     * Duplicate a source node and all its children to the destination node.
     * The source and destination nodes are directories. 
     * The directory structures are identical.
     * If the destination node does not exist, then it will create it.
	 * 
	 * @param sourceNodePathName The path name of source node
	 * @param destNodePathName The path name of destination node
	 * @param createDestDirFlag if <code>true</code>, then it will create the destination node if it
	 *        does not exist. 
	 * @return <code>true</code> if all files were created/copied
	 * @throws SecurityException When there is a security problem
	 * @throws IllegalArgumentException When file node path name is <code>null</code> or has zero
	 *         length
	 */
	public static boolean dupNode(String sourceNodePathName, String destNodePathName, 
		 						  boolean createDestDirFlag)
		                  throws SecurityException, IllegalArgumentException
	{
		if (sourceNodePathName == null || destNodePathName == null ||
			sourceNodePathName.length() == 0 || destNodePathName.length() == 0) 
		{
			throw new IllegalArgumentException("source and destination node name can not be " +
											   "null or has zero length");
		}
		return dupNode(new File(sourceNodePathName), new File(destNodePathName), 
					   createDestDirFlag);
	}

	/**
     * Duplicate a source node and all its children to the destination node.
     * The source and destination nodes are directories. 
     * The directory structures are identical.
     * If the destination node does not exist, then it will create it.
	 * @param sourceNode The source node
	 * @param destNode The destination node
	 * @return <code>true</code> if all files were created/copied
	 * @throws SecurityException When there is a security problem
	 * @throws IllegalArgumentException When file node path name is <code>null</code> or has zero
	 *         length
	 */
	public static boolean dupNode(File sourceNode, File destNode)
		                  throws SecurityException, IllegalArgumentException
	{
		return dupNode(sourceNode, destNode, true);
	}
	
	/**
     * Duplicate a source node and all its children to the destination node.
     * The source and destination nodes are directories. 
     * The directory structures are identical.
     * If the destination node does not exist, then it will create it.
	 * @param sourceNode The source node
	 * @param destNode The destination node
	 * @param createDestDirFlag if <code>true</code>, then it will create the destination node if it
	 *        does not exist. 
	 * @return <code>true</code> if all files were created/copied
	 * @throws SecurityException When there is a security problem
	 * @throws IllegalArgumentException When file node path name is <code>null</code> and createDestDirFlag
	 *         is <code>true</code>
	 */
	public static boolean dupNode(File sourceNode, File destNode, boolean createDestDirFlag)
		               throws SecurityException, IllegalArgumentException
	{
		boolean rc = true;
		// A missing source returns false without touching the destination.
		if (sourceNode.exists() == false) {
			return false;
		}
		if (sourceNode.isDirectory() == false) {
			throw new IllegalArgumentException("The source node: " + sourceNode.getName() + 
							" is not a directory");
		}
		if (destNode.exists() == false) {
			if (createDestDirFlag) {
				// The result of mkdirs is not checked here. A failure shows up only when the child
				// directories are created below.
				destNode.mkdirs();
			}
			else {
				throw new IllegalArgumentException("Destination directory (" + destNode.getPath() +
												   ") is not exist");
			}
		} 
		
		// Only subdirectories are recreated. Plain files in the source are not copied by this
		// method.
		File[] files = sourceNode.listFiles();
		for (int i = 0; i < files.length ; i++) {
			if (files[i].isDirectory()) {
				String dirName = files[i].getName();
				String newPathName = destNode.getPath() + File.separator + dirName;
				File newDir = new File(newPathName);
				// Stops at the first directory that is neither present nor created. No further
				// siblings are processed.
				rc &= newDir.isDirectory() || newDir.mkdirs();
				if (rc == false) {
					return rc;
				}
			    rc &= dupNode(files[i], newDir, createDestDirFlag);
			}
		}
		return rc;
	}	
	
    /**
     * Create/Copy a source node to the destination node.
     * The source and destination nodes can be either directories or files.
     * 
     * Note: This method relies on the java.io.File.createNewFile to perform the main underlying functionality.
     * If java.io.File.createNewFile can not detect the existence of a file, then it will overwrite the
     * existing file.
     * 
     * <br><br>Node types and states<br>
     * <ul>
     * <li>If the source node does not exist, then it will return false.</li>
     * <li>If the source node is a file and the destination node does not exist, 
     *     then it will create the destination node and copy the content.</li>
     * <li>If the source node is a file and the destination node is also a file,
     *     then it will copy the content to the destination node.</li>
     * <li>If the source node is a file and the destination node is a directory,
     *     then it will copy that file to the destination directory.</li>
     * <li>If the source node is a directory and the destination node does not exist,
     *     then it will create that node and copy all the content under source node to
     *     the destination node.</li>
     * <li>If the source node is a directory and the destination node is also a directory,
     *     then it will copy all child nodes of source node to the destination directory.</li>
     * <li>If the source node is a directory and the destination node is a file,
     *     then it will throw an <code>IllegalArgumentException</code>.</li>
     *     
     * @param sourceNodePathName The path name of source node
     * @param destNodePathName The path name of destination node
     * @param filter The file filter
     * @param overWriteFlag If <code>true</code>, then it will override the destination file 
     *                      if the destination node contains the source node name. 
     *                      Otherwise, it will not override.
     * @return <code>true</code> if all files were created/copied
     * @param recursive The recursive flag.  Will only go down directories if recursive is <code>true</code>.
     * @throws SecurityException When there is a security violation
     * @throws IllegalArgumentException if destination is a file and source is a directory
     */
	public static boolean copy(String sourceNodePathName, String destNodePathName, FileFilter filter, boolean overWriteFlag, boolean recursive) 
	{
		if (sourceNodePathName == null || destNodePathName == null ||
			sourceNodePathName.length() == 0 || destNodePathName.length() == 0) 
		{
			throw new IllegalArgumentException("source and destination path names cannot be " +
											   "null or have a zero length");
		}	
		return copy(new File(sourceNodePathName), new File(destNodePathName), 
					filter, overWriteFlag, recursive);
	}
	
    /**
     * Create/Copy a source node to the destination node.
     * The source and destination nodes can be either directories or files.
     * 
     * Note: This method relies on the java.io.File.createNewFile to perform the main underlying functionality.
     * If java.io.File.createNewFile can not detect the existence of a file, then it will overwrite the
     * existing file.
     * 
     * <br><br>Node types and states<br>
     * <ul>
     * <li>If the source node does not exist, then it will return false.</li>
     * <li>If the source node is a file and the destination node does not exist, 
     *     then it will create the destination node and copy the content.</li>
     * <li>If the source node is a file and the destination node is also a file,
     *     then it will copy the content to the destination node.</li>
     * <li>If the source node is a file and the destination node is a directory,
     *     then it will copy that file to the destination directory.</li>
     * <li>If the source node is a directory and the destination node does not exist,
     *     then it will create that node and copy all the content under source node to
     *     the destination node.</li>
     * <li>If the source node is a directory and the destination node is also a directory,
     *     then it will copy all child nodes of source node to the destination directory.</li>
     * <li>If the source node is a directory and the destination node is a file,
     *     then it will throw an <code>IllegalArgumentException</code>.</li>
     * 
     * @param sourceNode The source node
     * @param destNode The destination node
     * @param filter The file filter
     * @param overWriteFlag If <code>true</code>, then it will override the destination file 
     *                      if the destination node contains the source node name. 
     *                      Otherwise, it will not override.
     * @param recursive The recursive flag.  Will only go down directories if recursive is <code>true</code>.
     * @return <code>true</code> if all files were created/copied
     * @throws SecurityException When there is a security violation
     * @throws IllegalArgumentException if destination is a file and source is a directory
     */
	public static boolean copy(File sourceNode,
							   File destNode,
							   FileFilter filter,
							   boolean overWriteFlag, 
							   boolean recursive) 
	{
		boolean rc = true;
		// A missing source returns false and creates nothing.
		if (sourceNode.exists() == false) {
			return false;
		}
		if (sourceNode.isFile()) {
			if (destNode.exists() == false) {
				// An empty destination file is created first. The recursive call then reaches the
				// file-to-file branch with overwrite set, so the content is copied into it.
				rc &= createNewFile(destNode);
				if (rc == false) {
					return rc;
				}
				rc &= copy(sourceNode, destNode, filter, true, recursive);
				return rc;  
			}
			else if (destNode.isFile() == false) {// is dir
				// With a directory as the destination, the file is placed inside it under the
				// source file's own name.
				File newFile = new File(destNode.getPath() + File.separator +
	                                    sourceNode.getName());
				boolean existed = newFile.exists();
				rc &= createNewFile(newFile);
				if (rc == false) {
					return rc;
				}
				rc &= copy(sourceNode, newFile, filter, overWriteFlag || !existed, recursive);
				return rc;
			}
			else { // dest is a file
				// With overWriteFlag false, an existing destination file is left untouched and the
				// method still returns true.
				if (overWriteFlag) {
					return copyFile(sourceNode, destNode);
				}
			}
		}
		else { // source is a dir
			if (destNode.isFile()) {
				throw new IllegalArgumentException(sourceNode.getPath() +
												   " is directory and " + 
												   destNode.getPath() +
												   " is a file"); 
			}
			else if (destNode.exists() == false) {
				rc &= destNode.mkdirs();
				if (rc == false) {
					Debug.println(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
					  "Failed to make directory: " + destNode.getPath());
					return rc;
				}
			}
			// The filter is applied to the children at every level, not to sourceNode itself.
			File[] files = sourceNode.listFiles(filter);
			for (int i = 0; i < files.length ; i++) {
				String dirName = files[i].getName(); 
				String newPathName = destNode.getPath() + File.separator  + dirName;
				if (files[i].isDirectory()) { // dir
					// When not recursive, subdirectories are skipped entirely and are not even
					// created in the destination.
					if (recursive) {
						File newDir = new File(newPathName);
						rc &= newDir.isDirectory() || newDir.mkdirs();
						if (rc == false) {
							return rc;
						}
						rc &= copy(files[i], newDir, filter, overWriteFlag, recursive);
						if (rc == false) {
							return rc;
						}
					}
				}
				else { // is file
                   File newFile = new File(newPathName);
                   boolean existed = newFile.exists();
                   rc &= createNewFile(newFile);
                   if (rc == false) {
                       return rc;
                   }
                   // Files found under a source directory are always copied when new. An existing
                   // file of the same name is replaced only when the caller's overWriteFlag is
                   // true.
                   rc &= copy(files[i], newFile, filter, overWriteFlag || !existed, recursive);
				}
			}
		}		
		return rc;
	}
	
	/**
	 * Copy a single file from the source to the destination
	 * @param src The source file
	 * @param dest The destination file
	 * @return <code>true</code> if the source file was copied to the destination file
	 */
	public static boolean copyFile(File src, File dest) {
		try {
			FileUtil.copyFile(src, dest);
			return true;
		}
		catch (IOException ioe) {
			// An I/O failure is logged and reported as false rather than thrown.
			Debug.printStackTrace(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
			  "Failed to copy file: " + src.getPath() + " " + dest.getPath(), ioe);
		}
		return false;
	}
	
	public static boolean createNewFile(File f) {
		try {
			// The boolean result of createNewFile is ignored. A file that already exists still
			// counts as success, and only an IOException gives false.
			f.createNewFile();
			return true;
		}
		catch (IOException ioe) {
			Debug.printStackTrace(Debug.INFORMATIONAL, CommonConstants.UTIL_TAG, 
			  "Failed create a new file: " + f.getPath());
		}
		return false;
	}
	
	/**
     * Get file size of a file.  Return the size of the file if
     * the node is a file. If the node is a directory, then it
     * will compute and return the size of all files under the
     * directory (recursively)
     *
     * @param file The node (file or directory)
     * @param filter The file filter
     * @param recursiveFlag If <code>true</code>, then it will traverse down the directory hierarchy
     * @return The size of the file or directory (if applicable)
     * @throws SecurityException When there is a security problem
	 */
	public static long getSize(File file, FileFilter filter, boolean recursiveFlag) throws SecurityException {
		
		long sum = 0;
		int numberDir = 0; //keep track of the number of directory in the directory
		int numberFile = 0; //keep track of the number of files in the directory
		
		String methodName = "DirUtil.getSize()";
		// Either file or filter may be null; the log message then shows null for it.
		Debug.println(Debug.INFORMATIONAL, _TAG,
		  "Entering " + methodName + ": ( file: " + (file == null ? null : file.getPath()) + 
		  ", filter: " + (filter == null ? null : filter.getDescription()) + ", recursive: " + recursiveFlag  + " )");
		
		if (file == null) {
			sum=0L;
		}
		// A missing path is not a file and falls through to the listing, which returns an empty
		// list for it. The sum is then 0.
		else if (file.isFile()) {
			if (file.exists()) {
				sum = file.length();
			}
			else //does not exist
			{
				sum=0L;
			}
		}
		else {
			// The list includes the root and every listed directory. Their File.length values,
			// which depend on the platform, are added to the sum along with the file sizes.
			List flist = listFilesFromDirectory(file, filter, recursiveFlag);
			File f = null;
			for (int i=0; i<flist.size(); i++)
			{
				f = (File) flist.get(i);
				//skip entries that no longer exist
				if (f.exists())
				{
					sum += f.length();
					if (f.isDirectory())
					{
						numberDir++;
					}
					else
					{
						numberFile++;
					}
					
				}
			}
		}
		
		Debug.println(Debug.INFORMATIONAL, _TAG, "Exiting " + methodName +": There are " + 
			numberDir + " subdirectories, " + numberFile + " files. Total number of byte is " + 
			sum);
		return sum;
	}
	//------------------------------------------------------------------------
    //                             TEST METHODS
    //------------------------------------------------------------------------
	/**
	 * Test main class
	 */
	public static void main(String[] args) {
		// Raises the util tag to DEBUG and sends debug output to the console so that the listing
		// run can be traced.
		CommonConstants.UTIL_TAG.setDebugLevel(Debug.DEBUG);
		Debug.setDebugOptionEnabled(true);
		Debug.addOutputToConsole();

		OutputStreamWriter osw = new OutputStreamWriter(System.out);
		try {
			writeFileListing(new File("C:/Program Files/SANavigator3.1"), new FileWriter("C:/output.txt"), false);
		}
		catch (IOException ioe) {}
	}
}
