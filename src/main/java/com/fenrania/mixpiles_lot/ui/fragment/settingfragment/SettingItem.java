package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

/**
 * One row of a settings list: the title shown and the screen it opens.
 */
public class SettingItem {
    private String title;
    private Class<?> clz;

    public SettingItem(String title, Class<?> clz) {
        this.title = title;
        this.clz = clz;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
