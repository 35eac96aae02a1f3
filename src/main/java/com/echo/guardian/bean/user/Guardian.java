/*
 * Lombok data holder for a guardian's id, name and telephone, nested in StudentVos.
 */
package com.echo.guardian.bean.user;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Guardian {
    private String id;
    private String guardianName;
    private String telephone;
}
