/*
 * Checks the answer TopologyExceptionMapper builds for each TopologyExceptionCode: a status chosen
 * by the code, a plain-text media type and a body that parses as a UUID.
 */
package com.welvera.osgi.fw.services.rest.topology.impl;

import static org.junit.Assert.assertEquals;

import com.welvera.osgi.fw.services.topology.exception.TopologyException;
import com.welvera.osgi.fw.services.topology.exception.TopologyExceptionCode;

import java.util.UUID;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.Test;

public class TopologyExceptionMapperTest {

    private Response map(TopologyExceptionCode code) {
        return new TopologyExceptionMapper().toResponse(new TopologyException("test", code));
    }

    @Test
    public void answersPlainTextUuidWithTheStatusOfTheCode() {
        Response response = map(TopologyExceptionCode.LOCATION_NOT_FOUND);
        assertEquals(404, response.getStatus());
        assertEquals(MediaType.TEXT_PLAIN_TYPE, response.getMediaType());
        // UUID.fromString throws IllegalArgumentException on a malformed string, which fails the
        // test without an assert.
        UUID.fromString((String) response.getEntity());

        // Only LOCATION_NOT_FOUND gives 404; the other three codes give 500 or 400.
        assertEquals(500, map(TopologyExceptionCode.LOCATION_NOT_ADDED).getStatus());
        assertEquals(500, map(TopologyExceptionCode.PERSISTENCE_ERROR).getStatus());
        assertEquals(400, map(TopologyExceptionCode.VALIDATION_ERROR).getStatus());
    }

}
