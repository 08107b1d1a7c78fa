/*
 * Tells why a topology operation failed; TopologyExceptionMapper turns each code into an HTTP status.
 */
package com.welvera.osgi.fw.services.topology.exception;

public enum TopologyExceptionCode {
    VALIDATION_ERROR,
    LOCATION_NOT_FOUND,
    LOCATION_NOT_ADDED,
    PERSISTENCE_ERROR
}
