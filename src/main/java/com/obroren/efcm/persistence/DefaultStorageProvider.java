package com.obroren.efcm.persistence;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.debug.PerformanceBenchmark;
import com.obroren.efcm.util.FileFilter;
import com.obroren.efcm.util.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class DefaultStorageProvider
implements IStorageProvider {

    Class prototype[] = { IVersionedPersistable.class, Map.class, String.class,
                          Integer.class, Boolean.class, Hashtable.class,
                          HashMap.class, Collection.class };

    File validatedPath;
    String className;

    protected String fileExtensionLowerCase = ".ser";
    protected FileFilter fileFilter =
        new FileFilter(".ser",  // extension
                       "Default file extension is .ser for serializable type");
    protected static final String EXCLUDE_KEY = "backup.ExcludeObjects";
    protected static ResourceBundle _persistenceParameters =
                                        Deployment.getParams("Persistence");

    protected static List _classDescriptorFilterList;
    protected static ClassDescriptorFilter _classDescriptorFilter;
    private static final DebugTag _TAG =
        DebugTag.createDebugTag("DefaultStorageProvider",
                                DebugTag.getDebugTag("PersistenceEngine"));

    //
    // subclasses should extend this!
    //
    public DefaultStorageProvider() {
        // Keeps only the last dot-separated token, the simple class name, e.g.
        // "a.b.DefaultStorageProvider" gives "DefaultStorageProvider". Each provider's files live
        // in a directory of that name.
        StringTokenizer toks = new StringTokenizer(getClass().getName(), ".");
        while (toks.hasMoreTokens()) className = toks.nextToken();
    }

    public Class[] whatDoYouDo() { return prototype; }

    public void universeChanged(File oldUniverseWork, File newUniverseWork)
        throws Exception  {
    }


    //
    // save -- serializes the subject into the key's file; subclasses should
    // override this method if they wish to do anything fancy with the file
    //
    public synchronized void save(File root, String key, Object subject)
        throws Exception {

        PerformanceBenchmark b =
            new PerformanceBenchmark("DefaultSP.save." + key);

        ObjectOutputStream stream = null;

        try {
            File path = makePath(root, key);
            stream =
                new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            stream.writeObject(subject);
            // Closing here flushes the buffered data, so a failed flush reaches the caller.
            stream.close();
        } finally {
            // After a failure this still releases the file; its own close errors are only logged.
            if (stream != null) {
                close(null, stream);
            }
            b.completed();
        }
    }

    /**
     * ssave -- Special save that first renames an existing <filename>
     * to <filename>.old, so that a backup copy is kept, and then
     * serializes the subject into <filename>.
     * @param   root  the root directory for the class's objects
     * @param   key  file name
     */
    public void ssave(File root, String key, Object subject) throws Exception {

        PerformanceBenchmark b =
            new PerformanceBenchmark("DefaultSP.save." + key);

        ObjectOutputStream stream = null;
  
        try {
            File path = makePath(root, key);

            //
            // if the file exists, keep it as the .old backup copy:
            //
            if ( path.exists() ) {
               File saveFile = new File( path.getParentFile(), path.getName() + ".old");
               if ( saveFile.exists() ) {
                  saveFile.delete();
               }
               // The rename result is not checked; if it fails, the old contents are overwritten
               // by the new write below.
               path.renameTo( saveFile );
            }
  
            stream =
                new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            stream.writeObject(subject);
            stream.close();
            
        } finally {
           if (stream != null) {
              close(null, stream );
           }
           b.completed();
        }
        
    }

    /**
     * @param path the directory which holds the object
     * @param key  file name
     * @param refreshee  the object that needs to be updated
     */
    public synchronized void refresh(File path, String key, Object refreshee)
        throws Exception {
        throw new IllegalArgumentException("This Storage Provider cannot do refresh!");
    }

    //
    // restore from an object stream; subclasses should override this
    // method if they wish to do anything fancy (like resolve duplicate data)
    // with the incoming object
    //
    public synchronized Object restore(File root, String key, Class type)
        throws Exception {

        PerformanceBenchmark b =
            new PerformanceBenchmark("DefaultSP.restore." + key);
        ObjectInputStream stream = null;
        File path = null;

        try {
            path = makePath(root, key);
            if (!path.exists()) {
                return null;
            }

            // The class descriptor filters are read from the static list at the moment the stream
            // is opened; a null list is passed as is when no filter was ever added.
            stream = new FilteredObjectInputStream(new BufferedInputStream(new FileInputStream(path)),_classDescriptorFilterList);
            Object o = stream.readObject();
            b.completed();
            return o;
        } catch(ClassNotFoundException X) {
            Debug.printStackTrace(Debug.WARN, _TAG,
                                  "ClassNotFoundException: ",
                                  X);
            _printFileDetails(path, key, type);
        } catch (StreamCorruptedException X) {
            Debug.printStackTrace(Debug.WARN, _TAG,
                                  "StreamCorruptedException: ",
                                  X);
            _printFileDetails(path, key, type);
        } catch (InvalidClassException X) {
             Debug.printStackTrace(Debug.WARN, _TAG,
                                   "InvalidClassException: ",
                                   X);
             _printFileDetails(path, key, type);
        } catch (Exception X) {
             _printFileDetails(path, key, type);
            b.completed();
            throw X;
        } finally {
            // Runs on every path, including the early returns, so the input file is always
            // released.
            close(stream, null);
        }
        // Reached only after one of the three logged read failures.
        b.completed();
        return null;
    }

    /**
     * srestore is a special restore from a serial stream. Normally, you would use this when using <b>ssave<b> for performance
     * reasons.
     * <b>Warning:</b> Subclasses need to write them selves in the streams.
     *
     * Algorithm for SRestore
     *
     * 1. Check the <Name>.ser file
     * 1a.  (Found) read the file and return the object
     * 1b.  (NOT Found or could not create object) fall back to the backups.
     *
     * 2. Check the <Name>.old file.
     * 2a.  (Found) copy it to a <Name>.ser and read that in to the object.
     * 2b.    (could not create object) fall back to the .per file.
     *
     * 3. Check the <Name>.per previous generation file.
     * 3a.   (Found) copy it to a <Name>.ser, read it and return it.
     *
     * @param root  the root directory for the class's objects
     * @param key  file name
     * @param type the base class name for the object.
     */
    public Object srestore(File root, String key, Class type)
        throws Exception
    {
        PerformanceBenchmark b =
            new PerformanceBenchmark("DefaultSP.restore." + key);
        ObjectInputStream stream = null;
        FileInputStream fis = null;

        File path = null;
        try {
            // The .ser path is the base name for the .old and .per backups built in _srestore.
            path = makePath(root, key); //  includes ".ser" extension!

            //
            // First time around, we have no file
            //
            if(!path.exists()) {
               // A missing .ser is not an error; recovery goes straight to the .old then .per
               // backups.
               Object object = _srestore(path, key, type);
               b.completed();
               return object;
            }

            fis = new FileInputStream(path);
            stream =
                new FilteredObjectInputStream(fis,_classDescriptorFilterList);

            Object object =  stream.readObject();
            b.completed();
            return object;
        } catch (ClassNotFoundException X) {
            Debug.printStackTrace(Debug.WARN, _TAG,
                                  "ClassNotFoundException: ",
                                  X);
            _printFileDetails(path, key, type);
        } catch (InvalidClassException X) {
             Debug.printStackTrace(Debug.WARN, _TAG,
                                   "InvalidClassException: ",
                                   X);
             _printFileDetails(path, key, type);
        } catch (Exception X) {
           Debug.printStackTrace(Debug.WARN, _TAG,
                              "StreamCorruptedException: ",
                              X);
           _printFileDetails(path, key, type);
           // The stream is closed before _srestore deletes and recreates the .ser file; the
           // finally block closes it again afterwards.
           if(stream != null) {
              stream.close();
           } else if(fis != null) {
              fis.close();
           }
           //
           // The current file could not be read; restore from the backup copies.
           //

           Object object = _srestore(path, key, type);
           b.completed();
           return object;


        } finally {
           close(stream, null);
        }
        // Reached only after a ClassNotFoundException or InvalidClassException; those cases do not
        // try the backups.
        b.completed();
        return null;
    }

    //
    // Backup file order of things:
    // File.ser file is the current (possibly corrupted) file
    // wildcard*.old give a backup copy (i.e. checkfile.ser.old)
    // wildcard*.per gives a prior backup copy of the checkfile.
    // if the .old fails then we try the .per file. If both fail,
    // the object is null.
    //

    private Object _srestore(File path, String key, Class type) throws Exception {
        ObjectInputStream stream = null;
        FileInputStream fis = null;
        // Remove the owned file  .ser
        path.delete();

        File parent = path.getParentFile();
        String fileName = path.getName();

        // Check if there is an old sa_extent_1.ser.old backup copy of the file.
        File oldFile = new File( parent, fileName + ".old" );
        File perFile = new File( parent, fileName + ".per" );

        if (oldFile.exists()) {
           // The copy's result code is not checked; a failed copy shows up as a read failure
           // below.
           String rc = FileUtil.copy(oldFile, path);
           //
           // Now copy the .old to .ser then read that in, and if that
           // worked, set the <filename>.per to that, as it's the previous generation.
           //
           try {
              fis = new FileInputStream(path);
              stream =
                 new FilteredObjectInputStream(fis,_classDescriptorFilterList);
              Object object =  stream.readObject();

              //
              // Clean up handles:
              //
              if(stream != null) {
                 stream.close();
              } else if(fis != null) {
                 fis.close();
              }

              //
              // Set up the .per for next time:
              //
              if ( perFile.exists() ) {
                 perFile.delete();
              }
              oldFile.renameTo(perFile);

              //
              // Done - all is OK.
              //
              return object;

           } catch(Exception sc) {
              Debug.printStackTrace(Debug.WARN, _TAG,
                                    "Backup copy - StreamCorruptedException: ",
                                    sc );
              _printFileDetails(path, key, type);
              if (stream != null) {
                  stream.close();
              } else if (fis != null) {
                  fis.close();
              }

              //
              // Now we delete the 'old' backup copy, and copy the .per backup to that so we can try again:
              // Maybe the 'old' was corrupt...
              //
              if (perFile.exists()) {
                 // The unreadable copy of .old and the .old itself are removed before falling
                 // back, so a corrupt .old is never tried again.
                 path.delete();
                 oldFile.delete();

                 rc = FileUtil.copy(perFile, path );
                 //
                 // Restore from the .per that we have copied into the .ser file:
                 //
                 fis = new FileInputStream(path);
                 stream = new FilteredObjectInputStream(fis,_classDescriptorFilterList);
                 try {
                    Object object =  stream.readObject();
                    //
                    // Clean up handles:
                    //
                    if(stream != null) {
                       stream.close();
                    } else if(fis != null) {
                       fis.close();
                    }

                    //
                    // Done - only last backup copy available.
                    //
                    return object;

                 } catch(Exception sc2) {

                    Debug.printStackTrace(Debug.WARN, _TAG,
                                          "Secondary backup copy - StreamCorruptedException: ",
                                          sc2 );
                    _printFileDetails(path, key, type);
                    stream.close();
                    return null;
                 }

              }

              return null;

           }

        } else { // no .old file, next stop, look for .per
           // With no .old, the .per is the only source left; if it is also absent the result is
           // null and no .ser exists.
           if( perFile.exists() ) {

              // Restore from the previous generation backup:
              
              path.delete();
              FileUtil.copy(perFile, path );
              fis = new FileInputStream(path);
              stream = new FilteredObjectInputStream(fis,_classDescriptorFilterList);
              try {
                 Object object =  stream.readObject();
                 stream.close();
                 return object;

              } catch(Exception sc) {
                 //
                 // Secondary Backup was corrupted.
                 //
                 Debug.printStackTrace(Debug.WARN, _TAG,
                                       "Backup copy not exist, Secondary backup copy - StreamCorruptedException: ",
                                       sc);
                 _printFileDetails(path, key, type);
                 if (stream != null) {
                    stream.close();
                 } else if (fis != null) {
                    fis.close();
                 }
                 return null;
              }
           }

        }// end if just load from per object.
        return null;
    }

    private void _printFileDetails(File file, String key, Class type) {

        StringBuffer sb = new StringBuffer("File for key ");
        sb.append(key).append(" and class ");
        sb.append(type).append(" at path ").
           append(file == null ? " null File " : file.getAbsolutePath()).
           append(' ');

        if (file != null) {
            sb.append(file.exists() ? "exists" : "does not exist");
            if (file.exists()) {
                if (!file.canRead()) {
                    // canRead is tested although the message says "not writable".
                    sb.append(" - not writable");
                }
                sb.append(" - size: ").append(file.length());
                long lastModifiedTime = file.lastModified();
                sb.append(" - last modified: ").
                    append(Debug.getDebugTimestamp(lastModifiedTime));
                sb.append(" (").append(lastModifiedTime).append(")");
            }
        }
        Debug.println(Debug.WARN, _TAG, sb.toString());
    }

    /**
     * Adds the ClassDescriptorFilter to the list of filters that the <code>FilteredObjectInputStream</code>
     * will use to filter class names in a ObjectStreamClass (ClassDescriptor).
     *
     * @param filter to be added.
     * @see FilteredObjectInputStream
     * @see ClassDescriptorFilter
     */
    public static void addClassDescriptorFilter(ClassDescriptorFilter filter) {
       // The list is created lazily and shared by all providers, since it is static.
       if(_classDescriptorFilterList == null) {
          _classDescriptorFilterList = new ArrayList();
       }
       _classDescriptorFilterList.add(filter);
    }

    /**
     * Removes all filters from the list of filters that the <code>FilteredObjectInputStream</code>
     * will use to filter class names in a ObjectStreamClass (ClassDescriptor).
     *
     * @see FilteredObjectInputStream
     * @see ClassDescriptorFilter
     */
    public static void removeClassDescriptorFilters() {
       // Setting the list to null means streams opened afterwards get no filters.
       _classDescriptorFilterList = null;
    }

    /**
     * restore it via a query; subclasses should override this method if
     * they wish to do anything fancy (like resolve duplicate data) with
     * the incoming object
     */
    public synchronized Object restore(File path, Object queryParameter,
                                       Class type)
        throws Exception {
        throw new Exception("Method not supported: restore()");
    }

    //
    // scrub
    //
    public synchronized void remove(File root, String key, Class type)
        throws Exception {
        File path = makePath(root, key);
        if (!path.exists()) {
            return;
        }

        remove(path);
    }

    //
    // copy implementation; subclasses may want to intercept this
    //
    public void copy(File fromPath, File toPath,
                     CopyOperationType copyOperationType) throws Exception {

        Date startTime = new Date();
        
        File src = validate(fromPath);

        // Remove any existing copy
        remove(new File(toPath, className));

        File dst = validate(toPath);
        copyValidatedDirs(src, dst, copyOperationType);
        
        if(Debug.isPrintable(Debug.INFO,  DebugTag.LEGACY_TAG)) {
           Date endTime = new Date();
           Debug.println(Debug.INFO, _TAG,"copy " + getClass().getName() + 
                         " completed in " + (endTime.getTime() - 
                          startTime.getTime()) + " ms");
        }
    }
    //
    // utilities... note that subclasses should feel free to reuse
    // these utilities
    //

    void close(InputStream in, OutputStream out) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception ex) {
            Debug.printStackTrace(Debug.WARN,
                                  _TAG,
                                  "Close failed",
                                  ex);
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (Exception ex) {
            Debug.printStackTrace(Debug.WARN,
                                  _TAG,
                                  "Close failed",
                                  ex);
        }
    }

    //
    // This gets the file, but (unlike makePath) doesn't force the creation of
    // a path-name for it...
    //
    public File getFilePath(File root, String key) {
        // Layout is root/className/key.ser; e.g. key "fred" under root "test" gives
        // test/DefaultStorageProvider/fred.ser.
        return new File(root,
                        className
                        + File.separator + key + fileExtensionLowerCase);
    }

    File makePath(File root, String key) throws IOException {
        // Only the last validated root is remembered, so switching between roots re-runs validate
        // each time.
        if (!root.equals(validatedPath)) {
            validate(root);
        }
        return getFilePath(root, key);
    }


    //
    // validate returns a valid class directory; it ALWAYS will succeed, or
    // throw an exception
    //
    protected synchronized File validate(File path)
        throws IOException {

        File dir;
        dir = new File(path, className);

        validateDir(dir);
        // Set after validateDir succeeds, so a failed validation never marks the root as done.
        validatedPath = path;

        return dir;
    }

    protected void copyFile(File source, File dir,
                            CopyOperationType copyOperationType)throws FileNotFoundException, IOException {
        // Exclusions apply only to BACKUP copies; other copy types copy every file.
        if(copyOperationType == CopyOperationType.BACKUP && 
                isFileSkippedForBackup(source)) {
            Debug.println(Debug.INFO, _TAG, "Skipping file" +
                           source.getAbsolutePath());
            return;
        }
        File dest = new File(dir, source.getName());
            InputStream fromStm = (InputStream)(new FileInputStream(source));
            OutputStream toStm = (OutputStream)(new FileOutputStream(dest));

            // Copies in 4 KB chunks; the last read may return fewer bytes, so only cnt bytes are
            // written.
            byte [] buf = new byte[4096];
            int cnt = 0;

            while ((cnt = fromStm.read(buf)) != -1) {
                toStm.write(buf, 0, cnt);
            }

            // Streams are closed only on normal completion; an exception during the copy leaves
            // them open.
            close(fromStm, toStm);
    }

    //
    // This class allows me to sort of resolve the proper
    // class to instantiate from a serial stream; it simply rewrites the
    // namespace prefix
    //
    public static class NameChangingInputStream extends ObjectInputStream {
        public NameChangingInputStream(InputStream in)
            throws IOException, StreamCorruptedException {

            super(in);
        }

        protected Class resolveClass(String className)
            throws IOException, ClassNotFoundException {
            //
            // Change the namespace prefix:
            //
            if (className.startsWith("com.sanavigator.")) {
                String oldName = className;
                // "com.sanavigator." is 16 characters, so substring(16) keeps the remainder; e.g.
                // "com.sanavigator.a.B" becomes "com.brilatra.a.B". Only that exact prefix is
                // rewritten; every other name is loaded unchanged.
                className = "com.brilatra." + className.substring(16);
                Debug.println(Debug.INFO, _TAG, "Whack class name from "
                              + oldName + " to " + className);
            }

            // Passing false means the class is loaded but not initialized here; it is looked up
            // through the loader of this stream class.
            return Class.forName(className, false, getClass().getClassLoader());
        }

        //
        // resolveClass above doesn't handle arrays, but my stuff is always
        // ending up within arrays...
        //
        protected Class resolveClass(ObjectStreamClass classDesc)
            throws IOException, ClassNotFoundException {

            String cname = classDesc.getName();
            // Array descriptors look like "[[Lpkg.Name;", so the element class name sits between
            // the 'L' and the trailing ';' and must be renamed on its own.
            if (cname.startsWith("["))     // it's an array...
                {
                    // Find dimension:
                    //
                    int dcount = 1;
                    // Counts leading '[' characters; e.g. "[[Lx.Y;" gives dcount 2, so the element
                    // name starts at index 3.
                    while (cname.charAt(dcount) == '[')
                        dcount++;

                    // it has objects in it:
                    //
                    if (cname.charAt(dcount) == 'L') {
                        // this really ought to change the string elsewhere first
                        Class component =
                            resolveClass(cname.substring(dcount + 1,
                                                         cname.length() - 1));

                        // A zero-length array of the right rank is built only to obtain its Class
                        // object; dim has one zero per dimension.
                        int[] dim = new int[dcount];
                        for (int i = 0; i < dcount; i++) {
                            dim[i] = 0;
                        }
                        return Array.newInstance(component, dim).getClass();
                    } else {
                        // arrays of primitives need no renaming
                        //
                        return super.resolveClass(classDesc);
                    }
                } else {
                    return resolveClass(cname);
                }
        }
    }

    public static void main(String[] args) throws Exception {
        DefaultStorageProvider P = new DefaultStorageProvider();
        //
        // Test write and read of a complex object
        //
        Object fred = new String[] { "yes", "no", "maybe" };

        File test = new File("test");
        P.save(test, "fred", fred);

        String[] fred2 = (String[])(String[])P.restore(test, "fred", String[].class);
        System.out.println ("Fred out: " + fred   );
        System.out.println ("Fred in:  " + fred2);

        for(int i = 0; i < fred2.length; i++) {
            System.out.println (fred2[i]);
        }
    }


    protected void validateDir(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IOException("Not a directory: " + dir);
            }
        } else if (!dir.mkdirs()) {
            throw new IOException("Could not mkdir: " + dir);
        }
    }

    //
    // scrub
    //
    protected synchronized void remove(File path) throws IOException {
        // Directories are deleted recursively; a missing path is silently ignored.
        if (path.isDirectory()) {
            if (!FileUtil.deleteDirectory(path)) {
                throw new IOException("Can't delete! " + path);
            }
        } else if (path.exists() && !path.delete()) {
            throw new IOException("Can't delete! " + path);
        }
    }

    protected boolean isFileSkippedForBackup(File fromPath) {
        if(_persistenceParameters == null)
            return false;
        try {
            String excludedFiles = _persistenceParameters.getString(EXCLUDE_KEY);
            if(excludedFiles != null) {
                StringTokenizer tokenizer = new StringTokenizer(
                                                           excludedFiles," ");
                while(tokenizer.hasMoreTokens()){
                    String excludedFile = tokenizer.nextToken().toLowerCase();
                    // Matching is a case-insensitive suffix test against each space-separated
                    // entry of the exclude property.
                    if(fromPath.getName().toLowerCase().endsWith(excludedFile))
                        return true;
               }
            }
        } catch (MissingResourceException ex) {
            //this is probably missing exclude property and is okay
        }
        return false;
    }

    private void copyValidatedDirs(File fromPath, File toPath,
                                   CopyOperationType copyOperationType)
                                    throws IOException {
            //
            // get the files in this directory: They can be either .ser OR
            // for the case of the backup filters: file.ser.old values.
            //
            File[] primaryFiles = fromPath.listFiles(fileFilter);
            File[] backupFiles =
                fromPath.listFiles(new FileFilter(".old",
                                                        ".old files denote backup files"));

            // Both arrays come from listFiles, which returns null if fromPath is not a readable
            // directory; that case is not handled here.
            int arrayLength = primaryFiles.length + backupFiles.length;

            //
            // Build the array with both kinds of files:
            //
            File[] keepers = new File[arrayLength];
            int i = 0;
            for ( ; i < primaryFiles.length; i++) {
                keepers[i] = primaryFiles[i];
            }
            int index = primaryFiles.length;
            for(i = 0; i< backupFiles.length; i++) {
                keepers[index] = backupFiles[i];
                index++;
            }

            // Directories that pass the filters are copied recursively, with the destination
            // directory created first.
            for (i = 0; i < keepers.length; i++) {
                if (keepers[i].isDirectory()) {
                    File newDest = new File(toPath, keepers[i].getName());
                    validateDir(newDest);
                    copyValidatedDirs(keepers[i], newDest, copyOperationType);

                } else {
                    copyFile(keepers[i], toPath, copyOperationType);
                }
            }
    }

    protected File[] getOwnedFolder() {
        PersistenceEngine engine = PersistenceEngine.getEngine();
        // Index 0 is the universe work folder and index 1 the local root, each with this
        // provider's class directory.
        File [] baseFolder = new File[2];
        baseFolder[0] = new File(engine.getUniverseWork(), 
                                 className + File.separator);
        baseFolder[1] = new File(engine.getLocalRoot(), 
                                 className + File.separator);
        return baseFolder;
    }
}
