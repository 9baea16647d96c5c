/*
 * Copies the message and errored property list of another ConfigurationFailureException; that
 * exception is not kept as the cause.
 */
package com.obroren.hba.exception;

public class EthPortConfigurationFailureException extends ConfigurationFailureException {

    public EthPortConfigurationFailureException(ConfigurationFailureException e) {
        super(e.getMessage(), e.getErroredPropertiesList());
    }
}
