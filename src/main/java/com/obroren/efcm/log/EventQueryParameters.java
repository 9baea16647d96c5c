package com.obroren.efcm.log;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * An instance of this class encodes the parameters required for executing a
 * query.
 * 
 */
public final class EventQueryParameters implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * Keyed by ParameterDescriptor, so the name and type together identify a parameter.
     */
    private final HashMap _map = new HashMap();

    public final static ParameterDescriptor QUERY_KEY = new ParameterDescriptor("QueryKey", String.class);

    public final static ParameterDescriptor TEMPORAL_EVENT_FILTER = new ParameterDescriptor("TemporalEventFilter", TemporalEventFilter.class);

    public final static ParameterDescriptor DESTINATION_DIRECTORY = new ParameterDescriptor("DestinationDirectory", File.class);

    public final static ParameterDescriptor FABRIC_LIST = new ParameterDescriptor("FabricsList", List.class);

    public EventQueryParameters() {
    }

    /**
     * Creates a parameter set object that will run a summary query and not an export query
     * 
     * @param key Must be specified.
     * @param temporalEventFilter Must be specified, should be an instante of {@link com.obroren.efcm.log.TemporalEventFilter TemporalEventFilter}
     * @throws IllegalArgumentException The key is null.
     */
    public EventQueryParameters(String key, Object temporalEventFilter) throws IllegalArgumentException {
        // The fabric list and destination are left null, which marks this as a summary query
        // rather than an export query.
        this(key, temporalEventFilter, null, null);
    }

    /**
     * Creates a parameter set object that can run an export query
     * 
     * @param key Must be specified.
     * @param temporalEventFilter Must be specified, should be an instante of {@link com.obroren.efcm.log.TemporalEventFilter TemporalEventFilter}
     * @param destinationDirectory An instanse of {@link java.io.File File} identifying a directory where the export csv file is to be placed
     * @throws IllegalArgumentException The key is null.
     */
    public EventQueryParameters(String key, Object temporalEventFilter, File destinationDirectory) throws IllegalArgumentException {
        this(key, temporalEventFilter, null, destinationDirectory);
    }

    /**
     * Creates a parameter set object that can run an export query
     * 
     * @param key Must be specified.
     * @param temporalEventFilter Must be specified, should be an instante of {@link com.obroren.efcm.log.TemporalEventFilter TemporalEventFilter}
     * @param fabricList An instanse of {@link java.util.List List} of fabrics
     * @param destinationDirectory An instanse of {@link java.io.File File} identifying a directory where the export csv file is to be placed
     * @throws IllegalArgumentException The key is null.
     */
    public EventQueryParameters(String key, Object temporalEventFilter, Object fabricList, File destinationDirectory) throws IllegalArgumentException {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        setObject(QUERY_KEY, key);
        setObject(TEMPORAL_EVENT_FILTER, temporalEventFilter);
        // FABRIC_LIST is always stored, possibly as null. A non-null value that is not a List
        // makes setObject throw a RuntimeException.
        setObject(FABRIC_LIST, fabricList);

        // The destination is stored only when given, so its absence means no entry at all rather
        // than a null entry.
        if (destinationDirectory != null) {
            setObject(DESTINATION_DIRECTORY, destinationDirectory);
        }
    }

    /**
     * Returns the query key. This is a handle used to retreive the query result
     * 
     * @return the query key
     */
    public String getQueryKey() {
        String qkey = (String) getObject(QUERY_KEY);
        return qkey;
    }

    public Object getParameter() {
        return getObject(TEMPORAL_EVENT_FILTER);
    }

    /**
     * @return the fabric List
     */
    public Object getFabrics() {
        return getObject(FABRIC_LIST);
    }

    /**
     * Returns an object corresponding to a parameter specified by an object descriptor
     * 
     * @param key An instance of {@link ParameterDescriptor} which identifies the parameter
     * @return An instance of the class identified by the descriptor
     */
    public Object getObject(ParameterDescriptor key) {
        return _map.get(key);
    }

    /**
     * Sets the value of a parameter
     * 
     * @param key An instance of {@link ParameterDescriptor} identifying the parameter being set
     * @param value An instance of the class identifeid by the key. May be null.
     * @throws RuntimeException The value passed is not an instante of the class identifeid by the key
     */
    public void setObject(ParameterDescriptor key, Object value) {
        // Null is always accepted; any other value must be an instance of the descriptor's type,
        // subclasses included.
        if (value != null && !key.getType().isInstance(value)) {
            throw new RuntimeException("The value of the parameter '" + key.getName() + "' should be an instance of " + key.getType().getName()
                + " as specified in the descriptor");
        }

        _map.put(key, value);
    }

    /**
     * An immutable class encoding the name an type of a parameter. It is used by EventQueryParameters
     */
    public final static class ParameterDescriptor implements Serializable {

        static final long serialVersionUID = 1L;

        private final String _name;

        private final Class _type;

        public ParameterDescriptor(String name, Class type) {
            _name = name;
            _type = type;
        }

        public ParameterDescriptor(String name) {
            this(name, Object.class);
        }

        public final String getName() {
            return _name;
        }

        public final Class getType() {
            return _type;
        }

        @Override
        public final int hashCode() {
            // Consistent with equals: descriptors that are equal share both name and type.
            return _name.hashCode() ^ _type.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            // A descriptor with the same name but a different type is a separate key.
            if (this == obj) return true;

            if (obj instanceof ParameterDescriptor) {
                ParameterDescriptor o = (ParameterDescriptor) obj;
                return _name.equals(o._name) && _type.equals(o._type);
            }

            return false;
        }
    }

    public static EventQueryParameters createExportQuery(TemporalEventFilter tempTemporalEventFilter, List selectedFabrics, File destinationDirectory) {
        // An empty key satisfies the non-null check only.
        String exportQueryKey = "";
        EventQueryParameters eventQueryParameters = new EventQueryParameters(exportQueryKey, tempTemporalEventFilter, selectedFabrics, destinationDirectory);
        return eventQueryParameters;
    }

    public static EventQueryParameters createExportQuery(TemporalEventFilter tempTemporalEventFilter, File destinationDirectory) {
        return createExportQuery(tempTemporalEventFilter, null, destinationDirectory);
    }

    public static EventQueryParameters createSummaryQuery(TemporalEventFilter tempTemporalEventFilter) {
        String summaryQueryKey = "";
        EventQueryParameters eventQueryParameters = new EventQueryParameters(summaryQueryKey, tempTemporalEventFilter);
        return eventQueryParameters;
    }
}
