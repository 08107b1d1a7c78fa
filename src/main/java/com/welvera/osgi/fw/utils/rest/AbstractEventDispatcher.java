/*
 * Relays OSGi events: while the component is active it listens to the keys of getTopics() and
 * hands each event's properties to sendEvent under the topic that getTopics() maps its topic to.
 */
package com.welvera.osgi.fw.utils.rest;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

public abstract class AbstractEventDispatcher implements EventHandler {

    private ServiceRegistration<EventHandler> registration;

    /**
     * Sends an event with the given topic and properties
     */
    public abstract void sendEvent(String topic, Map<String, Object> params);

    /**
     * @return the topics listened to, each mapped to the topic it is relayed on
     */
    public abstract Map<String, String> getTopics();

    public void activate(BundleContext context) {
        Hashtable<String, Object> properties = new Hashtable<String, Object>();
        properties.put(EventConstants.EVENT_TOPIC,
            getTopics().keySet().toArray(new String[0]));
        registration = context.registerService(EventHandler.class, this, properties);
    }

    public void deactivate() {
        registration.unregister();
    }

    @Override
    public void handleEvent(Event event) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (String name : event.getPropertyNames()) {
            params.put(name, event.getProperty(name));
        }
        sendEvent(getTopics().get(event.getTopic()), params);
    }

}
