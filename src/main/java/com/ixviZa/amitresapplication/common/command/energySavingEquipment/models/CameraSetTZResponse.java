package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Time zone setting response
 */
public class CameraSetTZResponse extends BaseCommandResponse {
}
