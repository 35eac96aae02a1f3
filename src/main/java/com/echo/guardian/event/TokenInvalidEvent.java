package com.echo.guardian.event;

/**
 *@description: token失效事件
 */
public class TokenInvalidEvent {
}
