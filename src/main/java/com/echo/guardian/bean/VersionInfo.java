/*
 * Update check result with Lombok getters, setters and toString; versionCode is held as a String,
 * not a number.
 */
package com.echo.guardian.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class VersionInfo {

    private String description;      //描述
    private String downloadUrl;      //文件下载地址
    private boolean upgradeFlag;     //是否需要更新
    private String versionCode;      //版本号
    private boolean showFlag;        //是否在主页显示
}
