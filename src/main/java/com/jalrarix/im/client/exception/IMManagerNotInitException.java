/*
 * An unchecked error with a fixed message, so callers need no throws clause or catch block for it.
 */
package com.jalrarix.im.client.exception;

/**
 * Thrown by IMManager.getIMManager when IMManager.init has not run yet. Unchecked, since callers
 * rely on the application having called init at start.
 */
public class IMManagerNotInitException extends RuntimeException {

    /**
     * Fixed so the serialized form stays compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public IMManagerNotInitException() {
        super("IMManager.init has not been called");
    }
}
