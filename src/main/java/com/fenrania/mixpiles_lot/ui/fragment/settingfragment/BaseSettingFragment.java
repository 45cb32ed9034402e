/*
 * Base class for the settings fragments; each subclass sets _strSummary in its constructor, and
 * getSummary returns it.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.support.v4.app.Fragment;

/**
 * 基类
 */
public class BaseSettingFragment extends Fragment {
    protected String _strSummary = "";

    public String getSummary() {
        return _strSummary;
    }
}
