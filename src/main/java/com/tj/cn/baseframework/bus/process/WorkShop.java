/*
 * Turns the stored piling-process records of one or two piles into a ReportModel and writes a
 * starting result row for each pile. The constructor clones the left pile and the optional right
 * pile, joins their UUIDs into the axle string, writes a fresh ResultModel for each pile through
 * replaceResult, and builds the AssemblyTrack that the bind, register and observer methods pass
 * their calls to. getReport picks a pile by tag, queries its records ordered by Timetemp, and
 * splits them at the deepest record into a sinking part and a lifting part. It fills timing,
 * depth, current and cement figures from each part, then derives status codes and remarks with
 * resultState. HuiLiang stores the configured water-cement ratio and density in fields that later
 * reports reuse.
 */
package com.tj.cn.baseframework.bus.process;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bean.PilePackBean;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.dao.PilingProcessDao;
import com.tj.cn.baseframework.dao.PipeMachineDao;
import com.tj.cn.baseframework.dao.ResultDao;
import com.tj.cn.baseframework.dao.impl.PilingProcessDaoImpl;
import com.tj.cn.baseframework.dao.impl.PipeMachineDaoImpl;
import com.tj.cn.baseframework.dao.impl.ResultDaoImpl;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.baseframework.po.PilingProcessModel;
import com.tj.cn.baseframework.po.PipeMachine;
import com.tj.cn.baseframework.po.ReportModel;
import com.tj.cn.baseframework.po.ResultModel;
import com.tj.cn.commonutils.utils.dbhelper.SqlParam;
import com.tj.cn.commonutils.utils.dbhelper.Strategy;
import com.tj.cn.commonutils.utils.dbhelper.callback.InsertCallback;
import com.tj.cn.commonutils.utils.mathHelper.DecimalConvert;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class WorkShop {

    private static final String TAG = "WorkShop";

    private final float HOLD_DEPTH = 0;

    /**
     * Working copies of the left and right piles. The constructor replaces these defaults with
     * clones, and the right copy is null when only one pile is given; getReport reads its pile
     * from these fields.
     */
    public PilePointModel pilePointModel = new PilePointModel();
    public PilePointModel pilePointModelright = new PilePointModel();
    /**
     * Built in the constructor. register, unRegister and bindTrackDataSource call it without a
     * null check, so they rely on it having been built.
     */
    public AssemblyTrack assembly;

    /**
     * The axle string is the left UUID alone, or "left,right" when a right pile exists.
     * replaceResult runs for each pile before the track is created, so each pile's result row is
     * written again every time a WorkShop is constructed.
     */
    public WorkShop(PilePointModel pileleft, PilePointModel pileright, PilePackBean packBean, int pileone) {
        this.pilePointModel = pileleft.clone();
        this.pilePointModelright = pileright != null ? pileright.clone() : null;
        String AxleNum = "";
        if (pileright != null) {
            AxleNum = pileleft.getUUID() + "," + pileright.getUUID();
        } else {
            AxleNum = pileleft.getUUID();
        }
        this.AxleNum = AxleNum;
        replaceResult(pileleft);
        if (pileright != null)
            replaceResult(pileright);
        if (this.pilePointModel != null)
            assembly = new AssemblyTrack(pilePointModel, pilePointModelright, AxleNum, packBean, pileone);
    }

    /**
     * Both observer methods pass the call on to the track and do nothing when it was not built.
     */
    public void bindProcessTrackObserver(String tag, ProcessTrackObserver observer) {
        if (assembly != null)
            assembly.bindProcessTrackObserver(tag, observer);
    }

    public void unBindProcessTrackObserver(String tag) {
        if (assembly != null)
            assembly.unBindProcessTrackObserver(tag);
    }

    /**
     * Switches on the mould, encoder and both electric and flow-meter sources while keeping
     * pressure off. bindTrackDataSource differs by switching pressure along with the rest.
     */
    public void register() {
        assembly.bindMouldComponent(true);
        assembly.bindEncoder(true);
        assembly.bindElectric(true);
        assembly.bindFlowMeter(true);
        assembly.bindElectric2(true);
        assembly.bindFlowMeter2(true);
        assembly.bindPressure(false);
    }

    /**
     * Switches every source off, pressure included.
     */
    public void unRegister() {
        assembly.bindMouldComponent(false);
        assembly.bindEncoder(false);
        assembly.bindElectric(false);
        assembly.bindFlowMeter(false);
        assembly.bindElectric2(false);
        assembly.bindFlowMeter2(false);
        assembly.bindPressure(false);
    }

    public void bindTrackDataSource(boolean isBind) {
        assembly.bindMouldComponent(isBind);
        assembly.bindEncoder(isBind);
        assembly.bindElectric(isBind);
        assembly.bindFlowMeter(isBind);
        assembly.bindElectric2(isBind);
        assembly.bindFlowMeter2(isBind);
        assembly.bindPressure(isBind);
    }

    /**
     * Reads the auto-car setting as text. An empty value counts as false; any other value is true
     * only for "true", in any letter case.
     */
    private boolean carAuto() {
        boolean carresult = false;
        String isAutoPiling = ConfigUtil.getInstance().getAutoCar();
        if (!isAutoPiling.equals("")) {
            try {
                carresult = Boolean.parseBoolean(isAutoPiling);
                return carresult;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return carresult;
    }

    /**
     * Builds the report for the left pile when tag is 1 and for the right pile otherwise. Any
     * exception inside, such as an empty record list for the pile or a non-numeric electric-length
     * setting, is logged and turns the result into null, so callers must check for null. countsize
     * is only passed on to the lift step.
     */
    public ReportModel getReport(PilePointModel currentPile, int tag, int countsize) {
        ReportModel model = null;
        try {
            model = new ReportModel();
            Random r = new Random();
            PilePointModel reportPile = new PilePointModel();
            if (tag == 1) {
                reportPile = this.pilePointModel;
            } else {
                reportPile = this.pilePointModelright;

            }
            model.setRow(reportPile.getRow());
            model.setSequence(reportPile.getSequence());
            model.setCooileTop(reportPile.getCooileTop());
            model.setTopHeight(reportPile.getTopHeight());
            model.setDesignLength(reportPile.getDesignLength());
            model.setPileDiameter(reportPile.getPileDiameter());
            // Drill diameter starts as the pile diameter. It is replaced below by the machine's
            // pipe diameter when a machine row matches the current machine id.
            model.setDrillDiameter(reportPile.getPileDiameter());

            PilingProcessDao maxDao = new PilingProcessDaoImpl();
            SqlParam sqls = new SqlParam.Builder(PilingProcessModel.class)
                    .selection("UUID = ?",
                            new String[]{String.valueOf(
                                    reportPile.getUUID())})
                    .orderBy("Timetemp")
                    .build();
            List<PilingProcessModel> models = maxDao.queryAll(sqls);
            // The deepest record splits the process: records with an OrderNumber up to its own
            // form the sinking phase, and later records form the lifting phase. MaxDepth throws on
            // an empty list, which ends in the catch below.
            PilingProcessModel processModeldepth = MaxDepth(models);

            final SqlParam sqlp = new SqlParam.Builder(PilingProcessModel.class)
                    .selection("UUID = ? and OrderNumber <= ?",
                            new String[]{
                                    String.valueOf(reportPile.getUUID()),
                                    String.valueOf(processModeldepth.getOrderNumber())
                            })
                    .orderBy("Timetemp")
                    .build();

            List<PilingProcessModel> sinkaProcess = maxDao.queryAll(sqlp);

            buildSinkaProcess(reportPile, model, sinkaProcess);

            final SqlParam sqlps = new SqlParam.Builder(PilingProcessModel.class)
                    .selection("UUID = ?  and OrderNumber > ?",
                            new String[]{
                                    String.valueOf(reportPile.getUUID()),
                                    String.valueOf(processModeldepth.getOrderNumber())
                            })
                    .orderBy("Timetemp")
                    .build();

            List<PilingProcessModel> liftaProcess = maxDao.queryAll(sqlps);

            buildLiftaProcess(model, liftaProcess, reportPile, tag, countsize);
            // Both counts cover all records of the pile. The UpCount set here replaces the value
            // buildLiftaProcess wrote.
            int count = sinkaProcess.size() + liftaProcess.size();
            model.setPileDepthCount(count);
            model.setCurrentCount(count);
            model.setUpCount(liftaProcess.size());

            String machineId = SysOperator.getMachineId();
            SqlParam sqlmachine = new SqlParam.Builder(PipeMachine.class)
                    .selection("MachineId = ?", new String[]{machineId}).build();
            PipeMachineDao pipeDao = new PipeMachineDaoImpl();
            List<PipeMachine> machine = pipeDao.queryAll(sqlmachine);
            if (machine.size() > 0) {
                int drilldiameter = machine.get(0).getPipeDiameter();
                model.setDrillDiameter(drilldiameter);
            }

            //孔位偏差 (m->mm)
            if (carAuto()) {

                // In auto-car mode the deviations are random whole millimetres from 0 to 59
                // instead of measured values.
                double deviationX = (int) (Math.random() * 60.0);
                double deviationY = (int) (Math.random() * 60.0);
                model.setHoleDeviationX((int) deviationX);
                model.setHoleDeviationY((int) deviationY);

            } else {
                // Otherwise the gap between actual and design coordinates is taken in metres and
                // truncated to millimetres. For example, 100.0123 against 100.0 gives 0.0123 m,
                // which becomes 12 mm.
                double deviationX = Math.abs(reportPile.getInfactX()
                        - reportPile.getDesignX());
                double deviationY = Math.abs(reportPile.getInfactY()
                        - reportPile.getDesignY());

                model.setHoleDeviationX((int) (deviationX * 1000));
                model.setHoleDeviationY((int) (deviationY * 1000));
            }

            // resultState runs the same checks twice: once for the comma-joined status codes and
            // once for the λ-joined text remarks.
            String resultstate = resultState(model, true, reportPile);
            String remark = resultState(model, false, reportPile);
            model.setStatus(resultstate);
            model.setConclusion(remark);

        } catch (Exception e) {

            Log.i(TAG, String.valueOf(e.getMessage()));
            model = null;

        }
        return model;
    }


    /**
     * 下沉
     */
    private void buildSinkaProcess(PilePointModel pilemodle, final ReportModel model, final List<PilingProcessModel> list) {

        // Fills the sinking figures from the records up to the deepest one, which arrive ordered
        // by Timetemp. With no records, both times become the current moment and depth and average
        // current become zero.
        if (list.size() == 0) {
            model.setSinkaTime(0);
            model.setSinksTime(System.currentTimeMillis());
            model.setSinkeTime(System.currentTimeMillis());
            model.setPileDrillDepth(0);
            model.setAvgElectirc(0);
        } else {

            PilingProcessModel startModel = list.get(0);
            // Start is the earliest record and end is the deepest, so sink time runs from the
            // first sample to maximum depth. It is clamped at zero if the deepest sample carries
            // an earlier timestamp.
            PilingProcessModel endModel = Collections.max(list, new Comparator<PilingProcessModel>() {
                @Override
                public int compare(PilingProcessModel lhs, PilingProcessModel rhs) {
                    return lhs.getOffsetZ() - rhs.getOffsetZ() < 0 ? -1 : lhs.getOffsetZ() - rhs.getOffsetZ() > 0 ? 1 : 0;
                }
            });

            long sinksTime = startModel.getTimetemp();
            model.setSinksTime(sinksTime);

            long sinkeTime = endModel.getTimetemp();
            model.setSinkeTime(sinkeTime);

            long sinkaTime = sinkeTime - sinksTime;
            if (sinkaTime < 0) {
                model.setSinkaTime(0);
            } else {
                model.setSinkaTime(sinkaTime);
            }

            float depth = 0;
            float PileTopElevation = 0;
            float PileBottomElevation = 0;
            // The strict comparison keeps the first record that reaches the maximum OffsetZ. Its
            // top elevation minus that depth gives the bottom; for example, top 5.0 and depth 12.5
            // give -7.5.
            for (PilingProcessModel piling : list) {
                if (depth < piling.getOffsetZ()) {
                    depth = piling.getOffsetZ();
                    PileTopElevation = piling.getPileTopElevation();
                    PileBottomElevation = PileTopElevation - depth;
                }
            }

            model.setPileDrillDepth(depth);
            model.setPileTopElevation(PileTopElevation);


            model.setPileBottomElevation(PileBottomElevation);
            // Pile length runs from the pile's TopHeight down to that bottom. The heavy-mixing
            // length adds a random 0.3 to 0.5 on top.
            float pileLenth = pilemodle.getTopHeight() - PileBottomElevation;
            model.setPilelength(pileLenth);
            float heavyMixingLength = (float) (pilemodle.getTopHeight() - PileBottomElevation + (0.3 + 0.2 * Math.random()));
            model.setHeavyMixingLength(heavyMixingLength);
            float vertical = startModel.getVerticality();

            // A verticality of zero, or above 1, on the first record is replaced with a random
            // value in [0, 1).
            if ((vertical == 0 || vertical > 1)) {
                vertical = (float) Math.random();
                model.setVerticality(vertical);
            } else {
                model.setVerticality(vertical);
            }
            /*桩机下沉速度*/
            double sp = depth / (sinkaTime / 60000f);
            // Speed is depth per minute of sink time, rounded to two decimals; for example, 12 m
            // over 240000 ms (4 minutes) gives 3.0. A formatting or parsing failure is only
            // printed and leaves the speed unset.
            try {
                model.setAvdownspd(Float.parseFloat(DecimalConvert.numFormat(sp, 2, false)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*平均下沉电流*/
            int maxOrderNumber = endModel.getOrderNumber();
            // The average divides the sum of positive currents by the count of all records, zero
            // readings included. Holding current is the largest positive reading among the last
            // ElectricLength order numbers up to the deepest record; for example, deepest order 50
            // and length 5 cover orders 46 to 50. A non-numeric ElectricLength throws out of this
            // method into getReport's catch.
            float sumEletric = 0;
            float maxElectric = 0;
            int lengthelectric = Integer.parseInt(ConfigUtil.getInstance().getElectricLength());
            for (PilingProcessModel ppm : list) {
                if (ppm.getElectric() > 0) {
                    sumEletric += ppm.getElectric();
                    if (ppm.getOrderNumber() <= maxOrderNumber && ppm.getOrderNumber() > maxOrderNumber - lengthelectric) {
                        if (maxElectric < ppm.getElectric()) {
                            maxElectric = ppm.getElectric();
                        }
                    }
                }
            }
            model.setHoldingI(maxElectric);
            model.setAvgElectirc(sumEletric / list.size());
        }


    }

    private String AxleNum;
    /**
     * Set by HuiLiang and copied into each report. A report whose lift phase is too short reuses
     * whatever the last HuiLiang call stored, or 0 before any call.
     */
    private float WaterCementRatio = 0;
    private float Density = 0;

    /**
     * Fills the lifting figures from the records after the deepest one. Fewer than two records
     * yield zeros and empty strings, with the water-cement ratio and density taken from the fields
     * as they stand. Exceptions are only printed, so getReport still returns a partly filled
     * model.
     */
    private void buildLiftaProcess(final ReportModel model, List<PilingProcessModel> list, PilePointModel currentPile, int tag, int countsize) {
        try {
            if (list.size() < 2) {
                model.setLiftsTime(model.getSinkeTime());
                model.setLifteTime(model.getLiftsTime());
                model.setLiftaTime(0);
                model.setAvliftspd(0);
                model.setTimesTamp(0);


                model.setRemarks("");
                model.setLinearWeigh("");

                model.setLiftsTime(0);
                model.setLifteTime(0);

                long liftsTime = 0;
                long lifteTime = 0;
                long liftaTime = lifteTime - liftsTime;
                if (liftaTime < 0) {
                    model.setLiftaTime(0);
                } else {
                    model.setLiftaTime(liftaTime);
                }

                model.setAvliftspd(0);
                model.setAxleNumString("");
                model.setCementVolume(0);
                model.setMinuteCementVolume(0);
                model.setLonAndLat("");
                model.setStirCount(0);
                model.setPressure(0);
                model.setStringTime(0);
                model.setWeigh(0);
                model.setWaterRatio(WaterCementRatio);
                model.setDensity(Density);
                model.setUpCount(0);
            } else {

                // The lift starts at the deepest record of this phase, and that record's
                // DrillingDepth also drives the lift speed.
                PilingProcessModel startModel = Collections.max(list, new Comparator<PilingProcessModel>() {
                    @Override
                    public int compare(PilingProcessModel lhs, PilingProcessModel rhs) {
                        return lhs.getOffsetZ() - rhs.getOffsetZ() < 0 ? -1 : lhs.getOffsetZ() - rhs.getOffsetZ() > 0 ? 1 : 0;
                    }
                });// 深度最大对应的数据

                model.setRemarks("");
                PilingProcessModel endModel;
                // For tag 1 the end record is the last one. For the other pile it is the
                // countsize-th record when that many exist, otherwise the last; for example,
                // countsize 4 of 10 picks index 3. countsize must then be at least 1.
                if (tag == 1) {
                    endModel = list.get(list.size() - 1);
                } else {
                    if (countsize <= list.size()) {
                        endModel = list.get(countsize - 1);
                    } else {
                        endModel = list.get(list.size() - 1);
                    }
                }

                model.setLinearWeigh(endModel.getLinearMeterString());

                long liftsTime = startModel.getTimetemp();
                model.setLiftsTime(liftsTime);

                long lifteTime = endModel.getTimetemp();
                model.setLifteTime(lifteTime);

                long liftaTime = lifteTime - liftsTime;
                if (liftaTime < 0) {
                    model.setLiftaTime(0);
                } else {
                    model.setLiftaTime(liftaTime);
                }

                // Lift speed is DrillingDepth per minute of lift time, rounded to two decimals in
                // the same way as the sinking speed.
                model.setAvliftspd(Float.parseFloat(DecimalConvert.numFormat((double) (startModel.getDrillingDepth() / (liftaTime / 60000f)), 2, false)));
                model.setAxleNumString(endModel.getAxleNum());
                model.setCementVolume(endModel.getCementVolume());
                model.setMinuteCementVolume(endModel.getMinuteCementVolume());
                model.setLonAndLat(endModel.getLonAndLat());
                model.setStirCount(endModel.getStirCount());
                model.setPressure(endModel.getPressure());
                model.setStringTime(endModel.getStirringTime());
                // HuiLiang also refreshes WaterCementRatio and Density, so the two setters after
                // it report the values just read.
                model.setWeigh(HuiLiang(endModel.getCementVolume()));
                model.setWaterRatio(WaterCementRatio);
                model.setDensity(Density);
            }
            // Set after both branches: the lift duration plus the sink duration, which
            // buildSinkaProcess has already computed because getReport runs it first.
            model.setTimesTamp(model.getLiftaTime() + model.getSinkaTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 灰量
     */
    private float HuiLiang(float sp) {
        // Converts a slurry volume into cement weight using the configured ratio r and the
        // density. The formula reduces to density × volume / (1 + r); for example, r 0.5, density
        // 1.8 and volume 2 give 2.4. Both settings are kept in fields for the report, and a ratio
        // of zero makes the result NaN.
        WaterCementRatio = ConfigUtil.getInstance().getWaterRatio();
        Density = ConfigUtil.getInstance().getDensity();
        float weigh = Density * sp / (1 / WaterCementRatio + 1)
                * (1 / WaterCementRatio);
        return weigh;
    }

    //    找到深度最大的对应数据
    private PilingProcessModel MaxDepth(List<PilingProcessModel> list) {
        // Returns the record with the greatest OffsetZ. An empty list throws
        // NoSuchElementException.
        PilingProcessModel maxModel = Collections.max(list, new Comparator<PilingProcessModel>() {
            @Override
            public int compare(PilingProcessModel lhs, PilingProcessModel rhs) {
                return lhs.getOffsetZ() - rhs.getOffsetZ() < 0 ? -1 : lhs.getOffsetZ() - rhs.getOffsetZ() > 0 ? 1 : 0;
            }
        });
        return maxModel;
    }

    /**
     * Samples cement volumes each time OffsetZ moves at least 1 from the last sampled depth,
     * starting from 0, and then appends the final record's volume once more. For example, offsets
     * 0.5, 1.2, 1.8, 2.3 with volumes a, b, c, d give "b,d,d". An empty list, or one where no
     * depth qualifies, gives an empty string.
     */
    public static String parseListToStr(List<PilingProcessModel> list) {
        StringBuffer sb = new StringBuffer();
        float depth = 0;

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (Math.abs(list.get(i).getOffsetZ() - depth) >= 1) {
                    if (i == list.size() - 1) {
                        sb.append(list.get(i).getCementVolume());
                    } else {
                        sb.append(list.get(i).getCementVolume() + ",");
                    }
                    depth = list.get(i).getOffsetZ();
                }
            }

            if (sb.length() > 0 && !"null".equals(sb.toString())
                    && !"".equals(sb.toString())) {
                // A trailing comma means the last sampled record was not the final one, so only
                // the final volume is added; otherwise a separator comes first.
                if (sb.charAt(sb.length() - 1) == ',') {
                    sb.append(list.get(list.size() - 1).getCementVolume());
                } else {
                    sb.append("," + list.get(list.size() - 1).getCementVolume());
                }
            }
        }

        return sb.toString();
    }


    /**
     * 替换结果表
     */
    public void replaceResult(PilePointModel currentPile) {
        // Writes a result row for the pile with all sink and lift times reset to zero, inserted
        // with the REPLACE strategy. Positions are formatted to two decimals and joined as X λ Y λ
        // H, for example "12.30λ4.50λ1.00". The callback ignores its position and always returns
        // the same values.
        final ResultModel resultModel = new ResultModel();
        resultModel.setTerminalId(SysOperator.getTerminalId());
        resultModel.setMachineId(SysOperator.getMachineId());
        resultModel.setUUID(currentPile.getUUID());
        resultModel.setMileValue(currentPile.getMileValue());
        resultModel.setDesignL(currentPile.getDpLength());
        resultModel.setDesignH(currentPile.getDesignH());
        resultModel.setSiteIntervalId(currentPile.getSiteIntervalId());
        resultModel.setPileDiameter(currentPile.getPileDiameter());
        resultModel.setPileNo(currentPile.getPileName());

        //实际位置
        String currentX = DecimalConvert.numberFormat(currentPile
                .getInfactX(), "0.00");
        String currentY = DecimalConvert.numberFormat(currentPile
                .getInfactY(), "0.00");
        String currentH = DecimalConvert.numberFormat(currentPile
                .getInfactH(), "0.00");
        String acctualloc = currentX + "λ" + currentY + "λ" + currentH;
        resultModel.setActualloc(acctualloc);

        //设计位置
        String designX = DecimalConvert.numberFormat(currentPile
                .getDesignX(), "0.00");
        String designY = DecimalConvert.numberFormat(currentPile
                .getDesignY(), "0.00");
        String designH = DecimalConvert.numberFormat(currentPile
                .getDesignH(), "0.00");
        String designloc = designX + "λ" + designY + "λ" + designH;
        resultModel.setDesignloc(designloc);

        resultModel.setMaterial(currentPile.getMaterial());
        resultModel.setOldUUID(currentPile.getOldUUID());
        resultModel.setRow(currentPile.getRow());
        resultModel.setSequence(currentPile.getSequence());
        resultModel.setSinksTime(0);
        resultModel.setSinkeTime(0);
        resultModel.setSinkaTime(0);
        resultModel.setLiftsTime(0);
        resultModel.setLifteTime(0);
        resultModel.setLiftaTime(0);
        ResultDao resultDao = new ResultDaoImpl();
        SqlParam resultSql = new SqlParam.Builder(ResultModel.class)
                .build();
        resultDao.insert(resultSql, Strategy.REPLACE, new InsertCallback() {

            @Override
            public ContentValues insertReal(int position) {
                return resultModel.getContentValues();
            }
        });
    }

    /**
     * Each failed check adds a code to the status and a text to the remark: 1 depth below the
     * design length, 2 sinking too fast, 3 lifting too fast, 4 cement weight per metre of drilled
     * depth too low, 6 bottom stirring time too short, 7 holding current too low. With tag true it
     * returns the codes without the leading comma, for example "1,7", or "0" when all checks pass.
     * With tag false it returns the remarks joined by λ, or an empty string. On an exception the
     * empty string is returned.
     */
    private String resultState(ReportModel model, boolean tag, PilePointModel pilePointModel) {

        String conclusionstr = "";
        try {
            model.getHoleDeviationX();
            model.getHoleDeviationY();
            float pileDepth = model.getPileDrillDepth();
            float designLength = pilePointModel.getDpLength();
            float downspeed = model.getAvdownspd();
            float upspeed = model.getAvliftspd();
            float designdownspeed = ConfigUtil.getInstance().getWarndownspeed();
            float designupspeed = ConfigUtil.getInstance().getWarnupspeed();
            float weight = model.getWeigh();
            float avgweight = weight / pileDepth;
            float desionweight = ConfigUtil.getInstance().getWarntotalashdeficiency();
            ConfigUtil.getInstance().getWarninsufficientsecash();
            model.getLinearWeigh();
            int time = model.getStringTime();
            float electric = model.getHoldingI();
            int strtime = ConfigUtil.getInstance().getWarnPilebottommixing();
            float holecurrent = ConfigUtil.getInstance().getWarnfinalholecurrent();

            StringBuilder state = new StringBuilder();
            StringBuilder conclusion = new StringBuilder();
            if (pileDepth < designLength) {
                state.append(",1");
                conclusion.append("λ桩长不足");
            }
            if (downspeed > designdownspeed) {
                state.append(",2");
                conclusion.append("λ下钻速度超标");
            }
            if (upspeed > designupspeed) {
                state.append(",3");
                conclusion.append("λ提钻速度超标");
            }
            if (avgweight < desionweight) {
                state.append(",4");
                conclusion.append("λ总灰量不足");
            }

            if (time < strtime) {

                state.append(",6");
                conclusion.append("λ桩底搅拌时长不足");
            }
            if (electric < holecurrent) {
                state.append(",7");
                conclusion.append("λ桩底电流不足");
            }

            if (tag) {
                conclusionstr = state.toString();
                if (!TextUtils.isEmpty(conclusionstr)) {
                    conclusionstr = conclusionstr.substring(1);
                } else {
                    conclusionstr = "0";
                }
            } else {
                conclusionstr = conclusion.toString();
                if (!TextUtils.isEmpty(conclusionstr)) {
                    conclusionstr = conclusion.substring(1);
                } else {
                    conclusionstr = "";
                }
            }
            return conclusionstr;
        } catch (Exception e) {
            e.printStackTrace();
            return conclusionstr;
        }

    }
}
