package com.echo.guardian.event;

/**
 *@description: 刷新预习详情页
 */
public class RefreshPreviewDetail {
}
