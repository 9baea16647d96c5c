package com.obroren.common.ui.property.event;

import com.obroren.common.ui.property.PropertyModel;

import java.util.EventObject;

/**
 * Event fired by a PropertyModel; the source is the model itself and the type is one of INSERT,
 * UPDATE or DELETE, not checked here.
 */
public class PropertyModelEvent extends EventObject {
    public static final int INSERT = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;
    
    /**
     * Denotes the change that has occurred. Can be one of 
     * INSERT, UPDATE or DELETE
     */
    private int type;
    
    /**
     * Constructor
     * 
     * @param source PropertyModel that changed
     * @param type int denoting the type of change. Can be one of INSERT, UPDATE or DELETE
     */
    public PropertyModelEvent(PropertyModel source, int type) {
        super(source);
        this.type = type;
    }
    
    /**
     * Returns the value passed to the constructor, so callers should also handle unexpected ints.
     */
    public int getType() {
        return type;
    }

}
