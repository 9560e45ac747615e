package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 设备控制响应基类
 */
public abstract class BaseCommandResponse {
}
