/*
 * Base of every decoded cloud reply: ApiTools code tests getError() for null to tell success from
 * a server-side refusal before using the subclass's own fields.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Base class of every cloud API response.
 * A request that failed on the server carries an error object; a successful one has none.
 */
public abstract class AbstractResponse {
    /** Error of a failed request, null on success */
    private ApiError error;

    public ApiError getError() {
        return error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
