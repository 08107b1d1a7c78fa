/*
 * Marks a resource method whose answer carries an ETag; ETagCacheFilter answers 304 Not Modified
 * when a request's If-None-Match holds that tag.
 */
package com.welvera.osgi.fw.jaxrsconnector.header;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ETagCache {}
