/*
 * Checks that EventDispatcherImpl, once activated, registers for the services-layer UPDATED topic
 * only. It also checks that an event on that topic is posted again to the dispatcher's own event
 * admin under EventDispatcherConstants.TOPOLOGY_TOPIC_UPDATED, with its properties kept.
 */
package com.welvera.osgi.fw.rest.topology.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.Collections;
import java.util.Dictionary;

import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventConstants;
import org.osgi.service.event.EventHandler;

public class EventDispatcherImplTest {

    @Test
    public void relaysTheServicesUpdatedEventOnTheTopologyTopic() {
        EventDispatcherImpl dispatcher = new EventDispatcherImpl();
        // A mock event admin, so the relayed event can be captured after handleEvent.
        dispatcher.bindEventAdmin(mock(EventAdmin.class));
        BundleContext context = mock(BundleContext.class);

        dispatcher.activate(context);
        @SuppressWarnings("unchecked")
        ArgumentCaptor<Dictionary<String, ?>> properties = ArgumentCaptor.forClass(Dictionary.class);
        // The mock context returns null from registerService; only the arguments it was given are
        // checked.
        verify(context).registerService(eq(EventHandler.class), eq(dispatcher), properties.capture());
        String[] topics = (String[]) properties.getValue().get(EventConstants.EVENT_TOPIC);
        assertArrayEquals(new String[] {"com/welvera/osgi/fw/services/topology/UPDATED"}, topics);

        // handleEvent is called directly, so no event admin delivers the event; its property id 7
        // must come through unchanged.
        dispatcher.handleEvent(new Event(topics[0], Collections.singletonMap("id", 7L)));
        ArgumentCaptor<Event> sent = ArgumentCaptor.forClass(Event.class);
        verify(dispatcher.eventAdmin).postEvent(sent.capture());
        assertEquals(EventDispatcherConstants.TOPOLOGY_TOPIC_UPDATED, sent.getValue().getTopic());
        assertEquals(7L, sent.getValue().getProperty("id"));
    }

}
