package com.ixviZa.amitresapplication.common.api.models;

/**
 * Response of a request that returns nothing but its outcome
 */
public class CommonResponse extends AbstractResponse {
}
