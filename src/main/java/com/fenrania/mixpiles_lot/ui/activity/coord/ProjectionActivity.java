/*
 * Edits the projection part of the shared datum object Convertor.mDatumPar. onCreate loads the
 * label arrays, then initView builds the spinners and fields, and after that initData fills them
 * from the datum. The projection-type spinner shows or hides the optional parameter rows according
 * to the selected index. Tapping back runs save(), which writes every value back into the same
 * datum object and calls Convertor.saveDam() only if at least one compared value differs from what
 * was there before.
 */
package com.fenrania.mixpiles_lot.ui.activity.coord;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tj.cn.commonutils.coord.Convertor;
import com.fenrania.mixpiles_lot.R;
import com.fenrania.mixpiles_lot.app.ActivityManager;
import com.fenrania.mixpiles_lot.ui.activity.TitledActivity;
import com.fenrania.mixpiles_lot.ui.view.EditTextHelper;

import org.angmarch.views.NiceSpinner;

public class ProjectionActivity extends TitledActivity {

    private static final String TAG = "ProjectionActivity";

    private NiceSpinner sp_type;
    private NiceSpinner sp_beltsNum;
    private NiceSpinner sp_ordinateNorth;
    private NiceSpinner sp_crossEast;
    private EditTextHelper et_centerlmeridian;
    private EditTextHelper et_yconstant;
    private EditTextHelper et_xconstant;
    private EditTextHelper et_scale;
    private EditTextHelper et_planeAlt;
    private EditTextHelper et_centreLat;
    private EditTextHelper et_averageLat;
    private EditTextHelper et_firstLat;
    private EditTextHelper et_secondLat;
    private EditTextHelper et_directionAngle;
    private EditTextHelper et_corrective;

    private LinearLayout ll_planeAlt;
    private LinearLayout ll_centreLat;
    private LinearLayout ll_averageLat;
    private LinearLayout ll_firstLat;
    private LinearLayout ll_secondLat;
    private LinearLayout ll_directionAngle;
    private LinearLayout ll_corrective;

    /**
     * projections holds the labels for the type spinner, whose index is the projection model code.
     * state holds the labels for the three yes/no spinners, where index 0 means true and any other
     * index means false.
     */
    private String[] projections;
    private String[] state;

    /**
     * This is the same object as Convertor.mDatumPar, not a copy, so the setters in save() change
     * the shared datum directly.
     */
    private ZHDDatumPar datumPar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projection);

        // The reference must be taken before initData(), because initData reads every parameter
        // from it.
        datumPar = Convertor.mDatumPar;

        projections = getResources().getStringArray(R.array.coord_projection);
        state = getResources().getStringArray(R.array.coord_item_state);

        ActivityManager.getInstance().pushStack(this);
        setTitle(true, "投影设置", false, false);
        initView();
        initData();
    }

    private void initData(){
        // The spinner index is used directly as the projection model. The three boolean parameters
        // map true to index 0 and false to index 1.
        sp_type.setSelectedIndex(datumPar.getProjModel());
        sp_beltsNum.setSelectedIndex(datumPar.PPs.getbAdd() ? 0 : 1);
        sp_ordinateNorth.setSelectedIndex(datumPar.PPs.getNorth() ? 0 : 1);
        sp_crossEast.setSelectedIndex(datumPar.PPs.getEath() ? 0 : 1);

        et_centerlmeridian.setDefaultText(String.valueOf(datumPar.PPs.getLo()));
        et_xconstant.setDefaultText(String.valueOf(datumPar.PPs.getNF()));
        et_yconstant.setDefaultText(String.valueOf(datumPar.PPs.getEF()));
        et_planeAlt.setDefaultText(String.valueOf(datumPar.PPs.getPH()));
        et_averageLat.setDefaultText(String.valueOf(datumPar.PPs.getBc()));
        et_centreLat.setDefaultText(String.valueOf(datumPar.PPs.getBo()));
        et_scale.setDefaultText(String.valueOf(datumPar.PPs.getKo()));
        et_firstLat.setDefaultText(String.valueOf(datumPar.PPs.getB1()));
        et_secondLat.setDefaultText(String.valueOf(datumPar.PPs.getB2()));
        // The direction angle and corrective fields are filled from B1 and B2, the same values
        // shown in the first and second latitude fields. In save(), the projection type decides
        // which pair of fields is written back to B1 and B2.
        et_directionAngle.setDefaultText(String.valueOf(datumPar.PPs.getB1()));
        et_corrective.setDefaultText(String.valueOf(datumPar.PPs.getB2()));
    }

    private void initView() {
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                ActivityManager.getInstance().endActivity(ProjectionActivity.this);
            }
        });

        sp_type = (NiceSpinner) findViewById(R.id.sp_projection_projection_coord);
        et_centerlmeridian = new EditTextHelper((EditText) findViewById(R.id.et_centerlmeridian_projection_coord));
        et_centerlmeridian.setInput(EditTextHelper.InputType.longitude);
        et_yconstant = new EditTextHelper((EditText) findViewById(R.id.et_yconstant_projection_coord));
        et_yconstant.setInput(EditTextHelper.InputType.doubleNumber);
        // These defaults apply only until initData runs afterwards and calls setDefaultText again
        // with the datum's values.
        et_yconstant.setDefaultText("500000");
        et_xconstant = new EditTextHelper((EditText) findViewById(R.id.et_xconstant_projection_coord));
        et_xconstant.setInput(EditTextHelper.InputType.doubleNumber);
        et_xconstant.setDefaultText("0");
        et_scale = new EditTextHelper((EditText) findViewById(R.id.et_scale_projection_coord));
        et_scale.setInput(EditTextHelper.InputType.doubleNumber);
        et_scale.setDefaultText("1");

        sp_beltsNum = (NiceSpinner) findViewById(R.id.sp_beltsNum_projection_coord);
        sp_ordinateNorth = (NiceSpinner) findViewById(R.id.sp_ordinateNorth_projection_coord);
        sp_crossEast = (NiceSpinner) findViewById(R.id.sp_crossEast_projection_coord);

        et_planeAlt = new EditTextHelper((EditText) findViewById(R.id.et_planeAlt_projection_coord));
        et_planeAlt.setInput(EditTextHelper.InputType.doubleNumber);
        et_planeAlt.setDefaultText("0");
        et_centreLat = new EditTextHelper((EditText) findViewById(R.id.et_centreLat_projection_coord));
        et_centreLat.setInput(EditTextHelper.InputType.latEx);
        et_averageLat = new EditTextHelper((EditText) findViewById(R.id.et_averageLat_projection_coord));
        et_averageLat.setInput(EditTextHelper.InputType.latEx);
        et_firstLat = new EditTextHelper((EditText) findViewById(R.id.et_firstLat_projection_coord));
        et_firstLat.setInput(EditTextHelper.InputType.latEx);
        et_secondLat = new EditTextHelper((EditText) findViewById(R.id.et_secondLat_projection_coord));
        et_secondLat.setInput(EditTextHelper.InputType.latEx);
        et_directionAngle = new EditTextHelper((EditText) findViewById(R.id.et_directionAngle_projection_coord));
        et_directionAngle.setInput(EditTextHelper.InputType.latEx);
        et_corrective = new EditTextHelper((EditText) findViewById(R.id.et_corrective_projection_coord));
        et_corrective.setInput(EditTextHelper.InputType.latEx);

        ll_planeAlt = (LinearLayout) findViewById(R.id.ll_planeAlt_projection_coord);
        ll_centreLat = (LinearLayout) findViewById(R.id.ll_centreLat_projection_coord);
        ll_averageLat = (LinearLayout) findViewById(R.id.ll_averageLat_projection_coord);
        ll_firstLat = (LinearLayout) findViewById(R.id.ll_firstLat_projection_coord);
        ll_secondLat = (LinearLayout) findViewById(R.id.ll_secondLat_projection_coord);
        ll_directionAngle = (LinearLayout) findViewById(R.id.ll_directionAngle_projection_coord);
        ll_corrective = (LinearLayout) findViewById(R.id.ll_corrective_projection_coord);

        // Each projection index shows a fixed set of optional rows. For example, index 7 shows the
        // first, second and centre latitude; 9 and 10 show the direction angle, corrective and
        // centre latitude; 13 hides them all. An index with no case leaves visibility as it was.
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        ll_planeAlt.setVisibility(View.VISIBLE);
                        ll_averageLat.setVisibility(View.VISIBLE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.GONE);
                        break;
                    case 3:
                        ll_planeAlt.setVisibility(View.VISIBLE);
                        ll_averageLat.setVisibility(View.VISIBLE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 5:
                        ll_planeAlt.setVisibility(View.GONE);
                        ll_averageLat.setVisibility(View.VISIBLE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.GONE);
                        break;
                    case 6:
                    // Indexes 6, 8, 11 and 12 show only the centre latitude row among the optional
                    // rows.
                    case 8:
                    case 11:
                    case 12:
                        ll_planeAlt.setVisibility(View.GONE);
                        ll_averageLat.setVisibility(View.GONE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        ll_planeAlt.setVisibility(View.GONE);
                        ll_averageLat.setVisibility(View.GONE);
                        ll_firstLat.setVisibility(View.VISIBLE);
                        ll_secondLat.setVisibility(View.VISIBLE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                    case 10:
                        ll_planeAlt.setVisibility(View.GONE);
                        ll_averageLat.setVisibility(View.GONE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.VISIBLE);
                        ll_directionAngle.setVisibility(View.VISIBLE);
                        ll_centreLat.setVisibility(View.VISIBLE);
                        break;
                    case 13:
                        ll_planeAlt.setVisibility(View.GONE);
                        ll_averageLat.setVisibility(View.GONE);
                        ll_firstLat.setVisibility(View.GONE);
                        ll_secondLat.setVisibility(View.GONE);
                        ll_corrective.setVisibility(View.GONE);
                        ll_directionAngle.setVisibility(View.GONE);
                        ll_centreLat.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapters are attached after the listener, and initData later sets the selected
        // indexes, so the row visibility follows the datum's stored type.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, projections);
        sp_type.setAdapter(typeAdapter);

        ArrayAdapter<String> beltsNumAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, state);
        sp_beltsNum.setAdapter(beltsNumAdapter);

        ArrayAdapter<String> ordinateNorthAdatpter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, state);
        sp_ordinateNorth.setAdapter(ordinateNorthAdatpter);

        ArrayAdapter<String> crossEastAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, state);
        sp_crossEast.setAdapter(crossEastAdapter);
    }

    /**
     * Compares every common parameter with the datum, writes all of them back, and then handles B1
     * and B2 according to the type. isModify controls only whether saveDam() persists the datum,
     * not whether the in-memory datum is updated.
     */
    private void save(){
        boolean isModify=false;
        int type = sp_type.getSelectedIndex();
        boolean beltsNum = sp_beltsNum.getSelectedIndex() == 0;
        boolean ordinateNorth = sp_ordinateNorth.getSelectedIndex() == 0;
        boolean crossEast = sp_crossEast.getSelectedIndex() == 0;
        // Values are compared with exact equality, using the same getters that are later used to
        // write, so re-reading an untouched field counts as modified only if its parsed value
        // differs from the stored one.
        if(datumPar.getProjModel()!=type||datumPar.PPs.getbAdd()!=beltsNum||datumPar.PPs.getNorth()!=ordinateNorth
            ||datumPar.PPs.getEath()!=crossEast||datumPar.PPs.getLo()!=et_centerlmeridian.getlongitude()
                ||datumPar.PPs.getNF()!=et_xconstant.getDoubleValue()||datumPar.PPs.getEF()!=et_yconstant.getDoubleValue()
                ||datumPar.PPs.getPH()!=et_planeAlt.getDoubleValue()||datumPar.PPs.getBc()!= et_averageLat.getlatitude()
                ||datumPar.PPs.getBo()!=et_centreLat.getlatitude()||datumPar.PPs.getKo()!=et_scale.getDoubleValue()){
            isModify=true;
        }
        // These writes happen whether or not anything changed, so the shared datum always reflects
        // the fields after save().
        datumPar.setProjModel(type);
        datumPar.PPs.setbAdd(beltsNum);
        datumPar.PPs.setNorth(ordinateNorth);
        datumPar.PPs.setEath(crossEast);

        datumPar.PPs.setLo(et_centerlmeridian.getlongitude());
        datumPar.PPs.setNF(et_xconstant.getDoubleValue());
        datumPar.PPs.setEF(et_yconstant.getDoubleValue());
        datumPar.PPs.setPH(et_planeAlt.getDoubleValue());
        datumPar.PPs.setBc(et_averageLat.getlatitude());
        datumPar.PPs.setBo(et_centreLat.getlatitude());

        datumPar.PPs.setKo(et_scale.getDoubleValue());

        // B1 and B2 are shared storage. Type 7 takes them from the first and second latitude
        // fields, types 9 and 10 from the direction angle and corrective fields, and every other
        // type leaves them unchanged.
        switch (type) {
            case 7:
                if(datumPar.PPs.getB1()!=et_firstLat.getlatitude()||datumPar.PPs.getB2()!=et_secondLat.getlatitude()){
                    isModify=true;
                }
                datumPar.PPs.setB1(et_firstLat.getlatitude());
                datumPar.PPs.setB2(et_secondLat.getlatitude());
                break;
            case 9:
            case 10:
                if(datumPar.PPs.getB1()!=et_directionAngle.getlatitude()||datumPar.PPs.getB2()!=et_corrective.getlatitude()){
                    isModify=true;
                }
                datumPar.PPs.setB1(et_directionAngle.getlatitude());
                datumPar.PPs.setB2(et_corrective.getlatitude());
                break;
        }
        // Persisting happens only when a compared value changed; otherwise the datum is updated in
        // memory but not saved.
        if(isModify){
            Convertor.saveDam();
        }

    }
}
