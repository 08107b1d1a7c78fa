/*
 * The location entity of the topology services: a Long id given when it is stored, a name, a
 * description and the Long id of its parent.
 */
package com.welvera.osgi.fw.services.topology;

public class Location {

    private Long id;

    private String name;

    private String description;

    private Long parentId;

    public Location(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

}
