package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: no registry serves the SDK.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
