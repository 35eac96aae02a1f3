package com.echo.guardian.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A subject tab. A new Subject, with subjectId -1, is the "全部" (all) tab: the list then sends no
 * subject filter.
 */
@Getter
@Setter
@ToString
public class Subject implements Serializable {
    private static final long serialVersionUID = 1L;
    private int subjectId = -1;
    private String subjectName;
}
