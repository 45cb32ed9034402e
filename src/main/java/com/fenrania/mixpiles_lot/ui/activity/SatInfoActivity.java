/*
 * Shows live satellite-receiver data: position, fix type, height, speed, satellite counts and PDOP
 * in text fields, plus one of three satellite views (sky location, signal-to-noise bars, detail
 * list). onCreate looks up the board server and binds an observer whose GGA, GSV and VTG callbacks
 * wrap each non-null sentence in a Message and post it to mHandler. handleMessage then updates the
 * widgets on the main thread, and GSV data reaches only the satellite view that is currently
 * shown. The buttons swap which of the three views is visible, and onDestroy unbinds the observer
 * before clearing the visible view.
 */
package com.fenrania.mixpiles_lot.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GGAEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.GSVMapEvent;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.SatelliteEntity;
import com.tj.cn.baseframework.bus.sensor.expand.board.nmea.VTGEvent;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.view.listview.SatellitesDetialListView;
import com.fenrania.mixpiles_lot.ui.view.listview.SatellitesLocationView;
import com.fenrania.mixpiles_lot.ui.view.listview.SatellitesSNRView;

import java.util.HashMap;

public class SatInfoActivity extends TitledActivity implements View.OnClickListener {

    public static final String TAG="SatInfoActivity";
    // UI
    private  SatellitesSNRView mSnrView;
    private  SatellitesLocationView mLocationView;
    private  SatellitesDetialListView mDetailView;


    private LinearLayout mBtnToSateLocation;
    private LinearLayout mBtnToSNR;
    private LinearLayout mBtnToDetailInfo;
    private RelativeLayout mRllegend;
    private LinearLayout mBack;

    //Data
    private TextView mStateLatValue;
    private TextView mStateLonValue;
    private TextView mTxtPositionType;
    private TextView mTxtHeight;
    private TextView mTxtSpeed;
    private TextView mTxtVisibleSatCount;
    private TextView mTxtPDOP;
    private TextView mTxtSatCount;
    private TextView mTxtdiffertime;

    /**
     * These codes are the message what values that mHandler.handleMessage switches on.
     */
    private static final int GGA=0x00;
    private static final int GSV=0x01;
    private static final int VTG=0x02;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satinfo);
        ActivityManager.getInstance().pushStack(this);
        setTitle(true,"卫星状态",false,false);
        initView();
        // The server is fetched by the "SSM_BOARD" key. register and unRegister both check it for
        // null, so without a board server the screen still opens but its fields are never updated.
        boardServer =(BoardServer) CanBus.Instance().getSsm().get("SSM_BOARD");
        register();
    }
    private BoardServer boardServer;
    /**
     * mHandler is a field initializer, so it already exists when onCreate calls this method, even
     * though it is declared further down.
     */
    private void  register(){
        if(null!=boardServer){
            // The observer is registered under TAG, and unRegister removes it by that same key, so
            // the two strings must stay equal.
            boardServer.bindSubject(TAG, new BoardTrackObserver() {
                @Override
                public  void  ggaNotify(GGAEntity gga, String ggaSentence){
                    if(null!=gga) {
                        // Message.obtain reuses a pooled message. The callback only forwards the
                        // parsed entity, and all widget access is left to mHandler.
                        Message message = Message.obtain();
                        message.what = GGA;
                        message.obj=gga;
                        mHandler.sendMessage(message);
                    }

                }
                @Override
                public void  gsvNotify(GSVMapEvent gsv){
                    if(null!=gsv) {
                        Message message = Message.obtain();
                        message.what = GSV;
                        message.obj = gsv;
                        mHandler.sendMessage(message);
                    }
                }
                @Override
                public  void  vtgNotify(VTGEvent vtg){
                    if(null!=vtg) {
                        Message message = Message.obtain();
                        message.what = VTG;
                        message.obj = vtg;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }

    }

    private void unRegister(){
        if(null!=boardServer){
            boardServer.unBindSubject(TAG);
        }

    }

    private void initView(){

        mStateLatValue =(TextView)findViewById(R.id.state_Lat_value);
        mStateLonValue =(TextView)findViewById(R.id.state_lon_value);
        mTxtPositionType =(TextView)findViewById(R.id.txtPositionType);
        mTxtHeight =(TextView)findViewById(R.id.txtHeight);
        mTxtSpeed =(TextView)findViewById(R.id.txtSpeed);
        mTxtVisibleSatCount =(TextView)findViewById(R.id.txtVisibleSatCount);
        mTxtPDOP =(TextView)findViewById(R.id.txtPDOP);
        mTxtSatCount =(TextView)findViewById(R.id.txtSatCount);
        mTxtdiffertime =(TextView)findViewById(R.id.txtdiffertime);

        mSnrView =(SatellitesSNRView)findViewById(R.id.snrView);
        mLocationView =(SatellitesLocationView)findViewById(R.id.locationView);
        mDetailView =(SatellitesDetialListView)findViewById(R.id.detailView);
        mRllegend =(RelativeLayout)findViewById(R.id.rllegend);
        mBtnToSateLocation =(LinearLayout)findViewById(R.id.btnToSateLocation);
        mBtnToSateLocation.setOnClickListener(this);

        mBtnToSNR =(LinearLayout)findViewById(R.id.btnToSNR);
        mBtnToSNR.setOnClickListener(this);

        mBtnToDetailInfo =(LinearLayout)findViewById(R.id.btnToDetailInfo);
        mBtnToDetailInfo.setOnClickListener(this);

        mBack=(LinearLayout)findViewById(R.id.ll_back);
        mBack.setOnClickListener(this);

    }



    @Override
    protected void onDestroy() {
        unRegister();
        // Only the view that is visible at this moment has its satellites cleared; hidden views
        // are left as they are.
        if(mSnrView.isShown())
            mSnrView.clearSatellites();
        if(mLocationView.isShown())
            mLocationView.clearSatellites();
        if(mDetailView.isShown())
            mDetailView.clearSatellites();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GGA:{
                    try{
                        GGAEntity gga = (GGAEntity)msg.obj;
                        // Coordinates are shown with eight decimals followed by the hemisphere
                        // letter, for example 31.12345678 N.
                        mStateLatValue.setText(String.format("%.8f",gga.mLatitude)+" "+gga.mNthSthHemesphere);
                        mStateLonValue.setText(String.format("%.8f",gga.mLongitude)+" "+gga.mWstEstHemesphere);
                        int gpsQuality=gga.mGpsStatus;
                        // The fix-type label comes from the array position equal to mGpsStatus, so
                        // status 0 shows the first entry. If the status is not a valid index, the
                        // catch below swallows the exception and the fields after this line keep
                        // their previous text.
                        String[] gpsQualitys= GpsEnum.Gps1PositionType.toArray();
                        mTxtPositionType.setText(gpsQualitys[gpsQuality]);
                        mTxtVisibleSatCount.setText(String.format(String.valueOf(gga.mNbsat)).isEmpty()?"0":String.valueOf(gga.mNbsat));
                        mTxtPDOP.setText(String.valueOf(String.format("%.2f",gga.mPDOP)));
                        mTxtSatCount.setText(String.valueOf(gga.mCaculateSatNum));
                        // Height gets two decimals and a metre suffix, for example 12.5 becomes
                        // "12.50 m".
                        mTxtHeight.setText(String.format("%.2f",gga.mHeight)+" m");
                        mTxtdiffertime.setText(String.valueOf(gga.mDiffTime));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                case GSV:{
                    try{
                        GSVMapEvent gsv = (GSVMapEvent)msg.obj;
                        HashMap<Integer,SatelliteEntity> mMap=gsv.mMap;
                        // An empty satellite map is ignored, so the visible-count field and the
                        // satellite views keep their last data rather than going blank.
                        if(0!=mMap.size()) {
                            mTxtVisibleSatCount.setText(String.valueOf(gsv.mSeenSatNum));
                            // Each view receives the map only while it is shown. A view switched
                            // in later stays empty until the next GSV message arrives.
                            if (mLocationView.isShown()) {
                                mLocationView.setGSVMap(mMap);
                            }
                            if (mSnrView.isShown()) {
                                mSnrView.setGSVMap(mMap);
                            }
                            if (mDetailView.isShown()) {
                                mDetailView.setGSVMap(mMap);
                            }

                        }
                    }catch (Exception e){
                        Log.e(TAG,"错误："+e.getMessage());
                    }
                    break;

                }
                case VTG:{
                    try {
                        VTGEvent vtg = (VTGEvent)msg.obj;
                        // Speed is printed with two decimals and a km/h suffix, for example "3.40
                        // km/h".
                        mTxtSpeed.setText(String.format("%.2f",vtg.mSpeed)+" km/h");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // The three buttons only change which view is visible, while the back row closes the
        // activity through ActivityManager.
        switch (v.getId()) {
            case R.id.btnToSateLocation:
                showSateLocation();
                break;
            case R.id.btnToSNR:
                showSNRView();
                break;
            case R.id.btnToDetailInfo:
                showDetailView();
                break;
            case R.id.ll_back:
                ActivityManager.getInstance().endActivity(this);
            default:
                break;
        }
    }


    /**
     * 卫星位置
     */
    private void showSateLocation() {
        // Nothing happens if the location view is already shown. The legend is visible only
        // together with this view; the other two show methods hide it.
        if(!mLocationView.isShown()){
            mSnrView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.VISIBLE);
            mRllegend.setVisibility(View.VISIBLE);
            mDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * 信噪比
     */
    private void showSNRView() {
        // Makes the SNR view the only visible one and hides the legend; it does nothing if the
        // view is already shown.
        if(!mSnrView.isShown()){
            mSnrView.setVisibility(View.VISIBLE);
            mLocationView.setVisibility(View.GONE);
            mRllegend.setVisibility(View.GONE);
            mDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * 详细信息
     */
    private void showDetailView() {
        // Makes the detail list the only visible one and hides the legend; it does nothing if the
        // list is already shown.
        if(!mDetailView.isShown()){
            mSnrView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.GONE);
            mRllegend.setVisibility(View.GONE);
            mDetailView.setVisibility(View.VISIBLE);
        }
    }
}
