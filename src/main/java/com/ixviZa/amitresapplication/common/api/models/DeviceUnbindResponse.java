package com.ixviZa.amitresapplication.common.api.models;

/**
 * Device unbind response
 */
public class DeviceUnbindResponse extends AbstractResponse {
}
