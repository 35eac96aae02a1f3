// Stand-in for AndroidAutoSize (me.jessyan.autosize): keeps the design size it is given.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private boolean baseOnWidth = true;
    private int designWidthInDp;
    private int designHeightInDp;

    private AutoSizeConfig() {
    }

    private static class LazyHolder {
        private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    }

    public static AutoSizeConfig getInstance() {
        return LazyHolder.INSTANCE;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }
}
