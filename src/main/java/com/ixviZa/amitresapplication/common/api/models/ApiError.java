/*
 * Nested in any AbstractResponse; loginAfterEvent logs its code when a re-login is refused. A
 * missing code reads 0, because the field is a primitive int.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Error object of a failed cloud API request
 */
public class ApiError {
    /** Error code */
    private int code;

    /** Error message */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
