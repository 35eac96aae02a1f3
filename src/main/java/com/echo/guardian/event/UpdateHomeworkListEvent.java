package com.echo.guardian.event;

/**
 *@description: 作业列表更新
 */
public class UpdateHomeworkListEvent {
}
