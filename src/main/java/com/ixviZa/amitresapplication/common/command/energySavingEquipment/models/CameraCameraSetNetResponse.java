package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Network setting response
 */
public class CameraCameraSetNetResponse extends BaseCommandResponse {
}
