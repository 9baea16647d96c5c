package com.obroren.common.ui.resource;

public class CommonImageManager extends ImageManager {
    /**
     * Prefixed to image names; it is resolved by the class loader, not the file system.
     */
    public static final String RESOURCE_PATH = "/etc/resources/Images/";

    /** The single static instance of this image manager */
    private static CommonImageManager instance  = null;

    /**
     * Lazily builds the single instance; the check inside the lock stops two threads from both
     * creating it.
     */
    public static IImageManager getInstance() {

        if (instance == null) {
            synchronized (CommonImageManager.class) {
                if (instance == null) {
                    instance = new CommonImageManager();
                }
            }
        }
        return instance;
    }

    // Make the constructor private so that we have a singleton
    private CommonImageManager() {
        super(RESOURCE_PATH);
    }
}
