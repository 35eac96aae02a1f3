/*
 * Lombok data holder for one student's school, grade, class, contact and device details, used in
 * GuardianDetailInfo as a list entry and as the current student.
 */
package com.echo.guardian.bean.user;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class StudentVos {
    private String id;
    private String schoolId;
    private String gradeId;
    private String gradeName;
    private String classesId;
    private String classesName;
    private String studentPhoto;
    private String studentName;
    private String telephone;
    private String studentId;
    private String cardId;
    private int gender;
    private String address;
    /**
     * Holds the short Guardian type rather than GuardianDetailInfo, so the nesting ends here.
     */
    private List<Guardian> guardian;
    private String deviceCode;
    private String photoUrl;
}
