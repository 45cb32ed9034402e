/*
 * Mode-setting screen with two on/off switches, automatic piling and automatic download, each
 * drawn as a pair of open and close images where exactly one is visible. When the view is created,
 * the stored values are read from ConfigUtil and turned into image visibility. Tapping a switch
 * row only flips the images. Nothing is written back until the save button is pressed, which reads
 * the visibility of each open image and stores it. The images therefore hold the unsaved choice
 * between load and save.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;

public class WorkModeFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Root view, kept so the save toast can get a Context after inflation.
     */
    private View _view;
    private RelativeLayout rl_title_gnss_autopiling;
    /**
     * A visible open image means the switch is on; toggling and saving both read state from it, so
     * each open/close pair must stay mutually exclusive.
     */
    private ImageView iv_open_gnss_autopiling;
    private ImageView iv_close_gnss_autopiling;
    private Button btn_save;
    private RelativeLayout rl_title_gnss_autoDownload;
    private ImageView iv_open_gnss_autoDownload;
    private ImageView iv_close_gnss_autoDownload;
    private static final String TAG = "WorkModeFragment";

    public WorkModeFragment() {
        // Runs at construction, so BaseApp.activity must already be set when this fragment is
        // created.
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.mode_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_mode_setting, container, false);
        btn_save = (Button)_view.findViewById(R.id.btn_save_gnss);
        btn_save.setOnClickListener(this);

        rl_title_gnss_autopiling = (RelativeLayout)_view.findViewById(R.id.rl_switch_gnss_autopiling);
        rl_title_gnss_autopiling.setOnClickListener(this);
        iv_open_gnss_autopiling = (ImageView)_view.findViewById(R.id.iv_switch_open_gnss_autopiling);
        iv_close_gnss_autopiling = (ImageView)_view.findViewById(R.id.iv_switch_close_gnss_autopiling);
        rl_title_gnss_autoDownload = (RelativeLayout)_view.findViewById(R.id.rl_switch_gnss_autodownload);
        rl_title_gnss_autoDownload.setOnClickListener(this);
        iv_open_gnss_autoDownload = (ImageView)_view.findViewById(R.id.iv_switch_open_gnss_autodownload);
        iv_close_gnss_autoDownload = (ImageView)_view.findViewById(R.id.iv_switch_close_gnss_autodownload);
        // Called only after every findViewById, because the show methods dereference the image
        // fields.
        initdata();
        return _view;
    }

    private void initdata() {
        initAutoPiling();
        initAutoDownload();
    }

    private void initAutoPiling() {
        boolean isAutoPiling = ConfigUtil.getInstance().getAutoStrategy();
        // The stored flag means enabled while showAutoPiling takes a closed flag, hence the
        // negation: stored true shows the open image and hides the close one.
        showAutoPiling(!isAutoPiling);
    }

    private void initAutoDownload()
    {
        String isAutoDownload = ConfigUtil.getInstance().getAutoDownload();
        // An empty stored value skips the update, leaving both download images as the layout
        // defines them.
        if(!isAutoDownload.equals(""))
        {
            try {
                boolean result = Boolean.parseBoolean(isAutoDownload);
                showAutoDownload(!result);
            }catch (Exception ex){
                showAutoPiling(true);
                Log.e(TAG, "initAutoDownload Exception:" + ex.getMessage());
            }
        }
    }

    /**
     * Takes closed rather than enabled: true shows the close image and hides the open one, false
     * does the reverse.
     */
    private void showAutoPiling(boolean closed)
    {
        if(!closed)
        {
            iv_open_gnss_autopiling.setVisibility(View.VISIBLE);
            iv_close_gnss_autopiling.setVisibility(View.GONE);
        }else
        {
            iv_open_gnss_autopiling.setVisibility(View.GONE);
            iv_close_gnss_autopiling.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_switch_gnss_autopiling:
            {
                // Toggling passes the current on state as the closed flag, so on (open visible,
                // true) becomes closed and off becomes open.
                boolean isAutoPiling = iv_open_gnss_autopiling.getVisibility() == View.VISIBLE;
                showAutoPiling(isAutoPiling);
                break;
            }
            case R.id.btn_save_gnss:
            {
                boolean isAutoPiling = iv_open_gnss_autopiling.getVisibility() == View.VISIBLE;
                if(isAutoPiling)
                {
                    ConfigUtil.getInstance().setAutoStrategy(true);
                }else
                {
                    ConfigUtil.getInstance().setAutoStrategy(false);
                }

                // Unlike piling, download is persisted as the string "true" or "false", which
                // initAutoDownload later parses back into a boolean.
                boolean isAutoDownload = iv_open_gnss_autoDownload.getVisibility() == View.VISIBLE;
                if(isAutoDownload)
                {
                    ConfigUtil.getInstance().setAutoDownload(Boolean.TRUE.toString());
                }
                else
                {
                    ConfigUtil.getInstance().setAutoDownload(Boolean.FALSE.toString());
                }
                // The confirmation appears only after both settings have been written.
                Toast.makeText(_view.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.rl_switch_gnss_autodownload:
            {
                boolean isAutoDownload = iv_open_gnss_autoDownload.getVisibility() == View.VISIBLE;
                showAutoDownload(isAutoDownload);
                break;
            }
        }
    }

    /**
     * Same inverted meaning as showAutoPiling: closed true shows the closed image.
     */
    private void showAutoDownload(boolean closed) {
        if(!closed){
            iv_open_gnss_autoDownload.setVisibility(View.VISIBLE);
            iv_close_gnss_autoDownload.setVisibility(View.GONE);
        }else {
            iv_open_gnss_autoDownload.setVisibility(View.GONE);
            iv_close_gnss_autoDownload.setVisibility(View.VISIBLE);
        }
    }
}
