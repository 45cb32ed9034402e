/*
 * Turns each board track into a MouldTrack and sends it to MouldObserver listeners registered by
 * tag. One observer caches tilt angles from the inclination server in fields; the board observer
 * reads them, applies the heading settings loaded by mouldThreshold, and for RTK-fixed tracks
 * either moves the antenna position through SINS.An2Bn with the configured offsets or copies it as
 * is. The last published track is kept so mouldParam can later solve offset parameters against a
 * known point. mouldThreshold must run before board tracks arrive, because the callback reads
 * setting directly.
 */
package com.tj.cn.baseframework.bus.mould;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.sensor.base.config.GnssModelSet;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrack;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardTrackObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationObserver;
import com.tj.cn.baseframework.bus.sensor.expand.inclination.InclinationServer;
import com.tj.cn.commonutils.track.base.module.GnssMountSetting;
import com.tj.cn.commonutils.utils.SINS;
import com.tj.cn.commonutils.utils.byteHelper.DeepClone;
import com.tj.cn.commonutils.utils.fileHelper.LogToFile;
import com.tj.cn.commonutils.vo.CourseEnum;
import com.tj.cn.commonutils.vo.GpsEnum;
import com.tj.cn.commonutils.vo.TransMethodEnum;

public class MouldComponent {


    private static final String TAG = "MouldComponent";

    /**
     * Holds the MouldObserver listeners keyed by tag; bindSubject and unBindSubject go through it,
     * and the board callback notifies it.
     */
    private MouldSubject mouldSubject = new MouldSubject();

    public void bindSubject(String tag, MouldObserver mouldObserver) {
        if (mouldSubject != null) {
            mouldSubject.addObserver(tag, mouldObserver);
        }
    }

    public void unBindSubject(String tag) {
        if (mouldSubject != null) {
            mouldSubject.removeObserver(tag);
        }
    }

    public void bindBoard() {

        SsmNode ssm = CanBus.Instance().getSsm();
        if (ssm != null) {
            BoardServer board = (BoardServer) ssm.get("SSM_BOARD");//获取服务节点
            if (board != null) {

                // The tag "MouldComponent" is used for both binding and unbinding on both the
                // board and inclination servers.
                board.bindSubject("MouldComponent", new BoardTrackObserver() {
                    @Override
                    public void trackNotify(BoardTrack root) {

                        MouldTrack mouldTrack = new MouldTrack();
                        mouldTrack.clone(root);

                        // Heading override: the POINT course type takes the board's own angle, any
                        // other type takes the cached inclination degreeZ, and both add the
                        // offset. For example, an angle of 90 with an offset of 1.5 gives 91.5.
                        // When angle mode is off, the angle from clone is left unchanged.
                        if (setting.isOpenAngle()) {


                            if (setting.getCourseType() == CourseEnum.POINT.getType()) {
                                double angle = root.getAngle();

                                mouldTrack.setAngle(angle + setting.getOffset());

                            } else {
                                mouldTrack.setAngle(degreeZ + setting.getOffset());
                            }

                        }

                        // Only RTK_FIXED tracks get mould coordinates, are published and are
                        // stored in fixMouldTrack; any other quality is dropped here without
                        // notice.
                        if (mouldTrack.getGpsQualitylnd1() == GpsEnum.Gps1PositionType.RTK_FIXED.getIndex()) {


                            double[] An;

                            if (setting.isOpenGuide()) {

                                // An and the result Bn are ordered Y, X, H, which is why Bn[1]
                                // goes to MouldX and Bn[0] to MouldY below.
                                An = new double[]{root.getY1(), root.getX1(), root.getH1()};

                                double[] PileParam = new double[]{setting.getGnssParamX(), setting.getGnssParamY(), setting.getGnssParamH()};


                                float degreeThisX = 0;
                                float degreeThisY = 0;

                                double angle = mouldTrack.getAngle();


                                // The cached tilt enters the rotation only for the SINS method;
                                // any other method passes zero for both, so only the heading
                                // rotates the offsets.
                                if (setting.getGuideMethod() == TransMethodEnum.SINS.getState()) {
                                    degreeThisX = degreeX;
                                    degreeThisY = degreeY;

                                }
                                double[] Rotate = new double[]{degreeThisX, degreeThisY, angle};

                                double[] Bn = SINS.An2Bn(An, PileParam, Rotate);


                                mouldTrack.setMouldX(Bn[1]);
                                mouldTrack.setMouldY(Bn[0]);
                                mouldTrack.setMouldH(Bn[2]);

                            } else {

                                // With guidance off, the mould position is the antenna position
                                // itself.
                                mouldTrack.setMouldX(mouldTrack.getX1());
                                mouldTrack.setMouldY(mouldTrack.getY1());
                                mouldTrack.setMouldH(mouldTrack.getH1());

                            }

                            // Tilt and verticality are the cached inclination values at the moment
                            // this track arrives, whichever branch ran above.
                            mouldTrack.setDegreeX(degreeX);
                            mouldTrack.setDegreeY(degreeY);
                            mouldTrack.setVerticality(vertical);

                            if (mouldSubject != null) {

                                mouldSubject.mouldTrackNotify(mouldTrack);
                            }

                            // Stored after the observers are notified, so mouldParam always works
                            // from the most recent fixed track.
                            fixMouldTrack = mouldTrack;

                        }
                    }
                });
            }
        }
    }

    /**
     * Last readings from the inclination server; they stay 0 until the first notifyAngle call.
     */
    private float degreeX;
    private float degreeY;
    private float degreeZ;
    private float vertical;

    /*倾角传感器绑定*/
    public void bindInclination() {

        SsmNode ssm = CanBus.Instance().getSsm();
        if (ssm != null) {
            InclinationServer inclination = (InclinationServer) ssm.get("SSM_INCLINATION");//获取服务节点
            if (inclination != null) {

                inclination.bindSubject("MouldComponent", new InclinationObserver() {
                    @Override
                    public void notifyAngle(float degreeX, float degreeY, float degreeZ, float vertical) {

                        MouldComponent.this.degreeX = degreeX;
                        MouldComponent.this.degreeY = degreeY;
                        MouldComponent.this.degreeZ = degreeZ;
                        MouldComponent.this.vertical = vertical;
                    }


                });
            }
        }

    }

    /**
     * Stays null until the first RTK-fixed track, and mouldParam returns null until then.
     */
    private MouldTrack fixMouldTrack = null;

    /**
     * Drops both the board and the inclination observers, while unBindInclination drops only the
     * inclination one.
     */
    public void unBindBoard() {


        SsmNode ssm = CanBus.Instance().getSsm();
        if (ssm != null) {
            BoardServer board = (BoardServer) ssm.get("SSM_BOARD");//获取服务节点
            if (board != null) {
                board.unBindSubject("MouldComponent");
            }

            InclinationServer inclination = (InclinationServer) ssm.get("SSM_INCLINATION");//获取服务节点
            if (inclination != null) {
                inclination.unBindSubject("MouldComponent");


            }

        }

    }

    public void unBindInclination() {

        SsmNode ssm = CanBus.Instance().getSsm();
        if (ssm != null) {
            InclinationServer inclination = (InclinationServer) ssm.get("SSM_INCLINATION");//获取服务节点
            if (inclination != null) {
                inclination.unBindSubject("MouldComponent");


            }

        }

    }


    private GnssModelSet gnssModelSet = null;
    /**
     * Created on the first mouldThreshold call and updated in place on each later call.
     */
    private GnssMountSetting setting = null;

    public void mouldThreshold() {
        try {

            if (setting == null) {
                gnssModelSet = new GnssModelSet();

                setting = new GnssMountSetting();
            }

            gnssModelSet = ConfigUtil.getInstance().getGnssMoudleSet();


            //启用标志
            boolean enable = ConfigUtil.getInstance().getGnssMoudle();
            setting.setOpenGuide(enable);


            //方法
            int method = gnssModelSet.getGnssModelMethod();
            setting.setGuideMethod(method);
            //转换系数
            int trans = gnssModelSet.getGnssModelTrans();
            setting.setGuideTrans(trans);


            float L1 = gnssModelSet.getGnssModelH();
            setting.setL1(L1);
            float L2 = gnssModelSet.getGnssModelH2();
            setting.setL2(L2);

            // The X, Y and H offsets are applied only when guidance is enabled and are zeroed
            // otherwise.
            if (enable) {
                float Xo = gnssModelSet.getGnssModelX();
                float Yo = gnssModelSet.getGnssModelY();
                float Zo = gnssModelSet.getGnssModelH();

                setting.setGnssParamX(Xo);
                setting.setGnssParamY(Yo);
                setting.setGnssParamH(Zo);

            } else {
                setting.setGnssParamX(0);
                setting.setGnssParamY(0);
                setting.setGnssParamH(0);

            }


            String openAngle = ConfigUtil.getInstance().getBuseAngleModel();
            // parseBoolean gives false for null or any text other than "true" in any case.
            boolean isOpenAngle = Boolean.parseBoolean(openAngle);
            setting.setOpenAngle(isOpenAngle);


            CourseEnum courseType = ConfigUtil.getInstance().getCourseType();
            setting.setCourseType(courseType.getType());


            if (isOpenAngle) {
                String angle = ConfigUtil.getInstance().getAngleOffset();
                // parseFloat throws on null or non-numeric text; the catch then logs it, the
                // setters already run keep their new values, and the offset keeps its previous
                // one.
                float offect = Float.parseFloat(angle);
                setting.setOffset(offect);
            } else {
                setting.setOffset(0);
            }


        } catch (Exception ex) {

            LogToFile.e(TAG, "mouldThreshold fun:" + ex.getMessage());

        }
    }

    /**
     * Deep-clones the stored fixed track, so a newer track replacing fixMouldTrack cannot change
     * values mid-calculation. It pairs that track's antenna position (An) with the caller's known
     * point (Bn) and returns the first three values of SINS.Param, or null when no fixed track
     * exists yet.
     */
    public double[] mouldParam(int method, double x0, double y0, double z0) {

        if (fixMouldTrack != null) {

            MouldTrack model = (MouldTrack) DeepClone.deepClone(fixMouldTrack);

            double x1 = model.getX1();
            double y1 = model.getY1();
            double h1 = model.getH1();
            double a1 = model.getAngle();
            float degreeX = 0;
            float degreeY = 0;


            // For COMMON, z0 is replaced by the track's own height, so the two heights match, and
            // the tilt stays 0; any other method uses the tilt stored with the track.
            if (method == TransMethodEnum.COMMON.getState()) {
                z0 = h1;
            } else {

                degreeX = model.getDegreeX();
                degreeY = model.getDegreeY();

            }


            // Same Y, X, H order as in bindBoard, so x and y are swapped relative to the parameter
            // list.
            double[] An = new double[]{y1, x1, h1};
            double[] Bn = new double[]{y0, x0, z0};
            double[] Rotate = new double[]{degreeX, degreeY, a1};

            double[] param = SINS.Param(An, Bn, Rotate);

            return new double[]{param[0], param[1], param[2]};

        }

        return null;


    }


}
