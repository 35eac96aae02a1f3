/*
 * Mutable data holder, with Lombok-generated getters, setters and toString, that pairs a
 * resource's identifiers, status and timestamps with its nested ResourceDetail.
 */
package com.echo.guardian.bean.resource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Resource {
    private String id;
    private String lectureSourceId;
    private String resourceId;
    private int status;
    private String studentId;
    private long createTime;
    private long updateTime;

    private ResourceDetail resourceDetailReqVO;
}
