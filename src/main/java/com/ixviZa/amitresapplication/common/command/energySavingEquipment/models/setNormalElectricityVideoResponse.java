package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Video setting response for normal power cameras
 */
public class setNormalElectricityVideoResponse extends BaseCommandResponse {
}
