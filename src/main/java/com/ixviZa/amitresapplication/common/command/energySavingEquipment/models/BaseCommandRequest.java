package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 设备控制请求基类
 */
public abstract class BaseCommandRequest {


}
