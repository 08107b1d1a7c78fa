/*
 * Carries a location over the REST API: its id, name, description and parent id, all as strings.
 * Equal content gives equal hash codes, so the ETag of an answer follows its content.
 */
package com.welvera.osgi.fw.rest.topology.dto;

import java.util.Objects;

public class LocationDTO {

    private String id;

    private String name;

    private String description;

    private String parentId;

    /**
     * No-argument constructor for reading the DTO from JSON.
     */
    public LocationDTO() {}

    public LocationDTO(String id, String name, String description,
        String parentId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocationDTO)) {
            return false;
        }
        LocationDTO other = (LocationDTO) o;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name)
            && Objects.equals(description, other.description)
            && Objects.equals(parentId, other.parentId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, description, parentId);
    }

}
