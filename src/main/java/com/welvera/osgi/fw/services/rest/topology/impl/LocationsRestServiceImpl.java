/*
 * Exposes locations as a JSON REST resource under /v1/topology/locations and passes every
 * operation to the bound LocationsService. Requests and responses carry LocationDTO objects whose
 * ids are strings, and each handler converts them to and from Location entities with Long ids. A
 * ValidationException raised during a request is rethrown as TopologyException with
 * VALIDATION_ERROR. A null result from the service becomes LOCATION_NOT_FOUND or
 * LOCATION_NOT_ADDED. TopologyExceptionMapper turns these codes into HTTP statuses.
 */
package com.welvera.osgi.fw.services.rest.topology.impl;

import com.welvera.osgi.fw.jaxrsconnector.header.ETagCache;
import com.welvera.osgi.fw.rest.topology.dto.LocationDTO;
import com.welvera.osgi.fw.services.rest.topology.LocationsRestService;
import com.welvera.osgi.fw.services.topology.Location;
import com.welvera.osgi.fw.services.topology.LocationsService;
import com.welvera.osgi.fw.services.topology.exception.TopologyException;
import com.welvera.osgi.fw.services.topology.exception.TopologyExceptionCode;
import com.welvera.osgi.fw.utils.validation.Preconditions;
import com.welvera.osgi.fw.utils.validation.ValidationException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Reference;
import org.apache.felix.scr.annotations.Service;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/v1/topology/locations")
@Component
@Service
@Property(name = "com.eclipsesource.jaxrs.publish", value = "true")
public class LocationsRestServiceImpl implements LocationsRestService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Set by bindLocationsService or by the second constructor; each of the five handlers calls
     * through this field.
     */
    @Reference
    LocationsService locationsService;

    /**
     * Public no-argument constructor for creating the component; locationsService stays null until
     * it is bound.
     */
    public LocationsRestServiceImpl() {}

    /**
     * Creates the REST service with the given locations service
     *
     * @param locationsService
     */
    public LocationsRestServiceImpl(LocationsService locationsService) {
        this();
        this.locationsService = locationsService;
    }

    /* (non-Javadoc)
     * @see com.welvera.osgi.fw.services.rest.topology.LocationsRestService#getLocation(java.lang.Long)
     */
    @Override
    @GET
    @ETagCache
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public LocationDTO getLocation(@PathParam("id") Long id)
        throws TopologyException {

        // Declared outside the try so the null check below can see the result.
        Location location = null;

        try {
            location = locationsService.getLocation(id);
        } catch (ValidationException e) {
            logger.error(
                "GetLocation : Problem with request",
                e);
            // Wrapping the exception with VALIDATION_ERROR makes the mapper answer 400 Bad
            // Request.
            throw new TopologyException(e,
                TopologyExceptionCode.VALIDATION_ERROR);
        }

        // A missing location comes back as null rather than as an exception; LOCATION_NOT_FOUND
        // maps to 404 Not Found.
        if (location == null) {
            throw new TopologyException(
                "Impossible to retrieve the location with id: " +
                    id.toString(),
                TopologyExceptionCode.LOCATION_NOT_FOUND);
        }

        // Ids are sent as strings: a location with id 7 under parent 1 becomes id "7" and parentId
        // "1".
        return new LocationDTO(location.getId().toString(), location.getName(),
            location.getDescription(), location.getParentId().toString());
    }

    /* (non-Javadoc)
     * @see com.welvera.osgi.fw.services.rest.topology.LocationsRestService#getLocations(java.util.List)
     */
    @Override
    @GET
    @ETagCache
    @Produces(MediaType.APPLICATION_JSON)
    public List<LocationDTO> getLocations(@QueryParam("id") List<Long> id)
        throws TopologyException {

        List<Location> locations = null;

        // Without an id query parameter, all locations are listed. A request such as ?id=3&id=5
        // arrives as the list [3, 5] and fetches only those two.
        if ((id == null) || id.isEmpty()) {
            locations = locationsService.getLocations();
        } else {
            try {
                locations = locationsService.getLocations(id);
            } catch (ValidationException e) {
                logger.error(
                    "GetLocations : Problem with request",
                    e);
                throw new TopologyException(e,
                    TopologyExceptionCode.VALIDATION_ERROR);
            }
        }
        // A null list maps to 404, whereas an empty list yields an empty JSON array.
        if (locations == null) {
            throw new TopologyException(
                "Impossible to retrieve list of locations",
                TopologyExceptionCode.LOCATION_NOT_FOUND);
        }

        List<LocationDTO> locationsDTO = new ArrayList<LocationDTO>();
        // DTOs are built in the order in which the service returns the entities.
        for (Location l : locations) {
            locationsDTO.add(new LocationDTO(l.getId().toString(), l.getName(),
                l.getDescription(), l.getParentId().toString()));
        }

        return locationsDTO;
    }

    /*
     * (non-Javadoc)
     * @see com.welvera.osgi.fw.services.rest.topology.LocationsRestService#addLocation(com.welvera.osgi.fw.rest.topology.dto.LocationDTO
     * )
     */
    @Override
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public LocationDTO addLocation(LocationDTO locationDTO)
        throws TopologyException {

        Location location = null;

        try {
            // The body is checked for null before any getter is called on it.
            Preconditions.getInstance()
                .checkNotNull("AddLocation : Check locationDTO is not null",
                    locationDTO);

            // Create location entity
            Location locationToAdd = new Location(locationDTO.getName());
            // No id is set on the new entity. The response is built from the returned location,
            // which carries the assigned id.
            locationToAdd.setDescription(locationDTO.getDescription());
            // parentId is parsed from text: "12" gives 12, while null or "abc" throws
            // NumberFormatException. That exception is caught below together with
            // ValidationException and reported as VALIDATION_ERROR.
            locationToAdd.setParentId(Long.parseLong(locationDTO.getParentId()));

            // Add it to list
            location = locationsService.addLocation(locationToAdd);
        } catch (ValidationException | NumberFormatException e) {
            logger.error("AddLocation : Problem with request", e);
            throw new TopologyException(e,
                TopologyExceptionCode.VALIDATION_ERROR);
        }

        // A null result maps through LOCATION_NOT_ADDED to 500 Internal Server Error.
        if (location == null) {
            throw new TopologyException("Add location failed and returned null",
                TopologyExceptionCode.LOCATION_NOT_ADDED);
        }

        return new LocationDTO(location.getId().toString(), location.getName(),
            location.getDescription(), location.getParentId().toString());
    }

    /**
     * @throws TopologyException
     * @see com.welvera.osgi.fw.services.rest.topology.LocationsRestService#updateLocation(java.lang.Long,
     *      com.welvera.osgi.fw.rest.topology.dto.LocationDTO)
     */
    @Override
    @PUT
    @Path("/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateLocation(@PathParam("id") Long id,
        LocationDTO locationDTO) throws TopologyException {

        try {
            // A null body, like a parentId that is not a number below, is turned into
            // VALIDATION_ERROR.
            Preconditions.getInstance().checkNotNull(
                "UpdateLocation : Check locationDTO is not null",
                locationDTO);
        } catch (ValidationException e) {
            logger.error(
                "UpdateLocation : Problem with request",
                e);
            throw new TopologyException(
                e,
                TopologyExceptionCode.VALIDATION_ERROR);
        }

        Location locationToUpdate = new Location(locationDTO.getName());
        // The id comes from the URL path; any id inside the body is not used.
        locationToUpdate.setId(id);
        locationToUpdate.setDescription(locationDTO.getDescription());
        try {
            locationToUpdate.setParentId(Long.parseLong(locationDTO.getParentId()));
        } catch (NumberFormatException e) {
            logger.error(
                "UpdateLocation : Problem with request",
                e);
            throw new TopologyException(
                e,
                TopologyExceptionCode.VALIDATION_ERROR);
        }

        // Because the method is void, it answers 204 No Content when the service call returns
        // normally.
        locationsService.updateLocation(locationToUpdate);

    }

    /* (non-Javadoc)
     * @see com.welvera.osgi.fw.services.rest.topology.LocationsRestService#removeLocation(java.lang.Long)
     */
    @Override
    @DELETE
    @Path("/{id}")
    public void removeLocation(@PathParam("id") Long locationID)
        throws TopologyException {

        try {
            // On success the answer is 204; a ValidationException from the service becomes
            // VALIDATION_ERROR, which maps to 400.
            locationsService.removeLocation(locationID);
        } catch (ValidationException e) {
            logger.error(
                "RemoveLocation : Problem with request",
                e);
            throw new TopologyException(e,
                TopologyExceptionCode.VALIDATION_ERROR);
        }

    }

    /**
     * Binding method for the locationsService reference; it replaces any service held before.
     */
    protected void bindLocationsService(LocationsService locationsService) {
        this.locationsService = locationsService;
    }

    protected void unbindLocationsService(LocationsService service) {
        // Clears the field only when the departing service is the one held, so unbinding a service
        // that was already replaced leaves the current one in place.
        if (this.locationsService == service) {
            this.locationsService = null;
        }
    }

}
