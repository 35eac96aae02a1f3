/*
 * Holds one process-wide tab index in a lazily created singleton; callers read and write it
 * through getInstance(), and it reads 0 until first set.
 */
package com.echo.guardian.utils;

/**
 * 单例模式下，保存当前tab的索引
 */
public class IconicData {

    private int curTabIndex; // 当前tab的索引

    private IconicData() {}

    // 静态内部类，保证每次使用getInstance()都是同一个实例
    private static class LazyHolder {
        private static final IconicData INSTANCE = new IconicData();
    }

    public static IconicData getInstance() {
        return LazyHolder.INSTANCE;
    }

    public int getCurTabIndex() {
        return curTabIndex;
    }

    public void setCurTabIndex(int curTabIndex) {
        this.curTabIndex = curTabIndex;
    }
}
