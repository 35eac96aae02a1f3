/*
 * Four resource file kinds, audio, image, office document and PDF, each pairing a lowercase type
 * string with a Chinese label.
 */
package com.echo.guardian.enums;

/**
 *@description: 资源文件类型，type 与资源的 fileType 比较时忽略大小写
 */
public enum ResourceTypeEnum {
    AUDIO("audio", "音频"),
    IMAGE("image", "图片"),
    OFFICE("office", "文档"),
    PDF("pdf", "PDF");
    private String type;
    private String desc;

    ResourceTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }
}
