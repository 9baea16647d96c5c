package com.obroren.efcm.log;

import com.obroren.efcm.util.IImmutable;

import java.io.Serializable;

/**
 * A serializable immutable container class for the result of an
 * asynchronous event query. This is an opaque wrapper for the
 * actual result
 */
public final class EventQueryResultWrapper implements Serializable, IImmutable {

    static final long serialVersionUID = 1L;

    private EventQueryParameters _query = null;

    private Object _result = null;

    /** false if the query failed
     */
    private boolean _status = true; // assume it succeeds, unless it's false

    public EventQueryResultWrapper(EventQueryParameters query, Object result) {
        this(query, result, true);
    }

    /**
     * status false marks a failed query; the result may then be absent or partial.
     */
    public EventQueryResultWrapper(EventQueryParameters query, Object result, boolean status) {
        _query = query;
        _result = result;
        _status = status;
    }

    public Object getResult() {
        return _result;
    }

    public Object getQuery() {
        return _query;
    }

    /**
     * Returns the status given at construction, which is true unless the caller passed false.
     */
    public boolean succeed() {
        return _status;
    }
}
