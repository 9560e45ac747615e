package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Light setting response class
 */
public class CameraLightResponse extends BaseCommandResponse{

}
