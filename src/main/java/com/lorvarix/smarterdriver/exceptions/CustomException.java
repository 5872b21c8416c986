/*
 * Base checked exception whose getMessage returns the text passed to its constructor, kept in its
 * own field.
 */
package com.lorvarix.smarterdriver.exceptions;

public class CustomException extends Exception{
    private String message;

    public CustomException(final String message ) {
            this.message =  message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
