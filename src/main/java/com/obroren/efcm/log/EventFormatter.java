/*
 * Converts an Event to and from a single tab-separated text line. toString writes fixed header
 * columns, then the values for the names in specialFieldList by position, then name/value pairs
 * for the other fields. It ends with '%' and one tab-prefixed data type code per pair written.
 * fromString hands the line to EventParser and returns the parsed Event.
 */
package com.obroren.efcm.log;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.datatype.DataType;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.event.Event;
import com.obroren.efcm.event.Field;
import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventFormatter {
    /**
     * Field names whose values are written by position, without their names, after the timestamp
     * columns. Fields with these names are left out of the name/value section. This list is shared
     * static state.
     */
    static final List specialFieldList = new ArrayList();
    private static DebugTag _TAG = CommonConstants.LOG_TAG;
    
    public static String toString(Event e) {
        StringBuffer sb = new StringBuffer();
        String edef = e.getDefinitionName();
        // A null or empty definition name falls back to the event type's name for the first
        // column.
        if ((edef == null) || (edef.length() == 0)) {
            sb.append(e.getType().getName()).append('\t');
        } else  {
            sb.append(edef).append('\t');
        }

        sb.append(e.getType().getCode()).append('\t');
        sb.append(e.getLevel().getCode()).append('\t');
        sb.append(e.getDescription()).append('\t');
        // The timestamp is written twice, first as the raw value and then in DateUtil's sortable
        // form with time zone.
        sb.append(e.getTimeStamp()).append('\t');
        sb.append(DateUtil.toSortableStringWithTimeZone(e.getTimeStamp())).append('\t');

        StringBuffer typeCodes = new StringBuffer();
        String s;
        Object value;

        Iterator iter = specialFieldList.iterator();
        while (iter.hasNext()) {
            value = e.getValue(iter.next().toString());
            // A missing value becomes an empty column, so later columns keep their positions.
            s = (value == null) ? "" : value.toString();
            sb.append(s).append('\t');
        }

        List fields = e.getFields();
        Field field;
        DataType fieldType;
        for (int i = 0; i < fields.size(); i++) {
            field = (Field) fields.get(i);
            
            // check for fields part of special field list, only log remaining fields
            if (!specialFieldList.contains(field.NAME)) {
                fieldType = DataType.getDataType(field.VALUE);
                // A field with no known data type is skipped entirely, so the name/value pairs and
                // the type codes after '%' stay one-to-one.
                if (fieldType == null) {
                    Debug.println(Debug.INFO, _TAG, "Ignoring field - Found a null data type for field: " + field.NAME + ". Its value is: " + field.VALUE);
                }
                else {
                    // Enumeration values are written by their code rather than by toString.
                    if (field.VALUE instanceof AbstractEnumeration) {  
                        AbstractEnumeration enumValue = (AbstractEnumeration)field.VALUE;
                        sb.append(field.NAME).append('\t').append(enumValue.getCode()).append('\t');
                    }
                    else {
                        sb.append(field.NAME).append('\t').append(field.VALUE).append('\t');
                    }
                    typeCodes.append('\t').append(fieldType.getCode());
                }
            }
        }

        // For example, fields A and B written as "A\t1\tB\tX\t" end the line with "%\t", then A's
        // type code, "\t" and B's type code.
        sb.append('%').append(typeCodes);
        return sb.toString();
    }

    /**
     * Parse the String string and return the Event
     * @param string
     * @return the Event
     * @throws ParseException
     */
    public static Event fromString(String string) throws ParseException {
        try {
            EventParser eventParser = EventParser.factory(string);
            Event e = eventParser.parse();
            
            return e;
        } catch (ParseException pex) {
            throw pex;
        } catch (Throwable ex) { 
            throw new ParseException("Failed to parse: " + string);
        }
    }
}
