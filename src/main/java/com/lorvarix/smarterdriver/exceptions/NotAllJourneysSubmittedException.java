package com.lorvarix.smarterdriver.exceptions;

/**
 * The exception raised when not all journeys could be posted successfully.
 *
 */
public class NotAllJourneysSubmittedException extends Exception {

    @Override
    public String getMessage() {
        return "There was a problem with any journey submissions.";
    }
}
