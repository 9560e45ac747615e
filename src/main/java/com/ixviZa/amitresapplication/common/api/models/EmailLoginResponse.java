/*
 * Holds the id and key pair issued by an email login.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Email login response
 * Carries the login secret that signs every later request
 */
public class EmailLoginResponse extends AbstractResponse {
    /** Login secret id */
    private String secretId;

    /** Login secret key */
    private String secretKey;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    /**
     * The key is a secret, so keep it out of logs and keep it paired with the id from the same
     * reply.
     */
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
