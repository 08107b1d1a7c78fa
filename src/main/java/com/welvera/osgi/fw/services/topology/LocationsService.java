/*
 * Defines how locations are read, stored, updated and removed as Location entities. A bad request
 * is reported as ValidationException, an unknown location on update or removal as
 * TopologyException.
 */
package com.welvera.osgi.fw.services.topology;

import com.welvera.osgi.fw.services.topology.exception.TopologyException;
import com.welvera.osgi.fw.utils.validation.ValidationException;

import java.util.List;

public interface LocationsService {

    /**
     * @return the location with the given id, or null when there is none
     */
    public Location getLocation(Long id) throws ValidationException;

    /**
     * @return all locations, in the order they were added
     */
    public List<Location> getLocations();

    /**
     * @return the locations of the given ids that exist, in the order asked
     */
    public List<Location> getLocations(List<Long> ids)
        throws ValidationException;

    /**
     * @return the stored location, with its new id
     */
    public Location addLocation(Location location) throws ValidationException;

    public void updateLocation(Location location) throws TopologyException;

    public void removeLocation(Long id)
        throws ValidationException, TopologyException;

}
