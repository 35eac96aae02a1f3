/*
 * Serializable data holder, with Lombok accessors and toString, for a resource's file metadata:
 * names, storage paths, size, type, conversion status, and page-count or duration figures.
 */
package com.echo.guardian.bean.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResourceDetail implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible field
     * changes; changing this value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -76236679936395378L;
    private String id;
    private String resourceName;
    private String savePath;
    private String fileExtName;
    private String userId;
    private String originName;
    private int visibleFlag;
    private String sourceIcon;
    private String fileSize;

    private String miniIoId;
    private String pdfUrl;
    private String fileType;
    private String transformStatus;
    private String sourceSavePath;
    private int timeLong;
    private int pdfPageSize;
    private String url;
}
