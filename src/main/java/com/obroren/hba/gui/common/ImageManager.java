package com.obroren.hba.gui.common;

import com.obroren.hba.exception.NoImageAvailableException;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image Manager, responsible for maintaining an image cache. When an image is
 * requested, the cache is checked first, otherwise the image is loaded from the
 * class path and stored in the cache.
 */
public class ImageManager {

    /**
     * Raw images keyed by resource or zip entry name. Entries are never evicted.
     */
    private static Hashtable _imageCache = new Hashtable(50);

    private static Hashtable _imageIconCache = new Hashtable(50);

    /**
     * Empty private constructor.
     * 
     */
    private ImageManager() {
    }

    /**
     * Gets the icon from the class path with the name of the image name that is passed in
     * 
     * @param imageName
     *            Complete String including path of the Image Name to be loaded.
     * @return Image loaded as a icon.
     */
    public static Icon getIcon(String imageName)
            throws NoImageAvailableException {

        // The icon is built from the cached Image, so both caches share one image per name.
        ImageIcon imageIcon = (ImageIcon) _imageIconCache.get(imageName);
        if (imageIcon == null) {
            Image image = getImage(imageName);
            imageIcon = new ImageIcon(image);
            _imageIconCache.put(imageName, imageIcon);
        }
        return imageIcon;
    }

    /**
     * Gets the image from the class path with the name of the image name that is passed in
     * 
     * @param imageName
     *            Complete String including path of the Image Name to be loaded.
     * @return Image object based on the name of the image name passed in.
     */
    public static Image getImage(String imageName)
            throws NoImageAvailableException {

        Image image = (Image) _imageCache.get(imageName);
        if (image == null) {
            try {
                // The system loader is tried first, then the context loader, and the system loader
                // again if there is no context loader.
                InputStream inputStream = ClassLoader
                        .getSystemResourceAsStream(imageName);
                if (inputStream == null) {
                    ClassLoader loader = Thread.currentThread()
                            .getContextClassLoader();
                    if (loader == null) {
                        loader = ClassLoader.getSystemClassLoader();
                    }
                    inputStream = loader.getResourceAsStream(imageName);
                }
                // The whole resource is read, whatever available() reports.
                // A missing resource throws a NullPointerException here, which is reported as
                // NoImageAvailableException.
                byte[] imageBytes = readAll(inputStream);
                Toolkit tk = Toolkit.getDefaultToolkit();
                image = tk.createImage(imageBytes);
                _imageCache.put(imageName, image);
            } catch (Exception e) {
                throw new NoImageAvailableException(imageName);
            }
        }
        return image;
    }

    /**
     * Reads exactly length bytes. Returns null if the stream ends first.
     */
    private static byte[] byteArrayFromStream(InputStream inStream, int length)
            throws IOException {
        int count = 0;
        int n;
        byte[] buf = new byte[length];
        while (count < length) {
            n = inStream.read(buf, count, length - count);
            if (n < 0) {
                // end of stream
                return null;
            }
            count += n;
        }
        return buf;
    }

    /**
     * Reads all bytes until the stream ends.
     */
    private static byte[] readAll(InputStream inStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = inStream.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void loadImagesInJar(InputStream inputStream)
            throws IOException {
        Toolkit tk = Toolkit.getDefaultToolkit();
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        // The loop ends when there is no next entry.
        ZipEntry zEntry;
        while ((zEntry = zipInputStream.getNextEntry()) != null) {
            if (zEntry != null) {
                String filename = zEntry.getName();
                if (filename.endsWith(".gif") || //$NON-NLS-1$
                        filename.endsWith(".jpg") || //$NON-NLS-1$
                        filename.endsWith(".png")) { //$NON-NLS-1$
                    // getSize() is -1 when a streamed entry has no size in its header. The
                    // entry is then read to its end.
                    int entrySize = (int) zEntry.getSize();
                    byte[] imageBytes = entrySize < 0 ? readAll(zipInputStream)
                            : byteArrayFromStream(zipInputStream, entrySize);
                    Image image = tk.createImage(imageBytes);
                    // Images are cached under the entry path, e.g. "images/a.gif", the same key
                    // later passed to getImage.
                    _imageCache.put(filename, image);
                }
            }
        }
        zipInputStream.close();
    }

    public static void loadImagesInJar(String jarFile)
            throws IOException {
        // The file is closed only if loading completes. An exception leaves it open.
        ZipFile zFile = new ZipFile(jarFile);
        loadImages(zFile);
        zFile.close();
    }

    private static void loadImages(ZipFile zipFile)
            throws IOException {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Enumeration enumEntries = zipFile.entries();
        while (enumEntries.hasMoreElements()) {
            ZipEntry zEntry = (ZipEntry) enumEntries.nextElement();
            String filename = zEntry.getName();
            if (filename.endsWith(".gif") || //$NON-NLS-1$
                    filename.endsWith(".jpg") || //$NON-NLS-1$
                    filename.endsWith(".png")) { //$NON-NLS-1$
                InputStream inStream = zipFile.getInputStream(zEntry);
                byte[] imageBytes = byteArrayFromStream(inStream,
                        (int) zEntry.getSize());
                inStream.close();
                Image image = tk.createImage(imageBytes);
                _imageCache.put(filename, image);
            }
        }
    }

}
