/*
 * Locally saved app flags with Lombok accessors; BaseActivity.onStart reads protectEyeMode to tint
 * the screen.
 */
package com.echo.guardian.bean;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class LocalSystemData {

    private boolean firstLaunchApp = true;       //是否第一次启动apk
    private boolean protectEyeMode;              //护眼模式
    private boolean agreeDialogPrivacy;          //同意隐私政策
}
