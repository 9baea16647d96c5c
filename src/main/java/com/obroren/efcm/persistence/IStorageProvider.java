package com.obroren.efcm.persistence;

import java.io.File;

/**
 * The interface for the IO provides the standard API to provide custom methods
 * of storing and retrieving objects from disk or other storables.
 * <p>
 * A Storage Provider cannot lock itself, even though it may be multi-threaded.
 * That is something the engine will have to do with each object. It may also
 * throw an exception and the engine will decide what return value or exception
 * to return. </p><br>
 *
 */
public interface IStorageProvider {

   /**
    * Return the set of classes this one can work with.
    * @return classes this one can work with
    */
   public Class[] whatDoYouDo();

   /**
    * Refresh an object from what is stored on disk. This is preferred to returning
    * a new one as the object references are known to be good.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param root the base directory to use as the root of the universe storage
    * @param name a name to find the file in the universe
    * @param refreshee the object to refresh
    */
   public void refresh(File root, String name, Object refreshee) throws Exception;

   /**
    * Restore object from storage. If wrongtype, then a PersistenceException should be unleashed.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @return the object retrieved; null on any error
    * @param type the T class type expected back
    * @param root the base directory to use as the root of the universe storage
    * @param name a name to find the file in the universe
    * @see #srestore(File, String, Class)
    */
   public Object restore(File root, String name, Class type) throws Exception;

   /**
    * Fast restore object from storage. If wrongtype, then a PersistenceException should be unleashed.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @return the object retrieved; null on any error
    * @param type the T class type expected back
    * @param root the base directory to use as the root of the universe storage
    * @param name a name to find the file in the universe
    * @see #restore(File, String, Class)
    */
   public Object srestore(File root, String name, Class type) throws Exception;

   /**
    * Restore object from storage, using the subject as a name reference.
    * Upon protocol failure or class cast exception, then a PersistenceException
    * should be unleashed.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @return the object retrieved; null on any error
    * @param type the T class type expected back
    * @param root the base directory to use as the root of the universe storage
    * @param subject the subject to use as a name reference
    */
   public Object restore(File root, Object subject, Class type) throws Exception;

   /**
    * Remove a stored item.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param root the base directory to use as the root of the universe storage
    * @param name the name of the item to remove
    */
   public void remove(File root, String name, Class T) throws Exception;

   /**
    * Save an object persistently for later restoral.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param root the base directory to use as the root of the universe storage
    * @param name a name to store it under
    * @param subject the subject to save
    * @see #ssave(File, String , Object)
    */
   public void save(File root, String name, Object subject) throws Exception;

   /**
    * Save an object persistently for later retrieval.
    * It is a safe save, which creates a temporary file first and then
    * if successful, replaces the file.  Not all storage providers
    * support this operation.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param root the base directory to use as the root of the universe storage
    * @param name a name to store it under
    * @param subject the subject to save
    * @see #save(File, String, Object)
    */
   public void ssave(File root, String name, Object subject) throws Exception;

   /**
    * Copy a file using a storage provider.
    * @param source the file to copy
    * @param dest the new file to create
    * @param options the type of copy operation
    */
   public void copy(File source, File dest, CopyOperationType options) throws Exception;

   /**
    * Let the storage provider know it has a new universe.
    * @param oldRoot the old universe root
    * @param newRoot the new universe root
    */
   public void universeChanged(File oldRoot, File newRoot) throws Exception;

   /**
    * Find the file to work with at the location.
    */
   public File getFilePath(File root, String name);

} // interface IStorageProvider
