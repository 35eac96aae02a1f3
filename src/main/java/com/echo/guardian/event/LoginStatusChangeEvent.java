package com.echo.guardian.event;

/**
 *@description: 登录登出状态变更事件
 */
public class LoginStatusChangeEvent {
}
