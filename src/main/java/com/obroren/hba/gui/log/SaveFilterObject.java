package com.obroren.hba.gui.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * <b>Title:</b> SaveFilterObject 
 * </p>
 * 
 * <p>
 * <b>Description:</b> 
 * Class for serializing
 * the state of event filter panel
 * </p>
 */
public class SaveFilterObject {
	private String _fileName = null;	

	private static final Logger log = Logger.getLogger(SaveFilterObject.class);

	public SaveFilterObject()
	{
		_fileName = "FilterState.ser";
	}
	
	public SaveFilterObject(String theFilterFileName) 
	{
		_fileName = theFilterFileName;
	}
	
	private String getFileName() 
	{
		return _fileName;
	}
	
	/**
	 * 
	 * <b>Description</b> Start the serialization for a list of object
	 * 
	 * @param stateList
	 *            the list of objects to serialize
	 */
	public void doSave(List<Object> stateList) 
	{
		try 
		{
			// The file name is relative unless a path was given, so it resolves against the
			// working directory. An existing file is overwritten.
			FileOutputStream fileOut = new FileOutputStream(getFileName());
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(stateList);
			// Streams are closed only on success. An exception leaves them open and is only logged
			// at debug level.
			out.close();
			fileOut.close();
		} 
		catch (FileNotFoundException e) 
		{
			log.debug("File not found:" + getFileName());
		} catch (IOException e) 
		{
			log.debug("Input/Output Exception in the class SaveFilterObject:");
		}
	}
	/**
	 * 
	 * <b>Description</b> - setFileName
	 * 
	 * @param theFileName for init 
	 */
	public void setFileName(String theFileName)
	{
		_fileName = theFileName;
	}
}
