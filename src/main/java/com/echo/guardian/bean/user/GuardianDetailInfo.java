/*
 * Lombok data holder for a guardian's full profile, including a token and the linked students,
 * kept both as plain id strings and as StudentVos objects.
 */
package com.echo.guardian.bean.user;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class GuardianDetailInfo {
    private String id;
    private String guardianName;
    private String telephone;
    private String email;
    private String schoolId;
    private String address;
    private long createTime;
    private long updateTime;
    private String token;
    private int deleteFlag;
    private String loginFirst;
    private List<String> students;
    private List<StudentVos> studentVos;
    /** 当前学生 */
    private StudentVos currentStudent;
}
