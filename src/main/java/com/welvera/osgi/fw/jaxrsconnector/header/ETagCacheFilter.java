/*
 * Sets the ETag header of each 200 answer of an @ETagCache method from its entity's hash code, and
 * turns the answer into 304 Not Modified with no body when the request's If-None-Match holds that
 * tag.
 */
package com.welvera.osgi.fw.jaxrsconnector.header;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.felix.scr.annotations.Component;
import org.apache.felix.scr.annotations.Property;
import org.apache.felix.scr.annotations.Service;

@ETagCache
@Provider
@Component
@Service
@Property(name = "com.eclipsesource.jaxrs.publish", value = "true")
public class ETagCacheFilter implements ContainerResponseFilter {

    @Override
    public void filter(ContainerRequestContext request,
        ContainerResponseContext response) {

        if (response.getStatus() != Response.Status.OK.getStatusCode()) {
            return;
        }

        String eTag = "\"" + Integer.toHexString(response.getEntity().hashCode()) + "\"";
        response.getHeaders().putSingle(HttpHeaders.ETAG, eTag);

        if (eTag.equals(request.getHeaderString(HttpHeaders.IF_NONE_MATCH))) {
            response.setStatus(Response.Status.NOT_MODIFIED.getStatusCode());
            response.setEntity(null);
        }
    }

}
