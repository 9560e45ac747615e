package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 隐私遮罩配置结果返回
 */
public class CameraMosaicResponse extends BaseCommandResponse{
}
