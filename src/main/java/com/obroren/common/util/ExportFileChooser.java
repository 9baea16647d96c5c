/*
 * Provides a Swing file chooser for exporting, with one filter for a single extension. When the
 * user approves, approveSelection adds that extension to the chosen path if needed and warns about
 * read-only files. It asks before overwriting an existing file and passes the adjusted file to the
 * parent's approval only if the user goes ahead. The inner filter shows directories and files
 * whose lowercased extension equals the given one.
 */
package com.obroren.common.util;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportFileChooser extends JFileChooser {
	
	/**
	 * Looked up once, when the class is loaded.
	 */
	private static final String FILE_OVERWRITE_WARNING = ResourceManager
			.getString(CommonStrings.ExportAction_KEY_CONFIRM_MESSAGE);
	
	private static final String WARNING_MESSAGE = ResourceManager.getString(CommonStrings.KEY_WARNING);
	
	
	public static final String PERIOD_SEPERATOR = ".";
	
	String fileExtension = null;
	    
    public ExportFileChooser(String filterDescription, String fileExtension) {
    	super();
    	// The filter throws IllegalArgumentException for a null or empty extension, so
    	// construction fails before the field is set.
    	addChoosableFileFilter(new TxtFileFilter(filterDescription, fileExtension));
    	this.fileExtension = fileExtension;
    }
    
    // Appends the extension to the file name unless the name already contains it.
    private String getFileNameWithForcedExtension(String fileName, String fileExtn){
    	    	
    	//Check if extension was appended to fileName or not, if not append .extn to fileName
    	if(fileName.indexOf(PERIOD_SEPERATOR) == -1) {
    		// With extension "csv", "report" becomes "report.csv".
    		fileName = fileName + PERIOD_SEPERATOR + fileExtn;
    	} else if(fileName.indexOf(PERIOD_SEPERATOR + fileExtn) == -1) {
    		// A name that has a dot but no ".csv" anywhere, such as "report.txt", becomes
    		// "report.txt.csv".
    		fileName = fileName + PERIOD_SEPERATOR + fileExtn;
    	}        	
    	return fileName;
    	
    }
    
    
    /*
     * Overridden so the user is asked before an existing file is overwritten
     * and can cancel the overwrite.
     */
    public void approveSelection(){
    	
    	File selFile = getSelectedFile();
    	String fName = selFile.getAbsolutePath();    	
    	fName = getFileNameWithForcedExtension(fName, fileExtension);
    	
    	selFile = new File(fName);
		  // The existence check uses the adjusted name, so it tests the file that would really be
		  // written.
		  if(selFile.exists()) {
			  if(!selFile.canWrite()) {
				  JOptionPane.showConfirmDialog(this,
			    		  "File is read-only file, can not overwrite.",
			    		  WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
			    		// Returning without calling super keeps the chooser open so another name
			    		// can be picked.
			    		return;
			  } else {
				  int confirm_cancel_op = JOptionPane.showConfirmDialog(this,
						  FILE_OVERWRITE_WARNING,
						  WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
				  // Any answer but Yes, including closing the dialog, leaves the chooser open.
				  if (confirm_cancel_op != JOptionPane.YES_OPTION) {
			                return;
			      }
			  }        		
			}
		  // Set before approving so callers reading the selected file get the name with the
		  // extension.
		  setSelectedFile(selFile);       		
		  super.approveSelection();
    }
    
    /**
     * Filter that accepts directories and files with the given extension,
     * shown with the given description.
     */
    public class TxtFileFilter extends FileFilter {
    	
    	private String description;
    	private String extension;
    	
    	public TxtFileFilter(String description, String fileExtension){
    		if (fileExtension == null || fileExtension.length() == 0)
    			throw new IllegalArgumentException("Extension must be non-null and not empty");
    		this.description = description;
    		this.extension = fileExtension;
    	}
    	
    	private String getExtension(File f) {
    		String ext = "";
    		
    		String fileName = f.getName();
    		int dotInd = fileName.lastIndexOf('.');
    		// A leading dot, as in ".profile", or a trailing dot gives an empty extension.
    		if ((dotInd > 0) &&  (dotInd < fileName.length() - 1)) {
    			ext = fileName.substring(dotInd + 1).toLowerCase();
    		}
    		return ext;
    	}
    	
    	public boolean accept(File f){
    		if (f.isDirectory()) {
    			return true;
    		}
    		
    		String extension = getExtension(f);
    		if (extension != null) {
    			// Only the file's extension is lowercased, so with "csv" the file "Data.CSV" is
    			// accepted.
    			if (extension.equals(this.extension)) {
    				return true;
    			} else {
    				return false;
    			}
    		}
    		
    		return false;
    	}
    	
    	public String getDescription(){
    		return description;
    	}
    }
}
