package com.echo.guardian.event;

/**
 *@description: 无网络显示
 */
public class ShowNoNetView {
}
