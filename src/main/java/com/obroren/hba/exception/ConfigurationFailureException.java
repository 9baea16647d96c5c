/*
 * Reports a failed configuration, optionally with per-property errors, and takes its message from
 * a wrapped ErrorResponse when that is the cause.
 */
package com.obroren.hba.exception;

import java.util.List;

import org.sysanix.jsonrpc.ErrorResponse;

public class ConfigurationFailureException extends Exception {
    private List<ErroredPropertyDO> erroredPropertiesList;
    /**
     * Set only by the Throwable constructor, so getMessage uses ErrorResponse text only for
     * exceptions built that way.
     */
    private Throwable wrappedException;

    public ConfigurationFailureException(String message) {
        super(message);
    }

    public ConfigurationFailureException(Throwable t) {
        super(t);
        wrappedException = t;
    }

    public ConfigurationFailureException(String message, List<ErroredPropertyDO> erroredPropertiesList) {
        super(message);
        setErroredPropertiesList(erroredPropertiesList);
    }

    public List<ErroredPropertyDO> getErroredPropertiesList() {
        return erroredPropertiesList;
    }

    @Override
    public String getMessage() {
        if(wrappedException instanceof ErrorResponse) {
            return ((ErrorResponse)wrappedException).getMessageText();
        } else {
            return super.getMessage();
        }
    }

    /**
     * Returns the message of the first entry whose property name matches. The list must already be
     * set, by constructor or setter. No match throws IllegalArgumentException naming the property
     * and the list.
     */
    public String getErrorForProperty(String propertyName) throws IllegalArgumentException {
        for(ErroredPropertyDO erroredProperty : getErroredPropertiesList()) {
           if(erroredProperty.getPropertyName().equals(propertyName)) {
               return erroredProperty.getErrorMessage();
           }
        }

        throw new IllegalArgumentException("No such property exists: " + propertyName + " in the list " + getErroredPropertiesList());
    }

    public void setErroredPropertiesList(List<ErroredPropertyDO> erroredPropertiesList) {
        this.erroredPropertiesList = erroredPropertiesList;
    }

}
