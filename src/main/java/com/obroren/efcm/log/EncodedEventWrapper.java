package com.obroren.efcm.log;

/**
 * Pairs an encoded event string with the file offset where its record begins, so a reader can seek
 * straight back to that record.
 */
public class EncodedEventWrapper {
    
    private long _filePointer;
    private String _encodedString;

    public EncodedEventWrapper(long filePointer, String encodeString) {
        _filePointer = filePointer;
        _encodedString = encodeString;
    }

    /**
     * return the file pointer that points to the position where the beginning of the event
     * record is stored
     * @return
     */
    public long getFilePointer(){
        return _filePointer;
    }
    
    /**
     * return the encoded string of an Event
     * @return
     */
    public String getEncodedString(){
        return _encodedString;
    }
}
