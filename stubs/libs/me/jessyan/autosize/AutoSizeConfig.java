// Stand-in for AndroidAutoSize (me.jessyan.autosize): takes the design size and scales nothing.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private AutoSizeConfig() {
    }

    private static class LazyHolder {
        private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    }

    public static AutoSizeConfig getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * This ignores the value, which AndroidAutoSize stores and scales by.
     */
    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        return this;
    }
}
