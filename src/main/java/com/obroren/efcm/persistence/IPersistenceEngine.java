package com.obroren.efcm.persistence;

import com.obroren.efcm.exception.ChainedException;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The Persistence Engine separates the mechanics of object storage from the
 * task at hand. This also allows different forms of storage to be used through
 * Storage Providers.
 * <br><br>
 * Objects are saved and retrieved by a name within the universe whose root is given
 * by getUniverseRoot(). At the end of an operation, its status can be fetched with
 * status(name). If it is not null, then there is a persistence error.
 * <br><br>
 * Objects should be written and read using the same Storage Provider.
 */
public interface IPersistenceEngine {

   /**
    * Name of the ResourceBundle for persistence engine exceptions
    */
   public static final String PERSISTENCE_ENGINE="Persistence";

   /**
    * The save operation failed for some reason
    */
   public static final String SAVE_FAILED="SAVE_FAILED";
   /**
    * The restore operation failed for some reason
    */
   public static final String RESTORE_FAILED="RESTORE_FAILED";
   /**
    * The remove operation failed for some reason
    */
   public static final String REMOVE_FAILED = "REMOVE_FAILED";
   /**
    * The refresh operation failed for some reason
    */
   public static final String REFRESH_FAILED="REFRESH_FAILED";
   /**
    * The back-up operation failed for some reason
    */
   public static final String BACKUP_FAILED="BACKUP_FAILED";
   /**
    * The reset operation failed for some reason
    */
   public static final String RESET_FAILED="RESET_FAILED";
   /**
    * There is no universe to work with
    */
   public static final String NO_UNIVERSE="NO_UNIVERSE";
   /**
    * The class type for this object is wrong
    */
   public static final String WRONG_TYPE="WRONG_TYPE";
   /**
    * A directory could not be created
    */
   public static final String MKDIR_FAILED="MKDIR_FAILED";
   /**
    * A file could not be created
    */
   public static final String MKFILE_FAILED="MKFILE_FAILED";
   /**
    * A file could not be renamed
    */
   public static final String RENAME_FAILED="RENAME_FAILED";

   /**
    * Save an object persistently for later restoral.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param name a name to store it under
    * @param subject the object to save persistently
    * @param lock true if lock should be set while writing contents; release lock when done
    * @see #ssave(String, Object, boolean)
    */
   public void save(String name, Object subject, boolean lock);

   /**
    * Save an object persistently for later restoral.
    * It is a safe save, which creates a temporary file first and then
    * if successful, replaces the file.  Not all storage providers
    * support this operation.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param name a name to store it under
    * @param subject the object to save persistently
    * @param lock true if lock should be set while writing contents; release lock when done
    * @see #save(String, Object, boolean)
    */
   public void ssave(String name, Object subject, boolean lock);

   /**
    * Refresh an object from what is stored on disk. This is preferred to returning
    * a new one as the object references are known to be good.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param name a name to find it under
    * @param refreshee the object to refresh
    * @param lock true if lock should be set while reading in contents; release lock when done
    */
   public void refresh(String name, Object refreshee, boolean lock);

   /**
    * Restore object from storage. If wrongtype, then a PersistenceException
    * should be unleashed.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @return the object retrieved; null on any error
    * @param type the T class type expected back
    * @param name the name of item to look for
    * @param lock true if lock should be set while reading in contents; release lock when done
    * @see #srestore(String, Class, boolean)
    */
   public Object restore(String name, Class type, boolean lock);

   /**
    * Fast restore object from storage. If wrongtype, then a PersistenceException
    * should be unleashed.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @return the object retrieved; null on any error
    * @param type the T class type expected back
    * @param name the name of item to look for
    * @param lock true if lock should be set while reading in contents; release lock when done
    * @see #restore(String, Class, boolean)
    */
   public Object srestore(String name, Class type, boolean lock);

   /**
    * Remove a stored item.
    * <p>
    * PersistenceException may throw on error.
    * </p><br>
    * @param name the name of item to remove
    * @param type the class type of the item
    * @param lock true if lock should be set while removing; release lock when done
    *
    */
   public void remove(String name, Class type, boolean lock);

   /**
    * Get the status of the last operation. It will return null if okay.
    * @param name the name used in the last operation
    */
   public PersistenceException status(String name);

   /**
    * Get the universe root
    */
   public File getUniverseRoot();

   /**
    * Find a provider of this type.
    * @param providerType the interface type we are looking for
    */
   public IStorageProvider findProvider(Class providerType);

   /**
    * Make an IO File object. Do NOT use File constructors.
    * <br><br>
    * The root of the universe is prepended to the file name.
    * <br><br>
    * @param name the name of the file to create
    * @param createFile true if the file is just a plain file to be created if not existing; false
    *                   when creating DIR objects
    * @return null on any error or the File object
    */
   public File makeFile(String name, boolean createFile);

   /**
    * Make a directory IO object relative to the root of the most
    * recent universe chain. Do NOT use File constructors.
    *
    * @param name is the DIR name to create as a sub-directory under
    * the root of the universe
    * @return null on any error
    */
   public File makeDir(String name, boolean createFile);

   /**
    * Carries both the raw message key and a localized text for getLocalizedMessage.
    */
   public static class PersistenceException extends ChainedException {
      String localStr;
      /**
       * msg is used as a key into params; a missing key falls back to msg itself, but a null
       * params is not caught here.
       */
      public PersistenceException(ResourceBundle params, String msg, Throwable oldException) {
         super(msg, oldException);
         try {
            localStr = params.getString(msg);
         } catch (MissingResourceException ex) {
            localStr = msg;
         }
      }

      /**
       * This PersistenceException is constructed without
       * a lookup of message in a resource bundle
       * for a local version of the message.
       *
       * @param msg the message, used as is
       * @param oldException is the root cause of this exception
       */
      public PersistenceException(String msg, Throwable oldException) {
         super(msg, oldException);
         localStr = msg;
      }

      /**
       * Returns the resource text when one was found, otherwise the raw message.
       */
      public String getLocalizedMessage() {
         return localStr;
      }
   }

} // interface IPersistenceEngine
