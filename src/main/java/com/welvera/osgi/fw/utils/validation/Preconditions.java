/*
 * Checks request values, throwing ValidationException with the given message when one fails.
 */
package com.welvera.osgi.fw.utils.validation;

public class Preconditions {

    private static final Preconditions INSTANCE = new Preconditions();

    private Preconditions() {}

    public static Preconditions getInstance() {
        return INSTANCE;
    }

    public void checkNotNull(String message, Object value)
        throws ValidationException {
        if (value == null) {
            throw new ValidationException(message);
        }
    }

}
