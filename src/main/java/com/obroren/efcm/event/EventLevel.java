/*
 * Defines the fixed set of event levels as enumeration constants with codes 0 to 3, looked up by
 * name or code through AbstractEnumeration under this class's name. EventFilter derives these
 * codes from event priorities and keys its table on the returned constants. Serialization writes a
 * version int ahead of the default fields and accepts versions 0 and 1 on reading.
 */
package com.obroren.efcm.event;

import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EventLevel extends AbstractEnumeration
	implements IPubliclyCloneable, IImmutable
{
    static final long               serialVersionUID = 1L; private static final int    VERSION = 1;

    /**
     * Private constructor.  Disallows this class from being instantiated
     * directly.
     * @param name The name of the enumeration.
     * @param code The code of the enumeration.
     */
    private EventLevel( String name, int code )
    {
        super( name, code );
    }

    public static EventLevel getEventLevel( String name )
    {
        return (EventLevel) AbstractEnumeration.getEnumeration( EventLevel.class.getName(), name );
    }
    
    public static int getEventLevelCount()
    {
        
        return AbstractEnumeration.getEnumerationCount(EventLevel.class.getName());
    }
    
    public static EventLevel getEventLevel( int code )
    {
        return (EventLevel) AbstractEnumeration.getEnumeration( EventLevel.class.getName(), code );
    }

    public static final EventLevel NO_EVENT_LEVEL = new EventLevel("No Event Level", 0);
    
    public static final EventLevel FATAL = new EventLevel("FATAL", 1);
    public static final EventLevel WARNING = new EventLevel("WARNING", 2);
	public static final EventLevel INFORMATIONAL = new EventLevel("INFORMATIONAL", 3);

	
    /**
     * Tries to read the leading version int through a buffered wrapper marked for 256 bytes; if
     * that read fails, the wrapper is reset and version 1 is assumed. A stored version of 5, for
     * example, throws IOException "Unknown Version :5".
     */
    private void readObject( ObjectInputStream inStream ) throws IOException, ClassNotFoundException
    {
    	int version = 1;
        BufferedInputStream bis = new BufferedInputStream(inStream);
        bis.mark(256);
        DataInputStream dis = new DataInputStream(bis);
        try{
           version = dis.readInt();
        }catch(Exception e){
          dis.reset();
        }
        switch(version) {
		  case 0:  
		  case VERSION: 
			 inStream.defaultReadObject();
			 return; 
		  default:  throw new IOException("Unknown Version :" + version);
        }

    }
    
    private void writeObject( ObjectOutputStream aOutputStream ) throws IOException
    {
    	aOutputStream.writeInt(VERSION);
		aOutputStream.defaultWriteObject();
    }
    
  
}
