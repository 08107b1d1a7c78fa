/*
 * Drives ETagCacheFilter with mocked request and response contexts and checks two things: that the
 * ETag follows only the entity's content, and that a matching If-None-Match turns the answer into
 * 304 with no entity.
 */
package com.welvera.osgi.fw.jaxrsconnector.header;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.welvera.osgi.fw.rest.topology.dto.LocationDTO;

import java.util.Collections;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.junit.Test;

public class ETagCacheFilterTest {

    private final ContainerRequestContext request = mock(ContainerRequestContext.class);

    private final ContainerResponseContext response = mock(ContainerResponseContext.class);

    /**
     * A real map, so the header set by putSingle can be read back; it is shared by every call in a
     * test, and each call replaces the previous ETag.
     */
    private final MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>();

    /** Filters a 200 answer of the given entity and returns its ETag. */
    private Object filter(Object entity) {
        when(response.getStatus()).thenReturn(200);
        when(response.getEntity()).thenReturn(entity);
        when(response.getHeaders()).thenReturn(headers);
        new ETagCacheFilter().filter(request, response);
        return headers.getFirst(HttpHeaders.ETAG);
    }

    @Test
    public void equalContentGivesEqualTagAndOtherContentAnother() {
        // A singleton list's hash code is built from its element's, so two lists of equal DTOs
        // give the same tag.
        Object tag = filter(Collections.singletonList(new LocationDTO("1", "Site", null, "0")));
        assertEquals(tag, filter(Collections.singletonList(new LocationDTO("1", "Site", null, "0"))));
        // A changed name changes the DTO's hash here, so the tag differs.
        assertEquals(false, tag.equals(filter(new LocationDTO("1", "Site A", null, "0"))));
        // If-None-Match is never stubbed in this test, so the mock returns null and no call can
        // match.
        verify(response, never()).setStatus(304);
    }

    @Test
    public void matchingIfNoneMatchAnswers304WithNoBody() {
        Object tag = filter(new LocationDTO("1", "Site", null, "0"));
        // The tag is fed back exactly as set, quotes included, because the filter compares whole
        // strings.
        when(request.getHeaderString(HttpHeaders.IF_NONE_MATCH)).thenReturn((String) tag);
        filter(new LocationDTO("1", "Site", null, "0"));
        verify(response).setStatus(304);
        verify(response).setEntity(null);
    }

}
