/*
 * Network connection categories, each with a string code and a description, plus lookups by
 * constant name and by code.
 */
package com.echo.guardian.enums;

/**
 *@description: 网络类型枚举类
 */
public enum NetworkTypeEnum {
    //WIFI
    WIFI("WIFI","WIFI"),

    //2G/3G/4G
    MOBILE_FLOW("MOBILE_FLOW","手机流量，包括2G/3G/4G"),

    //无网络信号
    NO_SIGNAL("NO_SIGNAL", "无网络信号");

    private final String code;
    private final String des;

    NetworkTypeEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public static Boolean contains(String name) {
        NetworkTypeEnum[] vs = values();
        for (NetworkTypeEnum c : vs) {
            // The constant name must match exactly, including case; a null name yields false.
            if (c.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static NetworkTypeEnum getEnumByCode(String code) {
        for(NetworkTypeEnum networkType : NetworkTypeEnum.values()) {
            // The code comparison ignores case, so "wifi" resolves to WIFI; when nothing matches,
            // the method returns null.
            if(networkType.code.equalsIgnoreCase(code)) {
                return networkType;
            }
        }
        return null;
    }
}
