/*
 * Event object that carries the lecture type string the user chose, read back through its getter.
 */
package com.echo.guardian.event;

public class ChooseHomeworkTypeEvent {
    private String lectureType;

    public ChooseHomeworkTypeEvent(String lectureType) {
        this.lectureType = lectureType;
    }

    public String getLectureType() {
        return lectureType;
    }
}
