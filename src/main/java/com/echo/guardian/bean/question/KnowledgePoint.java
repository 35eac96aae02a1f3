/*
 * Pairs a point id with its name. Unlike the homework beans it is not Serializable, and Lombok
 * supplies its getters and toString.
 */
package com.echo.guardian.bean.question;

import lombok.Getter;
import lombok.ToString;

@ToString
public class KnowledgePoint {
    @Getter
    private String pointId;

    @Getter
    private String pointName;

    public KnowledgePoint() {
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
