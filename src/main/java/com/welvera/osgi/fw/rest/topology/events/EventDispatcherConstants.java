/*
 * Holds the event topic strings for topology events: a shared prefix and the UPDATED topic built
 * from it.
 */
package com.welvera.osgi.fw.rest.topology.events;

public class EventDispatcherConstants {

    public static final String TOPOLOGY_TOPIC_PREFIX =
        "com/welvera/txa100/topology/";

    public static final String TOPOLOGY_TOPIC_UPDATED =
        TOPOLOGY_TOPIC_PREFIX + "UPDATED";

    private EventDispatcherConstants() {
        // constants class
    }

}
