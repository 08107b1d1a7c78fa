/*
 * Holds the locations in memory while the program runs, giving each added location the next id
 * (1, 2, ...). Every add, update and removal posts the services-layer UPDATED event.
 */
package com.welvera.osgi.fw.services.topology.impl;

import com.welvera.osgi.fw.services.topology.Location;
import com.welvera.osgi.fw.services.topology.LocationsService;
import com.welvera.osgi.fw.services.topology.exception.TopologyException;
import com.welvera.osgi.fw.services.topology.exception.TopologyExceptionCode;
import com.welvera.osgi.fw.utils.validation.Preconditions;
import com.welvera.osgi.fw.utils.validation.ValidationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Every public method is synchronized on this instance, so the id counter and the map change
 * together and a reader never sees an add that is half done.
 */
@Component
@Service
public class LocationsServiceImpl implements LocationsService {

    /**
     * Package-visible so that tests in this package can match posted events by topic.
     */
    static final String TOPIC_UPDATED =
        "com/welvera/osgi/fw/services/topology/UPDATED";

    /**
     * Package-visible so tests can set a mock; while it is null, every add, update and removal
     * throws NullPointerException after the map has already changed.
     */
    @Reference
    EventAdmin eventAdmin;

    /**
     * Insertion order gives getLocations() its order; a put on an existing id during an update
     * keeps that location's original position.
     */
    private final Map<Long, Location> locations = new LinkedHashMap<Long, Location>();

    /**
     * Holds the last id handed out and is never decreased, so the id of a removed location is
     * never given again.
     */
    private long lastId = 0;

    @Override
    public synchronized Location getLocation(Long id) {
        // Returns the stored object itself, so a caller's change to it shows in later reads even
        // without updateLocation.
        return locations.get(id);
    }

    @Override
    public synchronized List<Location> getLocations() {
        // A copy, so the caller can walk or change the list outside the lock without touching the
        // map.
        return new ArrayList<Location>(locations.values());
    }

    @Override
    public synchronized List<Location> getLocations(List<Long> ids) {
        List<Location> found = new ArrayList<Location>();
        // Ids that are not stored are skipped and repeated ids give repeated entries; for example,
        // ids 2, 7, 1 with 1 and 2 stored give location 2, then location 1.
        for (Long id : ids) {
            if (locations.containsKey(id)) {
                found.add(locations.get(id));
            }
        }
        return found;
    }

    @Override
    public synchronized Location addLocation(Location location)
        throws ValidationException {
        Preconditions preconditions = Preconditions.getInstance();
        preconditions.checkNotNull("AddLocation : Check location is not null", location);
        // The description is never checked, so it may be null.
        preconditions.checkNotNull("AddLocation : Check name is not null", location.getName());
        preconditions.checkNotNull("AddLocation : Check parentId is not null",
            location.getParentId());

        // Pre-increment makes the first id 1 and overwrites any id the caller set; the same object
        // is stored and returned.
        location.setId(++lastId);
        locations.put(location.getId(), location);
        postUpdated();
        return location;
    }

    @Override
    public synchronized void updateLocation(Location location)
        throws TopologyException {
        // Only the id is checked here, so an update can store a null name or parent.
        checkFound(location.getId());
        locations.put(location.getId(), location);
        postUpdated();
    }

    @Override
    public synchronized void removeLocation(Long id) throws TopologyException {
        checkFound(id);
        locations.remove(id);
        postUpdated();
    }

    private void checkFound(Long id) throws TopologyException {
        if (!locations.containsKey(id)) {
            throw new TopologyException("No location with id: " + id,
                TopologyExceptionCode.LOCATION_NOT_FOUND);
        }
    }

    private void postUpdated() {
        // The null is cast because Event has both a Map and a Dictionary constructor; the event
        // carries no properties and is delivered asynchronously.
        eventAdmin.postEvent(new Event(TOPIC_UPDATED, (Map<String, ?>) null));
    }

}
