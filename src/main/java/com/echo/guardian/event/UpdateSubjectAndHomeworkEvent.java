/*
 * Refresh notification carrying an int origin, either UPDATE_PREVIEW or UPDATE_HOMEWORK; the
 * no-argument constructor leaves it at 0.
 */
package com.echo.guardian.event;

/**
 *@description: 数据更新通知
 */
public class UpdateSubjectAndHomeworkEvent {
    public static final int UPDATE_PREVIEW=1;
    public static final int UPDATE_HOMEWORK=2;
    private int from;

    public UpdateSubjectAndHomeworkEvent() {
    }

    public UpdateSubjectAndHomeworkEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
