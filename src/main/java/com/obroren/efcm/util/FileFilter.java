package com.obroren.efcm.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Accepts directories always. Files are accepted by a lowercase extension set plus optional name
 * prefix, substring and suffix tests. In OR mode any test is enough. In AND mode the extension
 * must match and every set string must match too.
 */
public class FileFilter implements java.io.FileFilter {

	/**
	 * Used as a set of lowercase extensions without the dot. The stored value is unused.
	 */
	private Hashtable _filters = null;
	private String _beginWithString = null;
	private String _endWithString = null;
	private String _containString = null;
        private String	_description = null;
    	private String	_cacheDescription = null;
	private boolean _useExtensionsInDescription = true;

    private boolean _orOperation = true;

	/**
	 * Creates a file filter with no initial filters.
	 */
	public FileFilter() {
		_filters = new Hashtable();
	}

	/**
	 * Creates a file filter that accepts files with the given extension.
	 * Example: new FileFilter("jpg");
	 * @param extension
	 */
	public FileFilter(String extension) {
		this(extension,null);
	}

	/**
	 * Creates a file filter that accepts files with the given extension. 
	 * Example: new FileFilter("jpg", "JPEG Image Images");
	 * @param extension
	 * @param description
	 */
	public FileFilter(String extension, String description) {
		this();
		if(extension!=null) addExtension(extension);
		setDescription(description);
	}
	/**
	 * Creates a file filter that accepts files with the given extension. 
	 * Example: new FileFilter("jpg", "JPEG Image Images");
	 * @param extension
	 * @param description
	 */
	public FileFilter(String extension, String description, String beginWithString, String containString, String endWithString) {
		this();
		if(extension!=null) addExtension(extension);
		setDescription(description);

                if ( beginWithString != null)
                       setBeginWithString(beginWithString);

                if ( containString != null)
                       setContainString(containString);

                if ( endWithString != null)
                       setEndWithString(endWithString);
	}

	/**
	 * Creates a file filter from the given string array.
	 * Example: new FileFilter(new String[] {"gif", "jpg"});
	 * 
	 * Note that the "." before the extension is not needed. If 
	 * provided, it will be ignored.
	 * @param filters
	 */
	public FileFilter(String[] filters) {
		this(filters, null);
	}

	/**
	 * Creates a file filter from the given string array and description.
	 * Example: new FileFilter(new String[] {"gif", "jpg"}, "Gif and JPG Images");
	 * 
	 * Note that the "." before the extension is not needed and will be ignored.
	 * @param filters
	 * @param description
	 */
	public FileFilter(String[] filters, String description) {
		this();
		// filters must not be null.
		for (int i = 0; i < filters.length; i++) {
			// add filters one by one
			addExtension(filters[i]);
		}
		setDescription(description);
	}

	/**
	 * Add a filetype "dot" extension to filter against.
	 * <p>
	 * For example: the following code will create a filter that filters
	 * out all files except those that end in ".jpg" and ".tif":
	 * 
	 *   FileFilter filter = new FileFilter();
	 *   filter.addExtension("jpg");
	 *   filter.addExtension("tif");
	 * <p>
	 * Note that the "." before the extension is not needed and will be ignored.
	 */
	public void addExtension(String extension) {
		// extension must be non-empty, or charAt throws. Only one leading dot is stripped.
		if (extension.charAt(0) == '.')
                        extension = extension.substring(1,extension.length());

		_filters.put(extension.toLowerCase(), this);
		// The extension list is part of the description, so the cached text is dropped.
		_cacheDescription = null;
	}


	// Accept all directories and the files matching the extension and name filters.
	@Override
	public boolean accept(File file) {
		boolean rc = false;

		if ( file == null)
		   return false;

        if (file.isDirectory())
        {
        	rc = true;
        }
		else
		{
                        String fileName = getFileNameWithoudExtension(file);
                        String extension = getExtension(file);
                        // Files with no extension never match here.
                        if ( extension != null && _filters.get(extension) != null)
                        {
                            rc = true;
                        }

                        if (_orOperation)
                        {
                            if (!rc){
                               // The name tests are case-sensitive, unlike the extension test.
                               // With no extension, fileName is null and these tests are skipped.
                               if ( _beginWithString != null && fileName != null)
                                  if (fileName.startsWith(_beginWithString))
                                  {
                                     rc = true;
                                  }
                            }

                            if (!rc){
                               if ( _containString != null && fileName != null)
                                  if (fileName.indexOf(_containString) != -1)
                                  {
                                     rc = true;
                                  }
                            }

                            if (!rc){
                               if ( _endWithString != null && fileName != null)
                                  if (fileName.endsWith(_endWithString))
                                  {
                                     rc = true;
                                  }
                            }
                        }
                        else
                        {
                            //AND
                            if (rc){
                               if ( _beginWithString != null)
                                  if (fileName.startsWith(_beginWithString))
                                  {
                                     rc = true;
                                  }
                                  else
                                      rc = false;
                            }

                            if (rc){
                               if ( _containString != null)
                                  if (fileName.indexOf(_containString) != -1)
                                  {
                                     rc = true;
                                  }
                                  else
                                      rc = false;
                            }

                            if (rc){
                               if ( _endWithString != null)
                                  if (fileName.endsWith(_endWithString))
                                  {
                                     rc = true;
                                  }
                                  else
                                      rc = false;
                            }
                        }
                }
		return rc;
	}

	public String getDescription() {
		if(_cacheDescription == null)
		{
                    // Built once and reused until a setter or addExtension clears it. For example,
                    // description "Images" with jpg and gif gives "Images (.jpg, .gif)". The order
                    // follows the Hashtable enumeration and is not fixed. With no description and
                    // no extensions it gives "()".
                    if ( _description != null && !isExtensionListInDescription())
                         _cacheDescription =  _description;
                    else
                    {
                             _cacheDescription = (_description==null?"(":_description + " (");

                             // build the description from the extension list
                             Enumeration extensions = _filters.keys();
                             if(extensions.hasMoreElements())
                             {
                                    _cacheDescription += ("." + (String) extensions.nextElement());
                                    while (extensions.hasMoreElements()) {
                                            _cacheDescription += (", " + (String) extensions.nextElement());
                                    }
                             }
                             _cacheDescription += ")";
                     }
		}
		return _cacheDescription;
	}

	public void setDescription(String description) {
		_description = description;
		_cacheDescription = null;
	}

	public void setExtensionListInDescription(boolean useExtensions) {
            _useExtensionsInDescription = useExtensions;
            _cacheDescription = null;
	}

        public boolean isExtensionListInDescription() {
            return _useExtensionsInDescription;
        }

        public static String getExtension(File file) {
               String rcString = null;
                if (file != null) {
                        String filename = file.getName();
                      int i = filename.lastIndexOf('.');

                        // A dot at index 0 or at the end does not count as an extension. So
                        // ".profile" and "data." return null, while "Report.Log" returns "log".
                        if (i>0 && i<filename.length()-1) {
                                rcString = filename.substring(i+1).toLowerCase();
                        }
                }
                return rcString;
        }

        public static String getFileNameWithoudExtension(File file) {
               String rcString = null;
                if (file != null) {
                        String filename = file.getName();
                      int i = filename.lastIndexOf('.');

                        // The same dot rule as getExtension, so this returns null exactly when
                        // getExtension does. "Report.Log" gives "Report".
                        if (i>0 && i<filename.length()-1) {
                                rcString = filename.substring(0,i);
                        }
                }
                return rcString;
        }

        public void setBeginWithString(String beginWithString) {
		_beginWithString = beginWithString;
	}


	public void setContainString(String containString){
		_containString = containString;
        }

        public void setEndWithString(String endWithString){
		_endWithString = endWithString;
        }

        public void setOperationTypeAnd(){
             _orOperation = false;
        }

        public void setOperationTypeOr(){
             _orOperation = true;
        }

       /**
        * Lists and copies the .log and .sum files whose names begin with "Event_" from a directory
        * under the working directory.
        */
       public static void main(String[] args)
       {
           String         cwdString = System.getProperty("user.dir");
           List           fileList = null;
           
               StringBuffer sb = new StringBuffer(cwdString);
               sb.append(File.separator).append("Server").append(File.separator).append("Universe_Home").append(File.separator);
               sb.append("TestUniverse").append(File.separator).append("_Working").append(File.separator).append("EventStorageProvider");
               
               File logDirectory = new File(sb.toString());
               FileFilter fileFilter = new FileFilter("log", "description");
               fileFilter.addExtension("sum");
               fileFilter.setBeginWithString("Event_");
               fileFilter.setOperationTypeAnd();
               fileList = DirUtil.listFilesFromDirectory(logDirectory, fileFilter, false);
               
               for(int i=0; i<fileList.size(); i++)
               {
                   File f = (File)fileList.get(i);
                   System.out.println("Name: " + f.getPath());
               }

               DirUtil.copy(logDirectory, new File(cwdString + File.separator + "copyDir"), fileFilter, true, false);
        }
}
