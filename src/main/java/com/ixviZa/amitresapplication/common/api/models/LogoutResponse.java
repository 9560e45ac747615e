package com.ixviZa.amitresapplication.common.api.models;

/**
 * Logout response
 */
public class LogoutResponse extends AbstractResponse {
}
