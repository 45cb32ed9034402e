/*
 * Lets the user gather pairs of source and destination plane points, compute DX, DY, T and K from
 * them, and convert a typed B/L/H coordinate to x/y/h. Live GPS readings arrive through update(),
 * which formats them into a Bundle and posts it to mHandler with a one-second delay. mHandler
 * writes the reading into the current-coordinate fields only while isInit is true. The point list
 * pts is the same list that ParamCalculateAdapter draws, so onClick edits pts and then asks the
 * adapter to redraw. Row taps come back through the adapter callback and load that point into the
 * four editor fields.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import ZHD.Coordlib.struct.ZHDCalusFour;
import ZHD.Coordlib.struct.ZHDFourPar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.cn.commonutils.coord.Convertor;
import com.tj.cn.commonutils.coord.PlanePoint;
import com.tj.cn.commonutils.coord.oberver.CoordObserver;
import com.tj.cn.commonutils.coord.oberver.CoordObserverType;
import com.tj.cn.commonutils.utils.CharUtils;
import com.tj.cn.commonutils.utils.ToastUtil;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;
import com.zhd.core.data.RefObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ParamCalculateActivity extends TitledActivity implements CoordObserver, View.OnClickListener {
    /**
     * TAG is also the key under which this activity registers and removes itself as a Convertor
     * observer, so both calls must use the same value.
     */
    private static final  String TAG = "ParamCalculateActivity";
    /**
     * Bundle keys shared by update(), which fills the Bundle, and mHandler, which reads it; a key
     * changed in only one place makes getString return null for that field.
     */
    private final static String TIMESTAMP = "TIMESTAMP";
    private final static String GPSQUALITY = "GPSQUALITY";
    private final static String COORDX = "COORDX";
    private final static String COORDY = "COORDY";
    private final static String COORDH = "COORDH";
    /**
     * Message code for a formatted GPS reading; the handler ignores any other code.
     */
    private final static int COORDPOINT = 0;

    // 数据
    private SimpleDateFormat datefromat = null;
    /**
     * Draws pts and tracks which row is selected; the delete button reads that selection.
     */
    private ParamCalculateAdapter adapter;
    // 视图
    private Button  btn_Get,btn_Add,btn_Delete,btn_Four;
    /**
     * Filled only by mHandler with the latest reading's quality name and time.
     */
    private EditTextHelper et_GpsQuality,et_Timestamp;
    /**
     * Current GPS coordinate; the Get button copies X and Y from here into the source editors.
     */
    private EditTextHelper et_CoordX, et_CoordY, et_CoordH;
    /**
     * Editors for one point pair: Add reads them into a new PlanePoint, and a row tap writes a
     * stored pair back into them.
     */
    private EditTextHelper et_SrcX,et_DstX,et_SrcY,et_DstY;
    private TextView tv_Param;
    private ListView lv_Point;
    /**
     * Common points for the DX/DY/T/K calculation; the adapter holds this same list, so every
     * change here is followed by adapter.notifyDataSetChanged so the rows match.
     */
    private List<PlanePoint> pts = new ArrayList<>();

    /**
     * Widgets for the separate B/L/H to x/y/h conversion, which does not use pts.
     */
    private Button btnSrc2Dst;
    private EditText etSrcB;
    private EditText etSrcL;
    private EditText etSrcH;
    private EditText etDstX;
    private EditText etDstY;
    private EditText etDstH;

    /**
     * 界面是否已初始化，未初始化时不更新界面
     */
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_calculate);

        setTitle(true, "参数计算",false, false);
        // Views are built before initData registers the observer, and isInit is set last, so
        // readings never reach fields that do not exist yet.
        initView();
        initData();
        isInit = true;
    }

    /**
     * Created together with the activity, so update() hands each reading here and the views are
     * changed on this handler's thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case COORDPOINT://更新界面
                {
                    // Messages still queued after onDestroy, or arriving before onCreate finishes,
                    // find isInit false and are dropped.
                    if (isInit) {
                        Bundle bundle = (Bundle) msg.obj;
                        et_GpsQuality.setText(bundle.getString(GPSQUALITY));
                        et_Timestamp.setDefaultText(bundle.getString(TIMESTAMP));
                        et_CoordX.setDefaultText(bundle.getString(COORDX));
                        et_CoordY.setDefaultText(bundle.getString(COORDY));
                        et_CoordH.setDefaultText(bundle.getString(COORDH));
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    private void initData() {
        // 添加观察者
        datefromat = new SimpleDateFormat("HH:mm:ss");
        datefromat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Convertor.addObserver(TAG, this);
    }
    @Override
    protected void onDestroy() {
        // Cleared first, so readings already waiting in mHandler's delayed queue are ignored once
        // the observer is gone.
        isInit = false;
        // 移除观察者
        Convertor.removeObserver(TAG);
        super.onDestroy();
    }
    /**
     * Numeric editors start out showing 0 so they hold a number before any reading or user input.
     */
    private void initView() {

        et_GpsQuality = new EditTextHelper((EditText) findViewById(R.id.et_gpsquality_paramcalculate_coord));
        et_GpsQuality.setInput(EditTextHelper.InputType.text);
        et_Timestamp = new EditTextHelper((EditText) findViewById(R.id.et_timestamp_paramcalculate_coord));
        et_Timestamp.setInput(EditTextHelper.InputType.text);
        et_CoordX = new EditTextHelper((EditText) findViewById(R.id.et_x_paramcalculate_coord));
        et_CoordX.setInput(EditTextHelper.InputType.doubleNumber);
        et_CoordX.setDefaultText("0");
        et_CoordY = new EditTextHelper((EditText) findViewById(R.id.et_y_paramcalculate_coord));
        et_CoordY.setInput(EditTextHelper.InputType.doubleNumber);
        et_CoordY.setDefaultText("0");
        et_CoordH = new EditTextHelper((EditText) findViewById(R.id.et_h_paramcalculate_coord));
        et_CoordH.setInput(EditTextHelper.InputType.doubleNumber);
        et_CoordH.setDefaultText("0");

        et_SrcX = new EditTextHelper((EditText)findViewById(R.id.et_srcx_paramcalculate_coord));
        et_SrcX.setInput(EditTextHelper.InputType.doubleNumber);
        et_SrcX.setDefaultText("0");
        et_DstX = new EditTextHelper((EditText)findViewById(R.id.et_dstx_paramcalculate_coord));
        et_DstX.setInput(EditTextHelper.InputType.doubleNumber);
        et_DstX.setDefaultText("0");
        et_SrcY = new EditTextHelper((EditText)findViewById(R.id.et_srcy_paramcalculate_coord));
        et_SrcY.setInput(EditTextHelper.InputType.doubleNumber);
        et_SrcY.setDefaultText("0");
        et_DstY = new EditTextHelper((EditText)findViewById(R.id.et_dsty_paramcalculate_coord));
        et_DstY.setInput(EditTextHelper.InputType.doubleNumber);
        et_DstY.setDefaultText("0");
        tv_Param = (TextView) findViewById(R.id.tv_param_paramcalculate_coord);
        lv_Point = (ListView) findViewById(R.id.lv_list_paramcalculate_coord);
        // The adapter gets pts itself, so edits made to pts in onClick appear after a redraw.
        adapter = new ParamCalculateAdapter(this,pts);
        // A row tap loads its stored pair into the editors; the adapter records the row as
        // selected only after this callback, but the redraw requested here runs after the tap
        // handler returns, so it shows the new highlight.
        adapter.setCallback(new ParamCalculateAdapter.ItemCallback() {
            @Override
            public void click(int position) {
                PlanePoint pt = pts.get(position);
                et_SrcX.setDefaultText(String.valueOf(pt.getSrcX()));
                et_DstX.setDefaultText(String.valueOf(pt.getDstX()));
                et_SrcY.setDefaultText(String.valueOf(pt.getSrcY()));
                et_DstY.setDefaultText(String.valueOf(pt.getDstY()));
                adapter.notifyDataSetChanged();
            }
        });
        lv_Point.setAdapter(adapter);

        btn_Get = (Button) findViewById(R.id.btn_get_paramcalculate_coord);
        btn_Get.setOnClickListener(this);
        btn_Add = (Button) findViewById(R.id.btn_add_paramcalculate_coord);
        btn_Add.setOnClickListener(this);
        btn_Delete = (Button) findViewById(R.id.btn_delete_paramcalculate_coord);
        btn_Delete.setOnClickListener(this);
        btn_Four = (Button) findViewById(R.id.btn_four_paramcalculate_coord);
        btn_Four.setOnClickListener(this);

        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        // 坐标转换
        btnSrc2Dst = (Button) findViewById(R.id.btn_src2dst_paramcalculate_coord);
        btnSrc2Dst.setOnClickListener(this);
        // Read in onClick as B, L and H, in that order, for Convertor.BLHtoxyh.
        etSrcB = (EditText) findViewById(R.id.et_src_x_paramcalculate_coord);
        etSrcL = (EditText) findViewById(R.id.et_src_y_paramcalculate_coord);
        etSrcH = (EditText) findViewById(R.id.et_src_h_paramcalculate_coord);
        etDstX = (EditText) findViewById(R.id.et_dst_x_paramcalculate_coord);
        etDstY = (EditText) findViewById(R.id.et_dst_y_paramcalculate_coord);
        etDstH = (EditText) findViewById(R.id.et_dst_h_paramcalculate_coord);
    }
    /**
     * Called by Convertor for GPS1 readings (see getType); every value is turned into text here,
     * and only the Bundle goes to mHandler.
     */
    @Override
    public void update(double x, double y, double h, int gpsQuality, float azimuth, long timestamp, CoordObserverType type) {

        Message msg = Message.obtain();
        msg.what = COORDPOINT;
        Bundle bundle = new Bundle();
        // The quality code is shown by the name of its Gps1PositionType; coordinates use pattern
        // 0.0000.
        bundle.putString(GPSQUALITY, GpsEnum.Gps1PositionType.fromInt(gpsQuality).getName());
        bundle.putString(TIMESTAMP, datefromat.format(new Date(timestamp)));
        bundle.putString(COORDX, DecimalConvert.numberFormat(x,"0.0000"));
        bundle.putString(COORDY, DecimalConvert.numberFormat(y,"0.0000"));
        bundle.putString(COORDH, DecimalConvert.numberFormat(h,"0.0000"));
        msg.obj = bundle;
        Log.i(TAG,"X-"+x+"Y+"+y+"H"+h+"gpsQuality"+ gpsQuality +"azimuth"+azimuth+"timestamp"+timestamp+type);
        // Each reading reaches the screen about one second after it arrives; readings are not
        // merged, so each one queues its own message.
        mHandler.sendMessageDelayed(msg, 1000l);
    }
    @Override
    public CoordObserverType getType() {
        // Tells Convertor which stream of readings this observer wants.
        return CoordObserverType.GPS1;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_get_paramcalculate_coord:
                // 获取
                et_SrcX.setDefaultText(String.valueOf(et_CoordX.getDoubleValue()));
                et_SrcY.setDefaultText(String.valueOf(et_CoordY.getDoubleValue()));
                break;
            case R.id.btn_add_paramcalculate_coord:
                // 添加
                PlanePoint pt = new PlanePoint();
                pt.setSrcX(et_SrcX.getDoubleValue());
                pt.setSrcY(et_SrcY.getDoubleValue());
                pt.setDstX(et_DstX.getDoubleValue());
                pt.setDstY(et_DstY.getDoubleValue());
                pts.add(pt);
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_delete_paramcalculate_coord:
                // 删除
                int selectIndex = adapter.getSelectIndex();
                if(selectIndex != -1)
                {
                    // Later points shift up one place, so the selection is reset to -1 rather than
                    // left on the point that moved into this slot.
                    pts.remove(selectIndex);
                    adapter.setSelectIndex(-1);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_four_paramcalculate_coord:
                // 四参数计算

                final int length = pts.size();
                // With fewer than two point pairs a toast is shown and the return leaves onClick
                // at once.
                if(length < 2)
                {
                    ToastUtil.showMsg("公共点数目小于2，无法计算四参");
                    return;
                }
                // Copies each PlanePoint into a ZHDCalusFour at the same index, e.g. source (10,
                // 20) and destination (110, 220) give SX=10, SY=20, DX=110, DY=220.
                ZHDCalusFour[] sourcePoints = new ZHDCalusFour[length];
                for (int i = 0;i<length;i++)
                {
                    PlanePoint pt1 = pts.get(i);
                    sourcePoints[i] = new ZHDCalusFour();
                    sourcePoints[i].SX = pt1.getSrcX();
                    sourcePoints[i].SY = pt1.getSrcY();
                    sourcePoints[i].DX = pt1.getDstX();
                    sourcePoints[i].DY = pt1.getDstY();
                }
                ZHDFourPar outResult = new ZHDFourPar();
                // The values are read back from outResult, the instance handed to the RefObject,
                // once the call returns.
                RefObject<ZHDFourPar> result = new RefObject<>(outResult);

                // The success flag decides whether the result or "计算错误" is shown.
                boolean isSuccess = Convertor.getFourPar(sourcePoints,length,result);
                if(isSuccess)
                {
                    // DX, DY and K are shown with eight decimals and T through
                    // Convertor.Radian2DMS, one per line.
                    StringBuilder sb = new StringBuilder();
                    sb.append("DX:").append(DecimalConvert.numberFormat(outResult.getDX(),"0.00000000")).append("\n");
                    sb.append("DY:").append(DecimalConvert.numberFormat(outResult.getDY(),"0.00000000")).append("\n");
                    sb.append("T:").append(Convertor.Radian2DMS(3,outResult.getT(),false,false)).append("\n");
                    sb.append("K:").append(DecimalConvert.numberFormat(outResult.getK(),"0.00000000")).append("\n");
                    tv_Param.setText(sb.toString());
                }
                else
                {
                    tv_Param.setText("计算错误");
                }
                break;
            case R.id.btn_src2dst_paramcalculate_coord:
                // 坐标转换
                if(!CharUtils.isEmpty(etSrcB.getText().toString())
                        && !CharUtils.isEmpty(etSrcL.getText().toString())
                        && !CharUtils.isEmpty(etSrcH.getText().toString()))
                {
                    double b, l, h;
                    // Any field that is not a number shows a toast and leaves via break, keeping
                    // the previous output.
                    try {
                        b = Double.parseDouble(etSrcB.getText().toString());
                        l = Double.parseDouble(etSrcL.getText().toString());
                        h = Double.parseDouble(etSrcH.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showMsg("原坐标格式错误");
                        break;
                    }
                    // The result array is read as x, y and h at indices 0, 1 and 2, each shown
                    // with two decimals.
                    double[] dst = Convertor.BLHtoxyh(b,l,h);
                    etDstX.setText(DecimalConvert.numberFormat(dst[0],"0.00"));
                    etDstY.setText(DecimalConvert.numberFormat(dst[1],"0.00"));
                    etDstH.setText(DecimalConvert.numberFormat(dst[2],"0.00"));
                }
                else
                {
                    ToastUtil.showMsg("原坐标不可为空");
                }
                break;
            case R.id.ll_back:
                // 返回
                ActivityManager.getInstance().endActivity(this);
                break;
        }
    }
}
