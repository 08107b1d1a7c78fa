/*
 * Converts any TopologyException that escapes the REST resources into a plain-text response whose
 * body is a fresh random UUID. The same UUID is logged with the exception, so a client's report
 * can be matched to the server log. getStatus chooses the HTTP status from the exception's code.
 */
package com.welvera.osgi.fw.services.rest.topology.impl;

import com.welvera.osgi.fw.services.topology.exception.TopologyException;

import java.util.UUID;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Service;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
@Component
@Service
@Property(name = "com.eclipsesource.jaxrs.publish", value = "true")
public class TopologyExceptionMapper implements
    ExceptionMapper<TopologyException> {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /*
     * (non-Javadoc)
     * @see
     * javax.ws.rs.ext.ExceptionMapper#toResponse(java.lang.Throwable)
     */
    @Override
    public Response toResponse(TopologyException e) {

        UUID randomUUID = UUID.randomUUID();
        // SLF4J fills the placeholder with the UUID and logs the trailing exception with its stack
        // trace; only the UUID reaches the client.
        logger.warn("Problem with topology REST API: {}",
            randomUUID.toString(), e);

        return Response
            .status(getStatus(e))
            .type(MediaType.TEXT_PLAIN)
            .entity(randomUUID.toString())
            .build();
    }

    /**
     * Retrieves a status to send to client according to the given exception
     *
     * @param e
     * @return HTTP Status to send
     */
    private Response.Status getStatus(TopologyException e) {
        // LOCATION_NOT_ADDED and PERSISTENCE_ERROR give 500, and LOCATION_NOT_FOUND gives 404.
        // Every other code, VALIDATION_ERROR included, falls through to 400.
        switch (e.getExceptionCode()) {
            case LOCATION_NOT_ADDED:
            case PERSISTENCE_ERROR:
                return Response.Status.INTERNAL_SERVER_ERROR;
            case LOCATION_NOT_FOUND:
                return Response.Status.NOT_FOUND;
            default:
                return Response.Status.BAD_REQUEST;
        }
    }

}
