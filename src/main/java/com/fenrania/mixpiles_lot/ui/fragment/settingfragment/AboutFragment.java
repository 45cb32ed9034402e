/*
 * Shows the About screen of the settings area, and lets the user edit the product name, company
 * name and address that appear on it. onCreateView inflates the layout, loads the logo, then fills
 * the text fields through setInfo. setInfo reads the three names from ConfigUtil and uses string
 * resources for any value stored as "0". The update button hands the upgrade check to the Beta
 * SDK. The listener field also holds a rapid-click gate: after enough quick clicks it opens a
 * dialog that saves new values to ConfigUtil and calls setInfo again to refresh the labels.
 */
package com.fenrania.mixpiles_lot.ui.fragment.settingfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.commonutils.AppEnvironment;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.BaseApp;
import com.fenrania.mixpiles_lot.ui.view.kprogresshud.KProgressHUD;
import com.fenrania.mixpiles_lot.util.VersionUpdate;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 关于
 */
public class AboutFragment extends BaseSettingFragment implements View.OnClickListener {

    /**
     * Log tag used by getPackageInfo when the package lookup fails.
     */
    private final static String TAG = "AboutFragment";
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvAddress;
    private TextView tvVersion;
    private ImageView ivLogo;
    private Button btnUpdate;
    /**
     * setLogo appends a file name straight onto this string with no separator, so the directory
     * path must already end with one.
     */
    private final String LOGO =  AppEnvironment.getLogoDir();	//Logo存放地址
    /**
     * Together with INTERVAL, lastClickTime and index, this drives the hidden click gate in the
     * listener field.
     */
    private final int MAXCLICK = 6;//最大点击次数
    private final int INTERVAL = 1000;//最大点击间隔
    /**
     * Start time of the current click window in milliseconds; 0 means no window is open.
     */
    private long lastClickTime = 0;
    private int index = 0;//点击次数，当大于6次时弹出公司信息配置对话框

    /**
     * Reads the summary through BaseApp.activity, so that static field must be set before this
     * fragment is constructed.
     */
    public AboutFragment() {
        _strSummary = BaseApp.activity.getApplication().getResources().getString(R.string.about_seting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
        setLogo();

        tvVersion = (TextView) view.findViewById(R.id.about_version);
        tvName = (TextView) view.findViewById(R.id.about_name);
        tvCompany = (TextView) view.findViewById(R.id.about_company);
        tvAddress = (TextView) view.findViewById(R.id.about_address);
        btnUpdate = (Button) view.findViewById(R.id.about_update);
        // Only the update button routes to this fragment's onClick.
        btnUpdate.setOnClickListener(this);

        // Must run after the four findViewById calls above, because setInfo writes into those
        // TextViews.
        setInfo();

        return view;
    }

    /**
     * Uses the first file in the LOGO directory named like company.jpg or company.png and shows it
     * as the view's background. If no such file exists, it shows the bundled tj_logo as the image
     * instead. A missing directory is created with mkdir, which makes a single level only, and the
     * default logo is used.
     */
    private void setLogo() {
        boolean isLoaded = false;
        String path = LOGO;
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read, so that case is treated as
            // an empty directory.
            if (files == null) {
                files = new File[0];
            }

            List<File> logos = new ArrayList<>();
            for (File file : files) {
                // This extension filter only narrows the list; the regex below chooses the actual
                // file.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    logos.add(file);
                }
            }

            // The unescaped dot matches any single character, so "company.png" matches, and so
            // would "company_png". Only the first match in listing order is used.
            String regx = "^(company.)((jpg)|(png))$";
            for (File logo : logos) {
                if (logo.getName().matches(regx)) {
                    isLoaded = true;
                    path += logo.getName();
                    break;
                }
            }
        } else {
            isLoaded = false;
            dir.mkdir();
        }

        if (!isLoaded) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.tj_logo);
            ivLogo.setImageBitmap(bitmap);
        } else {
            // The custom logo is set as the background, while the default logo is set as the image
            // bitmap.
            Drawable logo = BitmapDrawable.createFromPath(path);
            ivLogo.setBackgroundDrawable(logo);
        }
    }

    /**
     * Called from onCreateView and again after the config dialog saves new values. In each field,
     * the string "0" from ConfigUtil means no value is set, and the string resource is shown
     * instead.
     */
    private void setInfo() {
        // The label is the resource prefix followed directly by the package versionName, with no
        // separator added.
        tvVersion.setText(getString(R.string.strtvversion) + getPackageInfo(BaseApp.mContext).versionName);

        String produceName = ConfigUtil.getInstance().getProduceName();
        // The comparison is written as "0".equals so that a null value does not throw; a null
        // value goes to setText as it is.
        if (!"0".equals(produceName)) {
            tvName.setText(produceName);
        } else {
            tvName.setText(getResources().getString(R.string.product_name));
        }
        String companyName = ConfigUtil.getInstance().getCompanyName();
        if (!"0".equals(companyName)) {
            tvCompany.setText(companyName);
        } else {
            tvCompany.setText(getResources().getString(R.string.company_name));
        }
        String commpanyAddress = ConfigUtil.getInstance().getCompanyAddress();
        if (!"0".equals(commpanyAddress)) {
            tvAddress.setText(commpanyAddress);
        } else {
            tvAddress.setText(getResources().getString(R.string.company_address));
        }
    }

    /**
     * 获得packageinfo
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Looks up this app's own package through the given context. Any exception is logged, and
        // null is returned.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            Log.e(TAG, "getPackageInfo Exception:" + e.getMessage());
        }

        return pi;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_update:
                // The two false arguments are passed as they stand to the Beta SDK's upgrade
                // check.
                Beta.checkUpgrade(false,false);
                break;
            default:
        }

    }


    /**
     * Shows the progress HUD, then on a background thread waits 2 s and asks VersionUpdate for a
     * Uri for the path passed as the first execute argument. Back on the main thread, it passes a
     * non-null Uri to updateVersion. The HUD is dismissed whether or not a Uri was returned.
     */
    class DownloadTask extends AsyncTask<String, Integer, Uri> {

        private Context mContext;
        private KProgressHUD mDialog;

        public DownloadTask(Context context, KProgressHUD dialog) {
            this.mContext = context;
            this.mDialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            mDialog.show();
        }

        @Override
        protected Uri doInBackground(String... args) {
            String path = args[0];
            try {
                 // A fixed 2 s pause runs before the check. If the thread is interrupted, the
                 // trace is printed and the check still runs.
                 Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Uri uri = VersionUpdate.getInstance().checkVersion(mContext, path);
            return uri;
        }

        @Override
        protected void onPostExecute(Uri uri) {
            // Only a non-null Uri is handed to updateVersion.
            if(uri != null) {
                VersionUpdate.getInstance().updateVersion(mContext, uri);
            }
            mDialog.dismiss();
        }
    }

    /**
     * Counts rapid clicks and opens the company-info dialog once the count passes MAXCLICK.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The window start is set only on the first click. Later clicks do not move it, so
            // every click is measured from the first one.
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
            }
            // Worked example: the first click sets lastClickTime and raises index to 1. Clicks 2
            // to 7 raise it to 7, provided each lands under 1000 ms after the first. Click 8 finds
            // index above 6 and opens the dialog. A click at 1000 ms or later resets both fields
            // instead and does not count.
            if (index <= MAXCLICK) {
                if (System.currentTimeMillis() - lastClickTime < INTERVAL) {
                    index++;
                } else {
                    index = 0;
                    lastClickTime = 0;
                }
            } else {
                // The count is reset here so that opening the dialog again needs a new full burst
                // of clicks.
                index = 0;
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.companyInfo_config);
                // The dialog cannot be cancelled, so only its two buttons close it.
                builder.setCancelable(false);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.about_dialog_info, null);
                final EditText produce = view.findViewById(R.id.about_dialog_produce);
                final EditText company = view.findViewById(R.id.about_dialog_company);
                final EditText address = view.findViewById(R.id.about_dialog_address);

                String produceName = ConfigUtil.getInstance().getProduceName();
                // Only non-empty stored values are prefilled. Unlike setInfo, this code does not
                // treat "0" as unset, so "0" is shown in the field as it is.
                if (produceName != null && !"".equals(produceName)) {
                    produce.setText(produceName);
                }
                String companyName = ConfigUtil.getInstance().getCompanyName();
                if (companyName != null && !"".equals(companyName)) {
                    company.setText(companyName);
                }
                String commpanyAddress = ConfigUtil.getInstance().getCompanyAddress();
                if (commpanyAddress != null && !"".equals(commpanyAddress)) {
                    address.setText(commpanyAddress);
                }

                builder.setView(view);
                // The button listeners are null here and are replaced in onShow. The buttons only
                // exist after the dialog is shown, and overriding them stops the default handler
                // from dismissing the dialog when the input is invalid.
                final AlertDialog mDialog = builder.setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button negativeButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The fields are checked in order: product, company, address. The
                                // first blank field, after trimming, shows a toast and keeps the
                                // dialog open.
                                if (produce.getText().toString().trim().equals("")) {
                                    ToastUtil.showMsg("请输入产品名称");
                                } else if (company.getText().toString().trim().equals("")) {
                                    ToastUtil.showMsg("请输入公司名称");
                                } else if (address.getText().toString().trim().equals("")) {
                                    ToastUtil.showMsg("请输入联系地址");
                                } else {
                                    // The untrimmed text is saved. setInfo then refreshes the
                                    // About labels before the dialog closes.
                                    ConfigUtil.getInstance().setProduceName(produce.getText().toString());
                                    ConfigUtil.getInstance().setCompanyName(company.getText().toString());
                                    ConfigUtil.getInstance().setCompanyAddress(address.getText().toString());
                                    setInfo();
                                    mDialog.dismiss();
                                }
                            }
                        });
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                });
                mDialog.show();
            }
        }
    };

}
