package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Recording setting response for normal power cameras
 */
public class setNormalElectricityRecordResponse extends BaseCommandResponse {
}
