/*
 * The shape a failed request's error body is parsed into: a single message string.
 */
package com.welravio.latest.mehndidesigns.offiline.models;

public class ApiError {

    public String message;

    public String getMessage() {
        return message;
    }
}
