/*
 * Each test works on two stored locations, Site with id 1 and Room with id 2 under it. Calls go
 * through LocationsRestServiceImpl, so the DTO conversion, the validation and the exception codes
 * are checked together with the stored state and the posted events.
 */
package com.welvera.osgi.fw.services.topology.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.welvera.osgi.fw.rest.topology.dto.LocationDTO;
import com.welvera.osgi.fw.services.rest.topology.impl.LocationsRestServiceImpl;
import com.welvera.osgi.fw.services.topology.exception.TopologyException;
import com.welvera.osgi.fw.services.topology.exception.TopologyExceptionCode;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.osgi.service.event.EventAdmin;

/**
 * Runs each locations job through the REST resource joined to the in-memory service.
 */
public class LocationsServiceImplTest {

    /**
     * The DTO the REST layer returns for the first add; ids travel as strings.
     */
    private final LocationDTO site = new LocationDTO("1", "Site", "HQ", "0");

    private final LocationDTO room = new LocationDTO("2", "Room", null, "1");

    private LocationsServiceImpl service;

    private LocationsRestServiceImpl rest;

    /**
     * Runs before each test on a fresh service, so ids restart at 1; the mock must be set before
     * the first add because every add posts an event.
     */
    @Before
    public void addTwo() throws TopologyException {
        service = new LocationsServiceImpl();
        service.eventAdmin = mock(EventAdmin.class);
        rest = new LocationsRestServiceImpl(service);
        // The id given is null; the answer carries the assigned id "1".
        assertEquals(site, rest.addLocation(new LocationDTO(null, "Site", "HQ", "0")));
        assertEquals(room, rest.addLocation(new LocationDTO(null, "Room", null, "1")));
    }

    private void assertCode(TopologyExceptionCode code, ThrowingRunnable call) {
        assertEquals(code, assertThrows(TopologyException.class, call).getExceptionCode());
    }

    @Test
    public void addGivesNextIdAndPostsUpdated() {
        // Exactly two posts, from the two adds in setup.
        verify(service.eventAdmin, times(2)).postEvent(
            argThat(e -> e.getTopic().equals(LocationsServiceImpl.TOPIC_UPDATED)));
        assertCode(TopologyExceptionCode.VALIDATION_ERROR, () -> rest.addLocation(null));
        assertCode(TopologyExceptionCode.VALIDATION_ERROR,
            () -> rest.addLocation(new LocationDTO(null, "X", null, "abc")));
        assertCode(TopologyExceptionCode.VALIDATION_ERROR,
            () -> rest.addLocation(new LocationDTO(null, null, null, "1")));
    }

    @Test
    public void getOneOrNotFound() throws TopologyException {
        assertEquals(room, rest.getLocation(2L));
        // Id 3 was never stored; the service returns null and the REST layer reports
        // LOCATION_NOT_FOUND.
        assertCode(TopologyExceptionCode.LOCATION_NOT_FOUND, () -> rest.getLocation(3L));
    }

    @Test
    public void listAllOrByIdsInOrderAsked() throws TopologyException {
        // A null list of ids means all locations, in the order they were added.
        assertEquals(Arrays.asList(site, room), rest.getLocations(null));
        // Unknown id 7 is skipped, and the asked order 2, 1 is kept.
        assertEquals(Arrays.asList(room, site), rest.getLocations(Arrays.asList(2L, 7L, 1L)));
    }

    @Test
    public void updateReplacesTheStoredLocation() throws TopologyException {
        // The id comes from the first argument; the DTO's own id is null.
        rest.updateLocation(1L, new LocationDTO(null, "Site A", null, "0"));
        assertEquals(new LocationDTO("1", "Site A", null, "0"), rest.getLocation(1L));
        // Three posts: the two adds in setup and this update.
        verify(service.eventAdmin, times(3)).postEvent(any());
        assertCode(TopologyExceptionCode.VALIDATION_ERROR,
            () -> rest.updateLocation(1L, new LocationDTO(null, "X", null, "abc")));
    }

    @Test
    public void removeDeletesOrNotFound() throws TopologyException {
        rest.removeLocation(1L);
        assertEquals(Collections.singletonList(room), rest.getLocations(null));
        // The second removal of id 1 fails because the service no longer holds it.
        assertCode(TopologyExceptionCode.LOCATION_NOT_FOUND, () -> rest.removeLocation(1L));
    }

}
