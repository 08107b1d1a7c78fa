/*
 * Defines how to read, create, update and remove locations as LocationDTO objects addressed by
 * Long identifiers, with every failure reported as TopologyException.
 */
package com.welvera.osgi.fw.services.rest.topology;

import com.welvera.osgi.fw.rest.topology.dto.LocationDTO;
import com.welvera.osgi.fw.services.topology.exception.TopologyException;

import java.util.List;

/**
 * getLocations takes a list of ids, so one call can return several locations. Because addLocation
 * returns a new DTO instead of echoing its input, callers learn the values that were stored.
 */
public interface LocationsRestService {

    /**
     * Get location DTO using its identifier
     *
     * @param id location identifier
     * @return location DTO
     * @throws TopologyException
     */
    public LocationDTO getLocation(Long id) throws TopologyException;

    /**
     * Get location DTO list using their identifier
     *
     * @param id list of location identifiers
     * @return location DTO list
     * @throws TopologyException
     */
    public List<LocationDTO> getLocations(List<Long> id)
        throws TopologyException;

    /**
     * Add a new location
     *
     * @param locationDTO location to add
     * @return new location DTO filled by persistence service
     * @throws TopologyException
     */
    public LocationDTO addLocation(LocationDTO locationDTO)
        throws TopologyException;

    /**
     * Updates an existing location
     *
     * @param id location identifier
     * @param locationDTO new location DTO informations
     * @throws TopologyException
     */
    public void updateLocation(Long id, LocationDTO locationDTO)
        throws TopologyException;

    /**
     * Removes a location
     *
     * @param id location identifier
     * @throws TopologyException
     */
    public void removeLocation(Long id)
        throws TopologyException;

}
