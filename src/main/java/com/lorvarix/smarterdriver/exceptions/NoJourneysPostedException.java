package com.lorvarix.smarterdriver.exceptions;

/**
 * The exception raised when no journeys are posted.
 *
 */
public class NoJourneysPostedException extends CustomException {
    /**
     * Always uses this fixed text, including its trailing space.
     */
    public NoJourneysPostedException() {
        super("No journeys posted ");
    }
}
