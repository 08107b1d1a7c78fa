/*
 * Wraps a topic and a property map in an OSGi Event and posts it through the EventAdmin held in
 * eventAdmin. The bind and unbind methods set and clear that EventAdmin.
 */
package com.welvera.osgi.fw.rest.topology.events;

import com.welvera.osgi.fw.utils.rest.AbstractEventDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Reference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Component
public class EventDispatcherImpl extends AbstractEventDispatcher {

    @Reference
    EventAdmin eventAdmin;

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * @see com.welvera.osgi.fw.utils.rest.AbstractEventDispatcher#sendEvent(String, java.util.Map)
     */
    public void sendEvent(String topic, Map<String, Object> params) {
        logger.debug("send event " + topic);
        Event event = new Event(topic, params);
        // postEvent hands the event over for asynchronous delivery, so this method returns before
        // any handler runs.
        eventAdmin.postEvent(event);
    }

    /**
     * @see com.welvera.osgi.fw.utils.rest.AbstractEventDispatcher#getTopics()
     */
    public Map<String, String> getTopics() {
        Map<String, String> topics = new HashMap<String, String>();

        // Holds a single pair: the services-layer UPDATED topic string as the key, and the
        // topology UPDATED topic from the constants as the value.
        topics.put("com/welvera/osgi/fw/services/topology/UPDATED",
            EventDispatcherConstants.TOPOLOGY_TOPIC_UPDATED);

        return topics;
    }

    protected void bindEventAdmin(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    protected void unbindEventAdmin(EventAdmin admin) {
        // Clears the field only when the departing service is the one held, so a late unbind of a
        // replaced EventAdmin keeps the newer one.
        if (eventAdmin == admin) {
            eventAdmin = null;
        }
    }

}
