/*
 * Edits the three saved GNSS correction values (X, Y and H, where H is stored as Z) and can also
 * derive them from a pile chosen in the pile library. onCreate registers a mould observer on the
 * CAN bus that keeps the latest MouldTrack in trackData. The correct button opens
 * PileLibraryActivity for a result, and onActivityResult hands the returned pile to mHandler,
 * which fills the fields from the design and mould positions. Nothing reaches ConfigUtil until the
 * back area is tapped: save() writes the three values and then calls pointThreshold on the board
 * server. onDestroy removes the observer by TAG.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.mould.MouldComponent;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.mould.MouldObserver;
import com.tj.cn.baseframework.bus.mould.MouldTrack;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.po.PilePointModel;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.PileLibraryActivity;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;

public class PointCorrectionActivity extends TitledActivity {

    private static final String TAG = "PointCorrectionActivity";

    /**
     * SELECTPILE is the message code that mHandler handles. REQUESTPILELIBRARY is both the request
     * code checked in onActivityResult and the "leftorright" extra passed to the pile library.
     */
    private static final int SELECTPILE = 0x01;
    private static final int REQUESTPILELIBRARY = 0x03;

    private EditTextHelper etCorrectionX;
    private EditTextHelper etCorrectionY;
    private EditTextHelper etCorrectionH;

    /**
     * Holds the latest mould track pushed by the observer from bind(); it stays null until the
     * first update arrives, and it is read only when a pile is selected.
     */
    private MouldTrack trackData;

    private Button btnClear;
    private Button btnCorrect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_correction);
        ActivityManager.getInstance().pushStack(this);

        setTitle(true, getResources().getString(R.string.coord_correction_setting), false, false);

        // bind() runs first so track updates can start arriving, and initView() must run before
        // initData() because initData uses the EditTextHelper objects that initView creates.
        bind();
        initView();
        initData();
    }

    private void initData() {
        // The fields start out showing the currently saved corrections, with each double turned
        // into a string by concatenation.
        etCorrectionX.setDefaultText(ConfigUtil.getInstance().getGnssCorrectionX() + "");
        etCorrectionY.setDefaultText(ConfigUtil.getInstance().getGnssCorrectionY() + "");
        etCorrectionH.setDefaultText(ConfigUtil.getInstance().getGnssCorrectionZ() + "");
    }

    private void initView() {
        etCorrectionX = new EditTextHelper((EditText) findViewById(R.id.et_x_correction_coord));
        etCorrectionX.setInput(EditTextHelper.InputType.doubleNumber);

        etCorrectionY = new EditTextHelper((EditText) findViewById(R.id.et_y_correction_coord));
        etCorrectionY.setInput(EditTextHelper.InputType.doubleNumber);

        etCorrectionH = new EditTextHelper((EditText) findViewById(R.id.et_h_correction_coord));
        etCorrectionH.setInput(EditTextHelper.InputType.doubleNumber);

        btnClear = (Button) findViewById(R.id.btn_clear_correction_coord);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only changes the fields; the zeros are stored only when the back area
                // is tapped and save() runs.
                etCorrectionX.setText("0");
                etCorrectionY.setText("0");
                etCorrectionH.setText("0");
            }
        });

        btnCorrect = (Button) findViewById(R.id.btn_correct_correction_coord);
        btnCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPile = new Intent(PointCorrectionActivity.this, PileLibraryActivity.class);
                intentPile.putExtra("leftorright", REQUESTPILELIBRARY);
                PointCorrectionActivity.this.startActivityForResult(intentPile, REQUESTPILELIBRARY);
            }
        });

        LinearLayout iv_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This back handler is the only place in this class that calls save(), and it
                // saves before ending the activity so the edited values are written first.
                save();
                ActivityManager.getInstance().endActivity(PointCorrectionActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in bind(), using the same TAG as the key.
        unBind();
    }

    /**
     * Walks from CanBus to the MouldNode and then to its MouldComponent; if either is null, no
     * observer is registered and trackData stays null.
     */
    private void bind() {
        MouldNode mouldNodes = CanBus.Instance().getMould();
        if (mouldNodes != null) {
            MouldComponent mouldComponent = mouldNodes.getMould();
            if (mouldComponent != null) {
                mouldComponent.bindSubject(TAG, new MouldObserver() {
                    @Override
                    public void mouldTrackNotify(MouldTrack cmd) {
                        trackData = cmd;
                    }
                });
            }
        }
    }

    private void unBind() {
        MouldNode mouldNodes = CanBus.Instance().getMould();
        if (mouldNodes != null) {
            MouldComponent mouldComponent = mouldNodes.getMould();
            if (mouldComponent != null) {
                mouldComponent.unBindSubject(TAG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTPILELIBRARY:
                // The message is always obtained but is sent only on RESULT_OK, so a cancelled
                // pick leaves the fields unchanged. The pile comes back as a Parcelable extra
                // keyed by PileLibraryActivity's simple name.
                Message message = Message.obtain();
                message.what = SELECTPILE;
                if (resultCode == RESULT_OK) {
                    message.obj = data.getParcelableExtra(PileLibraryActivity.class.getSimpleName());
                    mHandler.sendMessage(message);
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SELECTPILE:
                    // The correction is the design position minus the current mould position,
                    // plus the saved correction that position already includes. For example,
                    // design X 100.5, mould X 100.2 and saved X 0.1 give deltaX 0.4. If no track
                    // update has arrived yet, trackData is null.
                    PilePointModel pile = (PilePointModel) message.obj;
                    if (trackData == null) {
                        break;
                    }
                    //calculate correction value with design x, y, h and current mould x, y, h
                    double deltaX = -trackData.getMouldX() + pile.getDesignX() + ConfigUtil.getInstance().getGnssCorrectionX();
                    double deltaY = -trackData.getMouldY() + pile.getDesignY() + ConfigUtil.getInstance().getGnssCorrectionY();
                    double deltaH = -trackData.getMouldH() + pile.getDesignH() + ConfigUtil.getInstance().getGnssCorrectionZ();
                    //set correction x, y and h
                    etCorrectionX.setText(String.valueOf(deltaX));
                    etCorrectionY.setText(String.valueOf(deltaY));
                    etCorrectionH.setText(String.valueOf(deltaH));
                    break;

                default:
                    break;

            }

        }

    };

    /**
     * Reads the three fields as doubles and stores them in ConfigUtil as strings, with the H field
     * saved as the Z correction.
     */
    private void save(){
        double correctionX = etCorrectionX.getDoubleValue();
        double correctionY = etCorrectionY.getDoubleValue();
        double correctionZ = etCorrectionH.getDoubleValue();

        ConfigUtil.getInstance().setGnssCorrectionX(correctionX + "");
        ConfigUtil.getInstance().setGnssCorrectionY(correctionY + "");
        ConfigUtil.getInstance().setGnssCorrectionZ(correctionZ + "");

        // The board server is looked up under the key "SSM_BOARD"; if nothing is registered there,
        // the values are saved but pointThreshold is not called.
        BoardServer boardServer=(BoardServer) CanBus.Instance().getSsm().get("SSM_BOARD");
        if(boardServer!=null){
            boardServer.pointThreshold();
        }

    }

}
