package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Voice setting response for normal power cameras
 */
public class setNormalElectricityVoiceResponse extends BaseCommandResponse {
}
