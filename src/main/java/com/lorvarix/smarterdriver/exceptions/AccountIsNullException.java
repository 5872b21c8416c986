package com.lorvarix.smarterdriver.exceptions;

/**
 * The exception raised when the method encounters a null {@link Account}.
 *
 */
public class AccountIsNullException extends CustomException {
    /**
     * Always carries the same fixed message and no cause.
     */
    public AccountIsNullException() {
        super("The account is null");
    }
}
