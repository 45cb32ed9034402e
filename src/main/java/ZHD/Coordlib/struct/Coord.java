/*
 * Converts points between geodetic B/L/H on a source ellipsoid, space rectangular X/Y/Z and a
 * local plane x/y/h, steered by a datum parameter object and an ellipsoid table. The BLHtoxyh
 * entry points run device and expiry gating, an optional B/L grid shift, a datum step, a plane
 * step and height steps. xyhtoBLH and xyhtoBLH000 undo the plane step before the datum step.
 * Numeric work goes to clib, Grid and Malaysian, and the projection and transform wrappers decrypt
 * parameter objects around clib calls while the static IsEncrypted is 1. Static fields such as
 * processingmode, helmertformula, ReceiverID and the Now_ date are shared by every call and choose
 * its branches.
 */
package ZHD.Coordlib.struct;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.Enum.HighEnum;
import ZHD.Coordlib.Enum.PaneEnum;
import ZHD.Coordlib.Enum.ProjectionEnum;
import ZHD.Coordlib.Grid.Grid;
import ZHD.Coordlib.Grid.clib;

import com.zhd.core.data.RefObject;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/*
坐标转换类
 */
public class Coord implements Serializable {
    private static final double EPS  = 1.0e-12;
    private static final double LOGE = 2.71828182845904;
    /**
     * Guards init so the library load runs once per class loading; the flag is set only after
     * loadLibrary returns.
     */
    private static boolean isInit = false;

    /**
     * Loads the native library named clib. If the load throws, isInit stays false, so a later call
     * tries again.
     */
    public static void init() {
        if (!isInit) {
            System.loadLibrary("clib");
            isInit = true;
        }
    }


    /**
     * Returns the canonical form of an empty relative path, which resolves to the process working
     * directory. Grid lookups append "\GeoPath\" or "\data\" to it. If canonicalisation throws,
     * the result is an empty string and those lookups become relative names.
     */
    public static String GetAppPath() {
        String path = "";
        File file=new File("");
        try {
            path = file.getCanonicalPath();  //绝对路径
        } catch (Exception e) {
        }
        return path;
    }



    /**
     * Reports whether the path exists at all, so a directory of that name also passes. Every grid
     * read in this class is gated by it.
     */
    public static boolean IsFileExist(String file) {
        return new File(file).exists();
    }

    public static ExpandMethod expandmethod = ExpandMethod.unknow;

    //接收机ID，加密且限制设备时只有列表中的设备可以转换
    public static String ReceiverID="";
    /**
     * Together with Now_Month and Now_Day this is the reference date checked against the datum's
     * expiry date. Both dates are built with the same Date(int,int,int) constructor, so the
     * constructor's year and month offsets cancel out in the comparison.
     */
    public static int Now_Year=2000;
    public static int Now_Month=7;
    public static int Now_Day=6;

    /**
     * Static copy of the datum's encryption flag. Each conversion entry point overwrites it from
     * datumPar. Wrappers called on their own read whatever value the last conversion left here.
     */
    public static int IsEncrypted=0;

    /**
     * When 0, the Bursa and Modensky datum steps use the simple seven-parameter formula forward
     * (XtoX_Bursa_Simple__) and its simple inverse backward. Any other value selects X2XBursa
     * forward and XtoX_Bursa_False backward.
     */
    public static int helmertformula=0;
    public static int e2formula=0;

    /**
     * Besides the existing meaning, a value of 1 makes the forward pass use an all-zero
     * seven-parameter set. It also samples HFix at the output plane point and applies Four to the
     * current x/y.
     */
    public static int processingmode=0;//1时为最新成果升级处理模式 0:正常模式
    /**
     * Set to true the first time an expired datum is rejected. Nothing in this class sets it back
     * to false.
     */
    public static boolean IsMsgBoxShowed = false;

    /**
     * Forward conversion from source B/L/H to plane x/y and height h, written into the three
     * RefObjects. Order: gating, optional B/L grid path, a source-projection reference point, then
     * the datum, plane and height steps or the Onetouch path. A second XY grid and a height grid
     * follow and can still change x/y and overwrite h. If the B/L grid path runs, gotogrid skips
     * the datum, plane and height steps.
     */
    public static synchronized void BLHtoxyh(ZHDDatumPar datumPar,ZHDTempPar tempPar,double B, double L, double H, RefObject<Double> x,RefObject<Double> y,RefObject<Double> h) {
        boolean gotogrid = false;
        IsEncrypted = datumPar.IsEncrypted;
        if (IsEncrypted == 1) {
            if (datumPar.IsLimitDevice==true) {
                // The limit of -1 keeps trailing empty fields, so "A1,B2," splits into three
                // entries. The receiver must equal one entry exactly; the comparison is
                // case-sensitive and does not trim spaces.
                String[] ids = datumPar.LimitedDeviceID.split("[,]",-1);
                boolean isok = false;
                for (int i = 0; i < ids.length; i++) {

                    if (ReceiverID.equals(ids[i])) {
                        isok = true;
                        break;
                    }
                }
                // A receiver missing from the list gets -9999.0 in x, y and h, and the method
                // returns before any grid file is touched.
                if (isok == false) {
                    x.argvalue = -9999.0;
                    y.argvalue = -9999.0;
                    h.argvalue = -9999.0;
                    return;
                }
            }
            Date expir = new Date(datumPar.expirDateYear,datumPar.expirDateMonth,datumPar.expirDateDay);
            Date now = new Date(Now_Year, Now_Month, Now_Day);
            // compareTo is negative only when the expiry date lies before the reference date. A
            // datum that expires on that same day still converts.
            if (expir.compareTo(now)<0) {
                if (IsMsgBoxShowed == false) {
                    IsMsgBoxShowed = true;
                }
                x.argvalue = -9999.0;
                y.argvalue = -9999.0;
                h.argvalue = -9999.0;
                return;
            }
        }
        double X = 0.0, Y = 0.0, Z = 0.0;
        // Kept because H is reassigned by the datum step. HFix in processingmode 0 and the height
        // grid both restart from this input height.
        double m_dOldH = H;
        // h starts as the input height. Paths that never assign it, such as the B/L grid path,
        // return this value unless a later height step changes it.
        h.argvalue = H;
        double m_dOldx = 0.0, m_dOldy = 0.0;


        // Snapshots of the input B/L/H, taken because B, L and H are reassigned later. The B/L
        // shift grids and the height grid are sampled at these values.
        double B84 = B;
        double L84 = L;
        double H84 = H;

        // Both grid flags must be non-zero and both file names non-empty; otherwise execution
        // falls through to the normal pipeline with gotogrid still false.
        if (datumPar.IsEnableBGrid!= 0 && datumPar.IsEnableLGrid != 0) {
            if (datumPar.BGridFile.equals("") || datumPar.LGridFile.equals("")) {
            } else {
                String apppath = GetAppPath();

                // Model 4 is set for the B grid whatever the file's extension. The file is looked
                // up under GeoPath first, then under data. If neither exists, FilePath keeps the
                // value it already had.
                datumPar.pBFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.BGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\data\\" + datumPar.BGridFile;
                }
                double deltaB = Grid.GridFixHeight(datumPar.pBFixGrid, B84, L84);
                // The grid value is divided by 10000 and then treated as arc-seconds turned into
                // radians. Example: a value of 36000 gives 3.6 seconds, that is 0.001°, or about
                // 1.745e-5 rad.
                deltaB = deltaB / 10000.0 / 3600.0 / 180.0 * Math.PI;
                // Forward subtracts the shift sampled at the input point; xyhtoBLH adds it back
                // using a sample taken at the local point.
                double B54 = B84 - deltaB;

                datumPar.pLFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.LGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\data\\" + datumPar.LGridFile;
                }
                double deltaL = Grid.GridFixHeight(datumPar.pLFixGrid, B84, L84);
                deltaL = deltaL / 10000 / 3600 / 180 * Math.PI;
                double L54 = L84 - deltaL;


                RefObject<Double> HRef = new RefObject<>(H);
                // The shifted B/L are projected on the local ellipsoid straight into x/y. Setting
                // gotogrid next makes the method skip the datum step.
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B54, L54, HRef, x, y, datumPar.PPs.getNorth(),
                        datumPar.PPs.getEath());
                H = HRef.argvalue;
                gotogrid = true;

            }
        }

        RefObject<Double> m_dOldxRef = new RefObject<>(m_dOldx);
        RefObject<Double> m_dOldyRef = new RefObject<>(m_dOldy);
        // Projects the unmodified input B/L on the source ellipsoid. The result is the sampling
        // point for HFix in processingmode 0. h is passed as the height reference, so this call
        // can update h.
        Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h, m_dOldxRef,
                m_dOldyRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
        double m_dOldx1 = m_dOldxRef.argvalue;
        double m_dOldy1 = m_dOldyRef.argvalue;

        if (gotogrid == false) {
            // Every model except Onetouch takes this branch: a datum step, then optional plane and
            // height steps.
            if (ConvertEnum.forValue(datumPar.getConvertModel()) != ConvertEnum.Onetouch) {
                double h84 = H84;
                double x84 = 0.0, y84 = 0.0;
                RefObject<Double> h84Ref = new RefObject<>(h84);
                RefObject<Double> x84Ref = new RefObject<>(x84);
                RefObject<Double> y84Ref = new RefObject<>(y84);
                // x84/y84 hold the source-ellipsoid projection of the input. The Four fallback and
                // FreeSurvey transform these values instead of the datum-step x/y.
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h84Ref, x84Ref,
                        y84Ref, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h84 = h84Ref.argvalue;
                x84 = x84Ref.argvalue;
                y84 = y84Ref.argvalue;
                // The seven-parameter path: BtoX on the source ellipsoid, XtoX with the datum's
                // parameters, XtoB on the local ellipsoid, then projection on the local ellipsoid
                // into x/y.
                if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef,
                            ZRef);
                    X = XRef.argvalue;
                    Y = YRef.argvalue;
                    Z = ZRef.argvalue;
                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                    X = XConvRef.argvalue;
                    Y = YConvRef.argvalue;
                    Z = ZConvRef.argvalue;

                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    H = HRef.argvalue;
                    // h receives the local ellipsoidal height from XtoB before projection, so
                    // later height steps subtract from the height after the datum step.
                    h.argvalue = H;

                    RefObject<Double> HBtoxRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef, x, y,
                            datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    H = HBtoxRef.argvalue;
                    // UserType of 3 or more zeroes h. Any later HFix, TGO or FreeSurvey
                    // subtraction then starts from zero.
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.PolynomialRegression) {
                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    Malaysian.CalPolyRegForward(BRef, LRef, HRef, datumPar.PolyRegression);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    H = HRef.argvalue;
                    h.argvalue = H;
                    RefObject<Double> HBtoxRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef,
                            x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else if (processingmode == 1) {
                    ZHDSevenPar temp7par = new ZHDSevenPar();
                    temp7par.setDX(0.0);
                    temp7par.setDY(0.0);
                    temp7par.setDZ(0.0);
                    temp7par.setWX(0.0);
                    temp7par.setWZ(0.0);
                    temp7par.setWY(0.0);
                    temp7par.setK(0.0);
                    // XtoX decrypts its parameter set while IsEncrypted is 1, so the zero set is
                    // encrypted first to keep that decrypt and the later encrypt paired.
                    if (datumPar.IsEncrypted == 1) {
                        temp7par.Encrypt(datumPar.EncryptionPWD);
                    }


                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef,
                            ZRef);
                    X = XRef.argvalue;
                    Y = YRef.argvalue;
                    Z = ZRef.argvalue;
                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    // Bursa is forced here whatever ConvertModel holds, and the zero set replaces
                    // datumPar.SPs.
                    XtoX(ConvertEnum.Bursa, temp7par, XConvRef, YConvRef, ZConvRef);
                    X = XConvRef.argvalue;
                    Y = YConvRef.argvalue;
                    Z = ZConvRef.argvalue;

                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    // h gets the local height directly. Btox then receives h as its height
                    // reference.
                    h.argvalue = HRef.argvalue;
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, h,
                            x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else {
                    // A plain projection on the source ellipsoid, used when no datum transform
                    // applies.
                    RefObject<Double> HRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, HRef, x,
                            y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    H = HRef.argvalue;
                    h.argvalue = H;
                }


                // The plane step runs only when PaneModel is not None. Four is tested in its own
                // if. The else-if chain after it cannot match once PaneModel is Four.
                if (PaneEnum.forValue(datumPar.getPaneModel()) != PaneEnum.None) {
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
                        // In processingmode 1, or after a Bursa or Modensky step, Four transforms
                        // the current x/y. Otherwise it transforms x84/y84 and writes the result
                        // into x/y. After PolynomialRegression, that replaces the regression
                        // output.
                        if (processingmode == 1) {
                            xtox(datumPar.FPs, x, y);
                        } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                            xtox(datumPar.FPs, x, y);
                        } else {
                            RefObject<Double> x84PaneRef = new RefObject<>(x84);
                            RefObject<Double> y84PaneRef = new RefObject<>(y84);
                            xtox(datumPar.FPs, x84PaneRef, y84PaneRef);
                            x84 = x84PaneRef.argvalue;
                            y84 = y84PaneRef.argvalue;
                            x.argvalue = x84;
                            y.argvalue = y84;
                        }
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.PolynomialFitting) {

                        // CalPolyFitForward changes x and y in place through the RefObjects.
                        Malaysian.CalPolyFitForward(x,y, datumPar.PolyFit);

                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.TGO) {

                        clib.TGO_xtox(datumPar.TFPs, x, y);
                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.FreeSurvey) {
                        // Like the Four fallback, FreeSurvey starts from the source projection
                        // x84/y84, so x/y from the datum step are replaced by the transformed
                        // source projection.
                        RefObject<Double> x84FreeRef = new RefObject<>(x84);
                        RefObject<Double> y84FreeRef = new RefObject<>(y84);
                        clib.Free_xtox(datumPar.FFPs, x84FreeRef, y84FreeRef);
                        x84 = x84FreeRef.argvalue;
                        y84 = y84FreeRef.argvalue;
                        x.argvalue = x84;
                        y.argvalue = y84;
                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Grid) {
                        // The check tests pXYGrid.FilePath for existence, not the XY grid file
                        // name, so FilePath must already be filled in before this call.
                        if (datumPar.getXYGridFile() != null && IsFileExist(datumPar.pXYGrid.FilePath)) {

                            double dFixX = 0.0, dFixY = 0.0;

                            RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                            RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                            // A return of -1 means no correction, and x/y stay as they are. The Y
                            // correction is passed before the X correction.
                            double re = Grid.GridFixXY(datumPar.pXYGrid, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                            dFixY = dFixYRef.argvalue;
                            dFixX = dFixXRef.argvalue;
                            if (re != -1) {
                                x.argvalue = x.argvalue + dFixX;
                                y.argvalue = y.argvalue + dFixY;
                            }
                        }
                    }
                }

                // HFix runs only when an HFix model other than None is chosen; TGO and FreeSurvey
                // are the alternatives.
                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.HFix && HFixEnum.forValue(datumPar.getHFixModel()) != HFixEnum.None) {
                    // Processingmode 0 restarts from the input height and samples the surface at
                    // the source projection. Example: input H 50.0 with a surface value of 12.3
                    // gives h 37.7. Any height from the datum step is dropped.
                    if (processingmode == 0) {

                        h.argvalue = m_dOldH;
                        h.argvalue =h.argvalue- clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, m_dOldx1, m_dOldy1);
                    } else {

                       // Processingmode 1 subtracts the surface value sampled at the final plane
                       // x/y from the current h.
                       h.argvalue= h.argvalue-clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x.argvalue, y.argvalue);
                    }
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.TGO) {


                   // TGO samples its height correction at the final plane x/y and subtracts it
                   // from the current h.
                   h.argvalue=h.argvalue-clib.TGOHFixCalus(datumPar.THPs, x.argvalue, y.argvalue);
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.FreeSurvey) {


                    // B and L here hold the local geodetic values after the Bursa, Modensky,
                    // PolynomialRegression or processingmode 1 paths, and the input values after
                    // the plain path.
                    h.argvalue=h.argvalue-clib.FreeHFixCalus(datumPar.FHPs, B, L);
                }
            } else {
                // Onetouch projects on the source ellipsoid, then passes x, y and h themselves to
                // XtoX. With the Onetouch model, XtoX calls XtoX_Bursa_False on them.
                RefObject<Double> HRef = new RefObject<>(H);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, HRef, x,
                        y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h.argvalue = HRef.argvalue;

                XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, x, y, h);
            }
        }
        // The second XY grid runs last among the plane corrections, even after the B/L grid path.
        // It needs a non-empty XYGridFile2 and an existing pXYGrid2.FilePath.
        if (datumPar.IsEnable2ndXYGrid != 0) {
            if (datumPar.XYGridFile2.equals("") || !IsFileExist(datumPar.pXYGrid2.FilePath)) {
            } else {
                double dFixX = 0.0, dFixY = 0.0;

                RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                double re = Grid.GridFixXY(datumPar.pXYGrid2, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                dFixY=dFixYRef.argvalue;
                dFixX=dFixXRef.argvalue;
                if (re != -1) {
                    x.argvalue = x.argvalue + dFixX;
                    y.argvalue = y.argvalue + dFixY;
                }
            }
        }

        // UserType above 1 skips the height grid. Names of three characters or fewer are skipped
        // too, since the last three characters give the grid model.
        if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.Grid) {
            if (datumPar.UserType > 1) {
            } else {
                if (datumPar.getHGridFile().equals("") || datumPar.getHGridFile().length() <= 3 ) {
                } else {
                    String apppath = GetAppPath();
                    // The last three characters, upper-cased, choose the model: "geoid.ggf" gives
                    // "GGF", which is model 2. An unknown extension leaves the earlier model in
                    // place.
                    if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("ZGF")) {
                        datumPar.pHFixGrid.setModel(1);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("GGF")) {
                        datumPar.pHFixGrid.setModel(2);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("BIN")) {
                        datumPar.pHFixGrid.setModel(3);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("GRD")) {
                        datumPar.pHFixGrid.setModel(4);
                    }

                    if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.getHGridFile())) {

                        datumPar.pHFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.getHGridFile();
                    } else if (IsFileExist(apppath + "\\data\\" + datumPar.getHGridFile())) {

                        datumPar.pHFixGrid.FilePath = apppath + "\\data\\" + datumPar.getHGridFile();
                    }

                    // h becomes the input height minus the grid value at the input B/L. This
                    // overwrites any earlier height step. Example: H 100.0 with a grid value of
                    // 20.5 gives 79.5.
                    if (IsFileExist(datumPar.pHFixGrid.FilePath)) {
                        double m_dFixH;

                        m_dFixH = Grid.GridFixHeight(datumPar.pHFixGrid, B84, L84);
                        h.argvalue = m_dOldH - m_dFixH;
                    }
                }
            }
        }

    }

    /**
     * Same forward pipeline as the first BLHtoxyh, plus B54/L54 outputs holding geodetic
     * coordinates on the local side. Gating returns before B54/L54 are written, so on rejection
     * they keep the caller's values.
     */
    public static synchronized void BLHtoxyh(ZHDDatumPar datumPar,ZHDTempPar tempPar, double B, double L, double H, RefObject<Double> x, RefObject<Double> y, RefObject<Double> h, RefObject<Double> B54, RefObject<Double> L54, RefObject<Double> H54) {
        boolean gotogrid = false;
        IsEncrypted = datumPar.IsEncrypted;
        if (IsEncrypted == 1) {
            if (datumPar.IsLimitDevice) {
                String[] ids = datumPar.LimitedDeviceID.split("[,]",-1);
                boolean isok = false;
                for (int i = 0; i < ids.length; i++) {
                    if (ReceiverID.equals(ids[i])) {
                        isok = true;
                        break;
                    }
                }
                if (!isok) {
                    x.argvalue = -9999.0;
                    y.argvalue = -9999.0;
                    h.argvalue = -9999.0;
                    return;
                }
            }
            Date expir = new Date(datumPar.expirDateYear,datumPar.expirDateMonth,datumPar.expirDateDay);
            Date now = new Date(Now_Year, Now_Month, Now_Day);
            if (expir.compareTo(now)<0) {
                if (!IsMsgBoxShowed) {
                    IsMsgBoxShowed = true;
                }
                x.argvalue = -9999.0;
                y.argvalue = -9999.0;
                h.argvalue = -9999.0;
                return;
            }
        }
        double X = 0.0, Y = 0.0, Z = 0.0;
        double m_dOldH = H;
        h.argvalue = H;
        double m_dOldx = 0.0, m_dOldy = 0.0;


        double B84 = B;
        double L84 = L;
        double H84 = H;
        // Seeded with the input so that B54/L54 still have values when no later step changes them,
        // for example on the Onetouch path.
        B54.argvalue = B84;
        L54.argvalue = L84;

        if (datumPar.IsEnableBGrid != 0&& datumPar.IsEnableLGrid != 0) {
            if (datumPar.BGridFile.equals("") || datumPar.LGridFile.equals("")) {
            } else {
                String apppath = GetAppPath();

                datumPar.pBFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.BGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\data\\" + datumPar.BGridFile;
                }
                double deltaB = Grid.GridFixHeight(datumPar.pBFixGrid, B84, L84);
                deltaB = deltaB / 10000.0 / 3600.0 / 180.0 * Math.PI;
                // Here the shifted latitude goes straight into the output and is also what gets
                // projected.
                B54.argvalue = B84 - deltaB;
                datumPar.pLFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.LGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\data\\" + datumPar.LGridFile;
                }
                double deltaL = Grid.GridFixHeight(datumPar.pLFixGrid, B84, L84);
                deltaL = deltaL / 10000 / 3600 / 180 * Math.PI;
                L54.argvalue = L84 - deltaL;


                RefObject<Double> HRef = new RefObject<>(H);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B54.argvalue, L54.argvalue, HRef,
                        x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                H = HRef.argvalue;
                gotogrid = true;

            }
        }

        RefObject<Double> m_dOldxRef = new RefObject<>(m_dOldx);
        RefObject<Double> m_dOldyRef = new RefObject<>(m_dOldy);
        Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h, m_dOldxRef,
                m_dOldyRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
        m_dOldx=m_dOldxRef.argvalue;
        m_dOldy=m_dOldyRef.argvalue;

        if (gotogrid == false) {
            if (ConvertEnum.forValue(datumPar.getConvertModel()) != ConvertEnum.Onetouch) {
                double h84 = H84;
                double x84 = 0.0, y84 = 0.0;
                RefObject<Double> h84Ref = new RefObject<>(h84);
                RefObject<Double> x84Ref = new RefObject<>(x84);
                RefObject<Double> y84Ref = new RefObject<>(y84);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h84Ref, x84Ref, y84Ref, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h84=h84Ref.argvalue;
                x84= x84Ref.argvalue;
                y84=y84Ref.argvalue;
                if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef, ZRef);
                    X= XRef.argvalue;
                    Y= YRef.argvalue;
                    Z= ZRef.argvalue;

                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                    X=XConvRef.argvalue;
                    Y=YConvRef.argvalue;
                    Z=ZConvRef.argvalue;

                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B=BRef.argvalue;
                    L=LRef.argvalue;
                    H=HRef.argvalue;
                    // After the datum step B54/L54 hold the local-ellipsoid latitude and
                    // longitude. The plane step may replace them further down.
                    B54.argvalue=B;
                    L54.argvalue=L;
                    h.argvalue=H;

                    RefObject<Double> HBtoxRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef,
                            x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    H=HBtoxRef.argvalue;
                    if (datumPar.UserType >= 3)
                     {
                        h.argvalue = 0.0;
                     }
                } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.PolynomialRegression) {
                     RefObject<Double> BRef = new RefObject<>(B);
                     RefObject<Double> LRef = new RefObject<>(L);
                     RefObject<Double> HRef = new RefObject<>(H);
                     Malaysian.CalPolyRegForward(BRef, LRef, HRef, datumPar.PolyRegression);
                     B=BRef.argvalue;
                     L=LRef.argvalue;
                     H=HRef.argvalue;
                     B54.argvalue=B;
                     L54.argvalue=L;
                     h.argvalue=H;
                     RefObject<Double> HBtoxRef = new RefObject<>(H);
                     Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef,
                             x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                     if (datumPar.UserType >= 3)
                     {
                        h.argvalue = 0.0;
                     }
                }
                else if (processingmode == 1) {
                    ZHDSevenPar temp7par = new ZHDSevenPar();
                    temp7par.setDX(0.0);
                    temp7par.setDY(0.0);
                    temp7par.setDZ(0.0);
                    temp7par.setWX(0.0);
                    temp7par.setWZ(0.0);
                    temp7par.setWY(0.0);
                    temp7par.setK(0.0);
                    if (datumPar.IsEncrypted == 1) {
                        temp7par.Encrypt(datumPar.EncryptionPWD);
                    }
                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef, ZRef);
                    X=XRef.argvalue;
                    Y=YRef.argvalue;
                    Z=ZRef.argvalue;

                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    XtoX(ConvertEnum.Bursa, temp7par, XConvRef, YConvRef, ZConvRef);
                    X=XConvRef.argvalue;
                    Y=YConvRef.argvalue;
                    Z=ZConvRef.argvalue;
                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B=BRef.argvalue;
                    L=LRef.argvalue;
                    H=HRef.argvalue;
                    B54.argvalue=B;
                    L54.argvalue=L;
                    h.argvalue=H;
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, h, x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    if (datumPar.UserType >= 3)
                     {
                        h.argvalue = 0.0;
                     }
                } else {
                    // Unlike the first overload, the plain path leaves the local H unchanged and
                    // writes the projected height only into h.
                    RefObject<Double> HRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, HRef, x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    h.argvalue = HRef.argvalue;
                }
                if (PaneEnum.forValue(datumPar.getPaneModel()) != PaneEnum.None) {

                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
                        if (processingmode == 1){
                            xtox(datumPar.FPs, x,y);
                        }
                        else if  (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                            xtox(datumPar.FPs, x,y);
                        }
                        else {
                            RefObject<Double> x84PaneRef = new RefObject<>(x84);
                            RefObject<Double> y84PaneRef = new RefObject<>(y84);
                            xtox(datumPar.FPs, x84PaneRef, y84PaneRef);
                            x84=x84PaneRef.argvalue;
                            y84=y84PaneRef.argvalue;
                            x.argvalue=x84;
                            y.argvalue=y84;
                        }
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.PolynomialFitting) {
                        Malaysian.CalPolyFitForward(x,y, datumPar.PolyFit);
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.TGO) {
                        clib.TGO_xtox(datumPar.TFPs, x,y);
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.FreeSurvey) {
                        // As in the other overload, the FreeSurvey transform is applied to
                        // x84/y84, the source projection, and the result is returned in x/y.
                        RefObject<Double> x84FreeRef = new RefObject<>(x84);
                        RefObject<Double> y84FreeRef = new RefObject<>(y84);
                        clib.Free_xtox(datumPar.FFPs, x84FreeRef, y84FreeRef);
                        x.argvalue=x84FreeRef.argvalue;
                        y.argvalue=y84FreeRef.argvalue;
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Grid) {
                        if (datumPar.getXYGridFile() == null || !IsFileExist(datumPar.pXYGrid.FilePath)) {
                        } else {
                            double dFixX = 0.0, dFixY = 0.0;


                            RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                            RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                            double re = Grid.GridFixXY(datumPar.pXYGrid, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                            dFixY=dFixYRef.argvalue;
                            dFixX=dFixXRef.argvalue;
                            if (re != -1) {
                                x.argvalue = x.argvalue + dFixX;
                                y.argvalue = y.argvalue + dFixY;
                            }
                        }
                    }


                    // With a plane model set, the final x/y are projected back on the local
                    // ellipsoid, so B54/L54 match the transformed plane point. The height produced
                    // by that call is kept only in tempH.
                    double tempH = 0.0;
                    RefObject<Double> tempHRef = new RefObject<>(tempH);
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x.argvalue, y.argvalue,
                            h.argvalue, B54, L54, tempHRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    tempH=tempHRef.argvalue;




                }

                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.HFix && HFixEnum.forValue(datumPar.getHFixModel()) != HFixEnum.None) {
                    if (processingmode == 0) {
                        // With HFixGridRefType 0 the surface is sampled at the source projection
                        // and subtracted from the input height. Any other value samples at the
                        // final x/y and subtracts from the current h.
                        if (datumPar.getHFixGridRefType() == 0) {
                            h.argvalue = m_dOldH;
                            h.argvalue =h.argvalue- clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, m_dOldx, m_dOldy);
                        } else {
                            h.argvalue =h.argvalue- clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x.argvalue, y.argvalue);
                        }
                    } else {

                        h.argvalue =h.argvalue- clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x.argvalue, y.argvalue);
                    }
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.TGO) {

                   h.argvalue=h.argvalue-clib.TGOHFixCalus(datumPar.THPs, x.argvalue, y.argvalue);
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.FreeSurvey) {

                    h.argvalue=h.argvalue-clib.FreeHFixCalus(datumPar.FHPs, B, L);
                }


            } else {
                RefObject<Double> HRef = new RefObject<>(H);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L,
                        HRef, x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h.argvalue = HRef.argvalue;

                XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, x, y, h);
            }
        }

        // The same optional second XY grid correction as in the first overload. It is applied
        // after B54/L54 were set, so they do not reflect it.
        if (datumPar.IsEnable2ndXYGrid != 0) {
            if (datumPar.XYGridFile2.equals("") || !IsFileExist(datumPar.pXYGrid2.FilePath)) {

            } else {
                double dFixX = 0.0, dFixY = 0.0;

                RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                double re = Grid.GridFixXY(datumPar.pXYGrid2, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                dFixY=dFixYRef.argvalue;
                dFixX= dFixXRef.argvalue;
                if (re != -1) {
                    x.argvalue = x.argvalue + dFixX;
                    y.argvalue = y.argvalue + dFixY;
                }
            }
        }



        // The same height grid handling as in the first overload, keyed on HGridFile's extension
        // and sampled at the input B/L.
        if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.Grid) {
            if (datumPar.UserType > 1) {
            } else {
                if (datumPar.getHGridFile().equals("") || datumPar.getHGridFile().length() <= 3) {
                } else {
                    String apppath = GetAppPath();
                    if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("ZGF")) {
                        datumPar.pHFixGrid.setModel(1);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("GGF")) {
                        datumPar.pHFixGrid.setModel(2);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("BIN")) {
                        datumPar.pHFixGrid.setModel(3);
                    } else if (datumPar.getHGridFile().substring(datumPar.getHGridFile().length() - 3, (datumPar.getHGridFile().length() - 3) + 3).toUpperCase().equals("GRD")) {
                        datumPar.pHFixGrid.setModel(4);
                    }

                    if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.getHGridFile())) {

                        datumPar.pHFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.getHGridFile();
                    } else if (IsFileExist(apppath + "\\data\\" + datumPar.getHGridFile())) {

                        datumPar.pHFixGrid.FilePath = apppath + "\\data\\" + datumPar.getHGridFile();
                    }

                    if (IsFileExist(datumPar.pHFixGrid.FilePath)) {
                        double m_dFixH;

                        m_dFixH = Grid.GridFixHeight(datumPar.pHFixGrid, B84, L84);
                       h.argvalue= m_dOldH - m_dFixH;
                    }
                }
            }
        }

    }

    /**
     * Inverse conversion from plane x/y/h to source B/L/H. Order: undo the second XY grid, an
     * optional B/L grid path, undo the plane step, add the height correction, undo the datum step,
     * then an optional height grid. Unlike the forward pass, there is no device or expiry gating
     * here.
     */
    public static synchronized void xyhtoBLH(ZHDDatumPar datumPar,ZHDTempPar tempPar,double x, double y, double h, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H) {
        boolean gotogrid = false;
        IsEncrypted = datumPar.IsEncrypted;
        // x54/y54 and localx/localy keep the caller's plane point before any grid or plane step
        // changes x/y. TGO and processingmode 1 HFix sample there.
        double x54 = x, y54 = y, X = 0, Y = 0, Z = 0;
        // Stays -1 unless the HFix branch runs. Later the Bursa/Modensky path uses it to decide
        // whether to recompute the HFix height.
        double Height_84 = -1;
        H.argvalue = h;
        double localx = x;
        double localy = y;
        // The forward pass added a shift sampled at the point before shifting, so inverting takes
        // two lookups: one estimates that point, the second resamples there. Example: x 1000.00
        // with shift 0.30 gives an estimate of 999.70; a shift of 0.29 there gives 999.71.
        if (datumPar.IsEnable2ndXYGrid != 0) {

            if (datumPar.XYGridFile2.equals("") || !IsFileExist(datumPar.pXYGrid2.FilePath)) {
            } else {
                double xori = x, yori = y;

                double dFixX = 0.0, dFixY = 0.0;
                RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXRef = new RefObject<>(dFixX);

                double re = Grid.GridFixXY(datumPar.pXYGrid2, x, y, dFixYRef, dFixXRef);
                dFixY=dFixYRef.argvalue;
                dFixX= dFixXRef.argvalue;
                if (re != -1) {
                    xori = xori - dFixX;
                    yori = yori - dFixY;
                }


                RefObject<Double> dFixYOriRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXOriRef = new RefObject<>(dFixX);
                // If this second lookup returns -1, x/y are left unshifted even when the first
                // lookup succeeded.
                re = Grid.GridFixXY(datumPar.pXYGrid2, xori, yori, dFixYOriRef, dFixXOriRef);
                dFixY=dFixYOriRef.argvalue;
                dFixX= dFixXOriRef.argvalue;
                if (re != -1) {
                    x = x - dFixX;
                    y = y - dFixY;
                }
            }

        }

        if (datumPar.IsEnableBGrid != 0&& datumPar.IsEnableLGrid != 0) {
            if (datumPar.BGridFile.equals("") || datumPar.LGridFile.equals("")) {
            } else {
                // Projects back on the local ellipsoid into B, L and H first, because the inverse
                // shift is sampled at local B/L rather than source B/L.
                xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                        datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                String apppath = GetAppPath();

                datumPar.pBFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.BGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\data\\" + datumPar.BGridFile;
                }
                double deltaB = Grid.GridFixHeight(datumPar.pBFixGrid, B.argvalue, L.argvalue);
                deltaB = deltaB / 10000.0 / 3600.0 / 180.0 * Math.PI;
                // Added here, mirroring the subtraction in the forward pass. The grid is sampled
                // at the local point, not the source point.
                B.argvalue = B.argvalue + deltaB;

                datumPar.pLFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.LGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\data\\" + datumPar.LGridFile;
                }
                double deltaL = Grid.GridFixHeight(datumPar.pLFixGrid, B.argvalue, L.argvalue);
                deltaL = deltaL / 10000 / 3600 / 180 * Math.PI;
                L.argvalue = L.argvalue + deltaL;
                gotogrid = true;

            }
        }

        if (gotogrid == false) {
            if (ConvertEnum.forValue(datumPar.getConvertModel()) != ConvertEnum.Onetouch) {
                // Each plane inverse acts on the local x/y copies, which later feed both the
                // height steps and the inverse projection.
                if (PaneEnum.forValue(datumPar.getPaneModel()) != PaneEnum.None) {
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        xtox_false(datumPar.FPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.PolynomialFitting) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        Malaysian.CalPolyFitBackward(xRef,yRef, datumPar.PolyFit);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.TGO) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        clib.TGO_xtox_false(datumPar.TFPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.FreeSurvey) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        clib.Free_xtox_false(datumPar.FFPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Grid) {
                        if (datumPar.getXYGridFile() == null || !IsFileExist(datumPar.pXYGrid.FilePath)) {
                        } else {
                            double dFixX = 0.0, dFixY = 0.0;


                            RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                            RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                            double re = Grid.GridFixXY(datumPar.pXYGrid, x, y, dFixYRef, dFixXRef);
                            dFixY=dFixYRef.argvalue;
                            dFixX=dFixXRef.argvalue;
                            if (re != -1) {
                                // A single lookup at the current point, unlike the two-pass
                                // inversion used for the second XY grid.
                                x = x - dFixX;
                                y = y - dFixY;
                            }
                        }
                    }


                }

                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.HFix && HFixEnum.forValue(datumPar.getHFixModel()) != HFixEnum.None) {
                    if (processingmode == 0) {

                        // ConvertModel None is compared as a raw int. Elsewhere a plain model is the
                        // one that falls into the final else, so the HFix offset is taken straight
                        // at the plane coordinates here.
                        if (datumPar.getConvertModel() == ConvertEnum.None.getValue()) { //only compute Hv
                            // When ConvertModel is None, H is h plus the surface value at the
                            // plane point after the plane step was undone.
                            H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x, y) + h;
                        } else {

                            double wgs84_x = 0.0, wgs84_y = 0.0;
                            RefObject<Double> wgs84XRef = new RefObject<>(wgs84_x);
                            RefObject<Double> wgs84YRef = new RefObject<>(wgs84_y);
                            // B and L are read before this method has assigned them in this
                            // branch, so they still hold whatever the caller passed in. For Bursa
                            // and Modensky the surface is sampled again after the datum step, at
                            // the source-ellipsoid projection of the computed B/L.
                            Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B.argvalue, L.argvalue, H,
                                    wgs84XRef, wgs84YRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                            wgs84_x=wgs84XRef.argvalue;
                            wgs84_y=wgs84YRef.argvalue;

                            // The surface value taken at the source projection is added to the
                            // plane height, giving the ellipsoidal height.
                            H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, wgs84_x, wgs84_y) + h;
                        }
                    } else {

                        // Processingmode 1 samples at the caller's plane point. Assigning h lets
                        // the datum step carry the corrected height.
                        H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, localx, localy) + h;
                        h = H.argvalue;
                    }
                    Height_84 = H.argvalue;
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.TGO) {

                    // TGO adds its correction sampled at the caller's plane point, and updates
                    // both h and H.
                    h=h+clib.TGOHFixCalus(datumPar.THPs, x54, y54);
                    H.argvalue=h;
                }
                // A separate if, not an else-if. B and L still hold the caller's values here,
                // because no earlier step in this branch writes them.
                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.FreeSurvey) {

                    h=h+clib.FreeHFixCalus(datumPar.FHPs, B.argvalue, L.argvalue);
                    H.argvalue=h;
                }
                // Seven-parameter inverse: project back on the local ellipsoid, BtoX on the local
                // ellipsoid, the inverse Bursa formula, then XtoB on the source ellipsoid into B,
                // L and H.
                if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                    RefObject<Double> XRef;
                    RefObject<Double> YRef;
                    RefObject<Double> ZRef;
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                            datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    XRef = new RefObject<>(X);
                    YRef = new RefObject<>(Y);
                    ZRef = new RefObject<>(Z);
                    // BtoX uses h rather than the H just written by xtoB, so a height corrected by
                    // TGO, FreeSurvey or processingmode 1 HFix enters the transform.
                    clib.BtoX(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), B.argvalue, L.argvalue, h, XRef, YRef, ZRef);
                    X=XRef.argvalue;
                    Y=YRef.argvalue;
                    Z=ZRef.argvalue;

                    // The inverse of the formula XtoX used forward: simple, or rigorous when
                    // helmertformula is set.
                    if (helmertformula == 0) {
                        RefObject<Double> XConvRef = new RefObject<>(X);
                        RefObject<Double> YConvRef = new RefObject<>(Y);
                        RefObject<Double> ZConvRef = new RefObject<>(Z);
                        XtoX_Bursa_Simple_False__(datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                        X=XConvRef.argvalue;
                        Y=YConvRef.argvalue;
                        Z=ZConvRef.argvalue;
                    } else {
                        RefObject<Double> XConvRef = new RefObject<>(X);
                        RefObject<Double> YConvRef = new RefObject<>(Y);
                        RefObject<Double> ZConvRef = new RefObject<>(Z);
                        XtoX_Bursa_False(datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                        X=XConvRef.argvalue;
                        Y=YConvRef.argvalue;
                        Z=ZConvRef.argvalue;
                    }

                    clib.XtoB(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), X, Y, Z, B, L, H);
                    // When HFix ran, processingmode 0 resamples the surface at the source
                    // projection of the newly computed B/L and adds it to h. Example: h 37.7 with
                    // a value of 12.3 gives H 50.0, replacing XtoB's height.
                    if (Height_84 != -1) {
                        if (processingmode == 0) {
                            RefObject<Double> hfixHRef = new RefObject<>(h);
                            RefObject<Double> hfixXRef = new RefObject<>(0.0);
                            RefObject<Double> hfixYRef = new RefObject<>(0.0);
                            Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B.argvalue, L.argvalue, hfixHRef,
                                    hfixXRef, hfixYRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                            Height_84 = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, hfixXRef.argvalue, hfixYRef.argvalue) + h;
                        }
                        H.argvalue = Height_84;
                    }
                } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.PolynomialRegression) {
                    // Projects on the local ellipsoid, then CalPolyRegBackward adjusts B, L and H
                    // in place.
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                            datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    Malaysian.CalPolyRegBackward(B, L, H, datumPar.PolyRegression);
                } else if (processingmode == 1) {
                    RefObject<Double> XRef;
                    RefObject<Double> YRef;
                    RefObject<Double> ZRef;
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                            datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    XRef = new RefObject<>(X);
                    YRef = new RefObject<>(Y);
                    ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), B.argvalue, L.argvalue, H.argvalue, XRef, YRef, ZRef);
                    X=XRef.argvalue;
                    Y=YRef.argvalue;
                    Z=ZRef.argvalue;
                    clib.XtoB(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), X, Y, Z, B, L, H);
                    if (processingmode == 0 && (HighEnum.forValue(datumPar.getHeightModel()) != HighEnum.HFix || HFixEnum.forValue(datumPar.getHFixModel()) == HFixEnum.None)) {
                        H.argvalue = h;
                    }
                } else {

                    // A plain inverse projection on the source ellipsoid. The projected height
                    // goes to a temporary, so H keeps the value left by the height steps or the
                    // initial h.
                    double tempH = 0;

                    RefObject<Double> tempHRef = new RefObject<>(tempH);
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, x, y,
                            h, B, L, tempHRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    tempH=tempHRef.argvalue;
                }
            } else {
                // Onetouch applies XtoX_Bursa directly to x, y and h, then projects the result
                // back on the source ellipsoid.
                RefObject<Double> xRef = new RefObject<>(x);
                RefObject<Double> yRef = new RefObject<>(y);
                RefObject<Double> hRef = new RefObject<>(h);
                XtoX_Bursa(datumPar.SPs, xRef, yRef, hRef);
                x=xRef.argvalue;
                y=yRef.argvalue;
                h=hRef.argvalue;
                H.argvalue=h;

                xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                        datumPar.PPs.getNorth(), datumPar.PPs.getEath());
            }
        }




        // Unlike the forward pass, this does not resolve the file name. It uses pHFixGrid.FilePath
        // as already set, and adds the grid value at the output B/L to h.
        if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.Grid) {
            if (datumPar.UserType > 1) {
            } else {
                if (datumPar.pHFixGrid.FilePath.equals("") || !IsFileExist(datumPar.pHFixGrid.FilePath)) {
                } else {

                    H.argvalue = Grid.GridFixHeight(datumPar.pHFixGrid, B.argvalue, L.argvalue) + h;
                }
            }
        }

    }


    /**
     * Runs the same stages as xyhtoBLH with three differences shown in the code. The plane
     * inverses are separate ifs. After Bursa or Modensky, XtoB's height is final, with no HFix
     * resampling. The height grid checks only that FilePath is non-empty.
     */
    public static synchronized void xyhtoBLH000(ZHDDatumPar datumPar,ZHDTempPar tempPar,double x, double y, double h, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H) {
        boolean gotogrid = false;
        IsEncrypted = datumPar.IsEncrypted;
        double x54 = x, y54 = y, X = 0, Y = 0, Z = 0;

        H.argvalue = h;
        double localx = x;
        double localy = y;
        // The same two-pass inversion of the second XY grid as in xyhtoBLH.
        if (datumPar.IsEnable2ndXYGrid != 0) {

            if (datumPar.XYGridFile2.equals("") || !IsFileExist(datumPar.pXYGrid2.FilePath)) {

            } else {
                double xori = x, yori = y;
                 double dFixX = 0.0, dFixY = 0.0;

                RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                double re = Grid.GridFixXY(datumPar.pXYGrid2, x, y, dFixYRef, dFixXRef);
                dFixY=dFixYRef.argvalue;
                dFixX=dFixXRef.argvalue;
                if (re != -1) {
                    xori = xori - dFixX;
                    yori = yori - dFixY;
                }

                RefObject<Double> dFixYOriRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXOriRef = new RefObject<>(dFixX);
                re = Grid.GridFixXY(datumPar.pXYGrid2, xori, yori, dFixYOriRef, dFixXOriRef);
                dFixY=dFixYOriRef.argvalue;
                dFixX=dFixXOriRef.argvalue;
                if (re != -1) {
                    x = x - dFixX;
                    y = y - dFixY;
                }
            }

        }


        // The same B/L grid path as in xyhtoBLH: project back on the local ellipsoid, then add the
        // shifts sampled there.
        if (datumPar.IsEnableBGrid != 0 && datumPar.IsEnableLGrid != 0) {
            if (datumPar.BGridFile.equals("") || datumPar.LGridFile.equals("")) {

            } else {

                xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(),tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H, datumPar.PPs.getNorth(), datumPar.PPs.getEath());

                String apppath = GetAppPath();

                datumPar.pBFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.BGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\data\\" + datumPar.BGridFile;
                }
                double deltaB = Grid.GridFixHeight(datumPar.pBFixGrid, B.argvalue, L.argvalue);
                deltaB = deltaB / 10000.0 / 3600.0 / 180.0 * Math.PI;
                B.argvalue = B.argvalue + deltaB;

                datumPar.pLFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.LGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\data\\" + datumPar.LGridFile;
                }
                double deltaL = Grid.GridFixHeight(datumPar.pLFixGrid, B.argvalue, L.argvalue);
                deltaL = deltaL / 10000 / 3600 / 180 * Math.PI;
                L.argvalue = L.argvalue + deltaL;
                gotogrid = true;

            }
        }

        if (gotogrid == false) {
            if (ConvertEnum.forValue(datumPar.getConvertModel()) != ConvertEnum.Onetouch) {
                // PaneModel holds a single value, so the chain of separate ifs still runs at most
                // one plane inverse.
                if (PaneEnum.forValue(datumPar.getPaneModel()) != PaneEnum.None) {
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        xtox_false(datumPar.FPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.PolynomialFitting) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        Malaysian.CalPolyFitBackward(xRef,yRef, datumPar.PolyFit);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.TGO) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        clib.TGO_xtox_false(datumPar.TFPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.FreeSurvey) {
                        RefObject<Double> xRef = new RefObject<>(x);
                        RefObject<Double> yRef = new RefObject<>(y);
                        clib.Free_xtox_false(datumPar.FFPs, xRef, yRef);
                        x=xRef.argvalue;
                        y=yRef.argvalue;
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Grid) {
                        if (datumPar.getXYGridFile() == null || !IsFileExist(datumPar.pXYGrid.FilePath)) {
                        } else {
                            double dFixX = 0.0, dFixY = 0.0;
                            RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                            RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                            double re = Grid.GridFixXY(datumPar.pXYGrid, x, y, dFixYRef, dFixXRef);
                            dFixY=dFixYRef.argvalue;
                            dFixX=dFixXRef.argvalue;
                            if (re != -1) {
                                x = x - dFixX;
                                y = y - dFixY;
                            }
                        }
                    }


                }

                // The HFix height is written into H, but the Bursa, Modensky and processingmode 1
                // paths below overwrite H through xtoB and XtoB.
                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.HFix && HFixEnum.forValue(datumPar.getHFixModel()) != HFixEnum.None) {
                    if (processingmode == 0) {

                        if (datumPar.getConvertModel() == ConvertEnum.None.getValue()) { //only compute Hv
                            H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x, y) + h;
                        } else {

                            double wgs84_x = 0.0, wgs84_y = 0.0;
                            RefObject<Double> wgs84XRef = new RefObject<>(wgs84_x);
                            RefObject<Double> wgs84YRef = new RefObject<>(wgs84_y);
                            Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B.argvalue, L.argvalue, H, wgs84XRef, wgs84YRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());

                            wgs84_x=wgs84XRef.argvalue;
                            wgs84_y=wgs84YRef.argvalue;
                            H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, wgs84_x, wgs84_y) + h;
                        }
                    } else {

                        H.argvalue = clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, localx, localy) + h;
                        h = H.argvalue;
                    }
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.TGO) {

                    h += clib.TGOHFixCalus(datumPar.THPs, x54, y54);
                    H.argvalue = h;
                }
                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.FreeSurvey) {

                    h += clib.FreeHFixCalus(datumPar.FHPs, B.argvalue, L.argvalue);
                    H.argvalue = h;
                }
                // BtoX takes h, so a TGO or FreeSurvey adjustment carries through. An HFix result
                // reaches the transform only in processingmode 1, where h was reassigned.
                if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {

                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H, datumPar.PPs.getNorth(), datumPar.PPs.getEath());

                    RefObject<Double> XRef;
                    RefObject<Double> YRef;
                    RefObject<Double> ZRef;
                    XRef = new RefObject<>(X);
                    YRef = new RefObject<>(Y);
                    ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(),B.argvalue, L.argvalue, h, XRef, YRef, ZRef);
                    X=XRef.argvalue;
                    Y=YRef.argvalue;
                    Z=ZRef.argvalue;

                    // The inverse of the formula XtoX used forward, as in xyhtoBLH.
                    if (helmertformula == 0) {
                        RefObject<Double> XConvRef = new RefObject<>(X);
                        RefObject<Double> YConvRef = new RefObject<>(Y);
                        RefObject<Double> ZConvRef = new RefObject<>(Z);
                        XtoX_Bursa_Simple_False__(datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                        X=XConvRef.argvalue;
                        Y=YConvRef.argvalue;
                        Z=ZConvRef.argvalue;
                    } else {
                        RefObject<Double> XConvRef = new RefObject<>(X);
                        RefObject<Double> YConvRef = new RefObject<>(Y);
                        RefObject<Double> ZConvRef = new RefObject<>(Z);
                        XtoX_Bursa_False(datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                        X=XConvRef.argvalue;
                        Y=YConvRef.argvalue;
                        Z=ZConvRef.argvalue;
                    }
                    clib.XtoB(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), X, Y, Z, B, L, H);
                }
                else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.PolynomialRegression) {

                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h,B,L,H, datumPar.PPs.getNorth(), datumPar.PPs.getEath());


                    Malaysian.CalPolyRegBackward(B,L,H, datumPar.PolyRegression);
                }
                else if (processingmode == 1) {

                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(),tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H, datumPar.PPs.getNorth(), datumPar.PPs.getEath());

                    RefObject<Double> XRef;
                    RefObject<Double> YRef;
                    RefObject<Double> ZRef;
                    XRef = new RefObject<>(X);
                    YRef = new RefObject<>(Y);
                    ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), B.argvalue, L.argvalue, H.argvalue, XRef, YRef, ZRef);
                    X=XRef.argvalue;
                    Y=YRef.argvalue;
                    Z=ZRef.argvalue;

                    clib.XtoB(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), X, Y, Z, B, L, H);
                    if (processingmode == 0 && (HighEnum.forValue(datumPar.getHeightModel()) != HighEnum.HFix || HFixEnum.forValue(datumPar.getHFixModel()) == HFixEnum.None)) {
                        H.argvalue = h;
                    }

                } else {
                    double tempH = 0;
                    RefObject<Double> tempHRef = new RefObject<>(tempH);
                    xtoB(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, x, y, h,B,L,tempHRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    tempH=tempHRef.argvalue;
                }
            } else {
                RefObject<Double> xRef = new RefObject<>(x);
                RefObject<Double> yRef = new RefObject<>(y);
                RefObject<Double> hRef = new RefObject<>(h);
                XtoX_Bursa(datumPar.SPs, xRef, yRef, hRef);
                x=xRef.argvalue;
                y=yRef.argvalue;
                h=hRef.argvalue;
                H.argvalue = h;

                xtoB(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, x, y, h,B,L,H, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
            }
        }

        // Reads the height grid whenever FilePath is non-empty, and adds the grid value at the
        // output B/L to h.
        if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.Grid) {
            if (datumPar.UserType > 1) {
            } else {
                if (datumPar.pHFixGrid.FilePath.equals("")) {
                } else {

                    H.argvalue = Grid.GridFixHeight(datumPar.pHFixGrid, B.argvalue, L.argvalue) + h;
                }
            }
        }

    }

    // 地方平面xyh 转 地方BLH 和 地方空间直角坐标XYZ
    public static synchronized void xyh2LocalXYZBLH(ZHDDatumPar datumPar, ZHDTempPar tempPar, double x, double y, double h, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z) {
        // Only the Four plane model is undone; every other plane model is ignored. There are also
        // no XY grid, B/L grid or datum steps.
        if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
            RefObject<Double> xRef = new RefObject<>(x);
            RefObject<Double> yRef = new RefObject<>(y);
            xtox_false(datumPar.FPs, xRef, yRef);
            x=xRef.argvalue;
            y=yRef.argvalue;
        }
        xtoB(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, x, y, h, B, L, H,
                datumPar.PPs.getNorth(), datumPar.PPs.getEath());
        // Overwrites the height from xtoB with the caller's h, so BtoX runs at that height on the
        // local ellipsoid.
        H.argvalue = h;
        BtoX(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), B.argvalue, L.argvalue, H.argvalue, X, Y, Z);
    }

    // 源椭球空间直角坐标XYZ 转 地方BLH 和 地方空间直角坐标XYZ
    public static synchronized void XYZ2LocalXYZBLH(ZHDDatumPar datumPar, ZHDTempPar tempPar, double X84, double Y84, double Z84, RefObject<Double> X, RefObject<Double> Y, RefObject<Double> Z, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H) {
        // Chains three steps: XtoB on the source ellipsoid, the full forward BLHtoxyh, then
        // xyh2LocalXYZBLH. If gating rejects the point, -9999.0 values flow into the last step.
        double B84 = 0.0, L84 = 0.0, H84 = 0.0;
        double x = 0.0, y = 0.0, h = 0.0;
        RefObject<Double> B84Ref = new RefObject<>(B84);
        RefObject<Double> L84Ref = new RefObject<>(L84);
        RefObject<Double> H84Ref = new RefObject<>(H84);
        XtoB(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), X84, Y84, Z84, B84Ref, L84Ref, H84Ref);
        B84=B84Ref.argvalue;
        L84=L84Ref.argvalue;
        H84=H84Ref.argvalue;
        RefObject<Double> xRef = new RefObject<>(x);
        RefObject<Double> yRef = new RefObject<>(y);
        RefObject<Double> hRef = new RefObject<>(h);
        BLHtoxyh(datumPar, tempPar, B84, L84, H84, xRef, yRef, hRef);
        x=xRef.argvalue;
        y=yRef.argvalue;
        h=hRef.argvalue;
        xyh2LocalXYZBLH(datumPar, tempPar, x, y, h, B, L, H, X, Y, Z);
    }

    /**
     * The same forward pipeline as the first BLHtoxyh, plus Hellip. Hellip holds the ellipsoidal
     * height before the height corrections: the input H, or the local height when a datum step
     * ran.
     */
    public static synchronized void BLHtoxyh(ZHDDatumPar datumPar,ZHDTempPar tempPar,double B, double L, double H, RefObject<Double> x,RefObject<Double> y,RefObject<Double> h,RefObject<Double> Hellip) {
        boolean gotogrid = false;
        IsEncrypted = datumPar.IsEncrypted;
        if (IsEncrypted == 1) {
            if (datumPar.IsLimitDevice) {
                String[] ids = datumPar.LimitedDeviceID.split("[,]",-1);
                boolean isok = false;
                for (int i = 0; i < ids.length; i++) {
                    if (ReceiverID.equals(ids[i])) {
                        isok = true;
                        break;
                    }
                }
                if (!isok) {
                    x.argvalue = -9999.0;
                    y.argvalue = -9999.0;
                    h.argvalue = -9999.0;
                    return;
                }
            }
            Date expir = new Date(datumPar.expirDateYear,datumPar.expirDateMonth,datumPar.expirDateDay);
            Date now = new Date(Now_Year, Now_Month, Now_Day);
            if (expir.compareTo(now)<0) {
                if (!IsMsgBoxShowed) {
                    IsMsgBoxShowed = true;
                }
                x.argvalue = -9999.0;
                y.argvalue = -9999.0;
                h.argvalue = -9999.0;
                return;
            }
        }
        double X = 0.0, Y = 0.0, Z = 0.0;
        double m_dOldH = H;
        h.argvalue = H;
        double m_dOldx = 0.0, m_dOldy = 0.0;


        double B84 = B;
        double L84 = L;
        double H84 = H;
        // Set early so the B/L grid path and the Onetouch path return the input height in Hellip.
        Hellip.argvalue = H84;

        if (datumPar.IsEnableBGrid!= 0 && datumPar.IsEnableLGrid != 0) {
            if (datumPar.BGridFile.equals("") || datumPar.LGridFile.equals("")) {
            } else {
                String apppath = GetAppPath();

                datumPar.pBFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.BGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.BGridFile)) {
                    datumPar.pBFixGrid.FilePath = apppath + "\\data\\" + datumPar.BGridFile;
                }
                double deltaB = Grid.GridFixHeight(datumPar.pBFixGrid, B84, L84);
                deltaB = deltaB / 10000.0 / 3600.0 / 180.0 * Math.PI;
                double B54 = B84 - deltaB;

                datumPar.pLFixGrid.setModel(4);
                if (IsFileExist(apppath + "\\GeoPath\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\GeoPath\\" + datumPar.LGridFile;
                } else if (IsFileExist(apppath + "\\data\\" + datumPar.LGridFile)) {
                    datumPar.pLFixGrid.FilePath = apppath + "\\data\\" + datumPar.LGridFile;
                }
                double deltaL = Grid.GridFixHeight(datumPar.pLFixGrid, B84, L84);
                deltaL = deltaL / 10000 / 3600 / 180 * Math.PI;
                double L54 = L84 - deltaL;


                RefObject<Double> HRef = new RefObject<>(H);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B54, L54, HRef, x, y, datumPar.PPs.getNorth(),
                        datumPar.PPs.getEath());
                H = HRef.argvalue;
                gotogrid = true;

            }
        }

        RefObject<Double> m_dOldxRef = new RefObject<>(m_dOldx);
        RefObject<Double> m_dOldyRef = new RefObject<>(m_dOldy);
        Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h, m_dOldxRef,
                m_dOldyRef, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
        double m_dOldx1 = m_dOldxRef.argvalue;
        double m_dOldy1 = m_dOldyRef.argvalue;

        if (gotogrid == false) {
            if (ConvertEnum.forValue(datumPar.getConvertModel()) != ConvertEnum.Onetouch) {
                double h84 = H84;
                double x84 = 0.0, y84 = 0.0;
                RefObject<Double> h84Ref = new RefObject<>(h84);
                RefObject<Double> x84Ref = new RefObject<>(x84);
                RefObject<Double> y84Ref = new RefObject<>(y84);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, h84Ref, x84Ref,
                        y84Ref, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h84 = h84Ref.argvalue;
                x84 = x84Ref.argvalue;
                y84 = y84Ref.argvalue;
                if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef,
                            ZRef);
                    X = XRef.argvalue;
                    Y = YRef.argvalue;
                    Z = ZRef.argvalue;
                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, XConvRef, YConvRef, ZConvRef);
                    X = XConvRef.argvalue;
                    Y = YConvRef.argvalue;
                    Z = ZConvRef.argvalue;

                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    H = HRef.argvalue;
                    h.argvalue = H;
                    Hellip.argvalue = H;

                    RefObject<Double> HBtoxRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef, x, y,
                            datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    H = HBtoxRef.argvalue;
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.PolynomialRegression) {
                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    Malaysian.CalPolyRegForward(BRef, LRef, HRef, datumPar.PolyRegression);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    H = HRef.argvalue;
                    h.argvalue = H;
                    Hellip.argvalue = H;
                    RefObject<Double> HBtoxRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, HBtoxRef,
                            x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else if (processingmode == 1) {
                    ZHDSevenPar temp7par = new ZHDSevenPar();
                    temp7par.setDX(0.0);
                    temp7par.setDY(0.0);
                    temp7par.setDZ(0.0);
                    temp7par.setWX(0.0);
                    temp7par.setWZ(0.0);
                    temp7par.setWY(0.0);
                    temp7par.setK(0.0);
                    if (datumPar.IsEncrypted == 1) {
                        temp7par.Encrypt(datumPar.EncryptionPWD);
                    }

                    RefObject<Double> XRef = new RefObject<>(X);
                    RefObject<Double> YRef = new RefObject<>(Y);
                    RefObject<Double> ZRef = new RefObject<>(Z);
                    clib.BtoX(tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), B, L, H, XRef, YRef,
                            ZRef);
                    X = XRef.argvalue;
                    Y = YRef.argvalue;
                    Z = ZRef.argvalue;
                    RefObject<Double> XConvRef = new RefObject<>(X);
                    RefObject<Double> YConvRef = new RefObject<>(Y);
                    RefObject<Double> ZConvRef = new RefObject<>(Z);
                    XtoX(ConvertEnum.Bursa, temp7par, XConvRef, YConvRef, ZConvRef);
                    X = XConvRef.argvalue;
                    Y = YConvRef.argvalue;
                    Z = ZConvRef.argvalue;

                    RefObject<Double> BRef = new RefObject<>(B);
                    RefObject<Double> LRef = new RefObject<>(L);
                    RefObject<Double> HRef = new RefObject<>(H);
                    clib.XtoB(tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), X, Y, Z, BRef, LRef, HRef);
                    B = BRef.argvalue;
                    L = LRef.argvalue;
                    H = HRef.argvalue;
                    h.argvalue = H;
                    Hellip.argvalue = H;
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getLocalEllips()].getA(), tempPar.pEllipser[datumPar.getLocalEllips()].getF(), datumPar.PPs, B, L, h,
                            x, y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    if (datumPar.UserType >= 3) {
                        h.argvalue = 0.0;
                    }
                } else {
                    RefObject<Double> HRef = new RefObject<>(H);
                    Btox(ProjectionEnum.forValue(datumPar.getProjModel()),tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, HRef, x,
                            y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                    H = HRef.argvalue;
                    h.argvalue = H;
                    Hellip.argvalue = H;
                }


                if (PaneEnum.forValue(datumPar.getPaneModel()) != PaneEnum.None) {
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Four) {
                        if (processingmode == 1) {
                            xtox(datumPar.FPs, x, y);
                        } else if (ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Bursa || ConvertEnum.forValue(datumPar.getConvertModel()) == ConvertEnum.Modensky) {
                            xtox(datumPar.FPs, x, y);
                        } else {
                            RefObject<Double> x84PaneRef = new RefObject<>(x84);
                            RefObject<Double> y84PaneRef = new RefObject<>(y84);
                            xtox(datumPar.FPs, x84PaneRef, y84PaneRef);
                            x84 = x84PaneRef.argvalue;
                            y84 = y84PaneRef.argvalue;
                            x.argvalue = x84;
                            y.argvalue = y84;
                        }
                    }
                    if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.PolynomialFitting) {
                        Malaysian.CalPolyFitForward(x,y, datumPar.PolyFit);
                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.TGO) {
                        clib.TGO_xtox(datumPar.TFPs, x, y);
                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.FreeSurvey) {
                        // Unlike the other two forward methods, FreeSurvey here transforms the
                        // current x/y rather than the source projection x84/y84.
                        clib.Free_xtox(datumPar.FFPs, x, y);
                    } else if (PaneEnum.forValue(datumPar.getPaneModel()) == PaneEnum.Grid) {
                        if (datumPar.getXYGridFile() != null && IsFileExist(datumPar.pXYGrid.FilePath)) {

                            double dFixX = 0.0, dFixY = 0.0;

                            RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                            RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                            double re = Grid.GridFixXY(datumPar.pXYGrid, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                            dFixY = dFixYRef.argvalue;
                            dFixX = dFixXRef.argvalue;
                            if (re != -1) {
                                x.argvalue = x.argvalue + dFixX;
                                y.argvalue = y.argvalue + dFixY;
                            }
                        }
                    }
                }

                if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.HFix && HFixEnum.forValue(datumPar.getHFixModel()) != HFixEnum.None) {
                    if (processingmode == 0) {
                        h.argvalue = m_dOldH;
                        h.argvalue =h.argvalue- clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, m_dOldx1, m_dOldy1);
                    } else {
                        h.argvalue= h.argvalue-clib.HFixCalus(datumPar.getHFixModel(), datumPar.HPs, x.argvalue, y.argvalue);
                    }
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.TGO) {
                    h.argvalue=h.argvalue-clib.TGOHFixCalus(datumPar.THPs, x.argvalue, y.argvalue);
                } else if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.FreeSurvey) {
                    h.argvalue=h.argvalue-clib.FreeHFixCalus(datumPar.FHPs, B, L);
                }
            } else {
                RefObject<Double> HRef = new RefObject<>(H);
                Btox(ProjectionEnum.forValue(datumPar.getProjModel()), tempPar.pEllipser[datumPar.getSouceEllips()].getA(), tempPar.pEllipser[datumPar.getSouceEllips()].getF(), datumPar.PPs, B, L, HRef, x,
                        y, datumPar.PPs.getNorth(), datumPar.PPs.getEath());
                h.argvalue = HRef.argvalue;

                XtoX(ConvertEnum.forValue(datumPar.getConvertModel()), datumPar.SPs, x, y, h);
            }
        }
        if (datumPar.IsEnable2ndXYGrid != 0) {
            if (datumPar.XYGridFile2.equals("") || !IsFileExist(datumPar.pXYGrid2.FilePath)) {
            } else {
                double dFixX = 0.0, dFixY = 0.0;

                RefObject<Double> dFixYRef = new RefObject<>(dFixY);
                RefObject<Double> dFixXRef = new RefObject<>(dFixX);
                double re = Grid.GridFixXY(datumPar.pXYGrid2, x.argvalue, y.argvalue, dFixYRef, dFixXRef);
                dFixY=dFixYRef.argvalue;
                dFixX=dFixXRef.argvalue;
                if (re != -1) {
                    x.argvalue = x.argvalue + dFixX;
                    y.argvalue = y.argvalue + dFixY;
                }
            }
        }

        if (HighEnum.forValue(datumPar.getHeightModel()) == HighEnum.Grid) {
            if (datumPar.UserType > 1) {
            } else {
                // This height grid block works from pHFixGrid.FilePath rather than HGridFile. It
                // takes the extension from that path and prefixes it with the GeoPath or data
                // folder when such a file exists.
                if (datumPar.pHFixGrid.FilePath.equals("") || datumPar.pHFixGrid.FilePath.length() <= 3) {
                } else {
                    String apppath = GetAppPath();
                    datumPar.getHGridFile();
                    String hgridfilepath = datumPar.pHFixGrid.FilePath;
                    if (hgridfilepath.substring(hgridfilepath.length() - 3, (hgridfilepath.length() - 3) + 3).toUpperCase().equals("ZGF")) {
                        datumPar.pHFixGrid.setModel(1);
                    } else if (hgridfilepath.substring(hgridfilepath.length() - 3, (hgridfilepath.length() - 3) + 3).toUpperCase().equals("GGF")) {
                        datumPar.pHFixGrid.setModel(2);
                    } else if (hgridfilepath.substring(hgridfilepath.length() - 3, (hgridfilepath.length() - 3) + 3).toUpperCase().equals("BIN")) {
                        datumPar.pHFixGrid.setModel(3);
                    } else if (hgridfilepath.substring(hgridfilepath.length() - 3, (hgridfilepath.length() - 3) + 3).toUpperCase().equals("GRD")) {
                        datumPar.pHFixGrid.setModel(4);
                    }

                    if (IsFileExist(apppath + "\\GeoPath\\" + hgridfilepath)) {
                        datumPar.pHFixGrid.FilePath = apppath + "\\GeoPath\\" + hgridfilepath;
                    } else if (IsFileExist(apppath + "\\data\\" + hgridfilepath)) {
                        datumPar.pHFixGrid.FilePath = apppath + "\\data\\" + hgridfilepath;
                    }

                    double m_dFixH;

                    m_dFixH = Grid.GridFixHeight(datumPar.pHFixGrid, B84, L84);
                    h.argvalue = m_dOldH - m_dFixH;
                }
            }
        }

    }



    /**
     * A blank string gives 0.0. A parse failure gives 0. A null argument throws inside the try, so
     * it also gives 0.
     */
    public static double MyDoubleParser(String str) {
        double d = 0;
        try {
            if (!str.equals(""))
                d = Double.parseDouble(str);
            else
                d = 0.0;
        } catch (Exception e) {

        }
        return d;
    }

    // 按格式解析角度字符串，返回弧度；末尾可带 E,N,W,S
    public static double DMSParser(int DMStype, String strDMS)
    {

        // Taking the last character happens outside the try, so an empty string throws instead of
        // returning 0.
        String szExtension = strDMS.substring(strDMS.length() - 1);
        //======test the neg or pos signal.
        int flag = 1;
        // A leading '-' and an S or W suffix each flip the sign, so "-10S" ends up positive.
        if (strDMS.substring(0, 1).equals("-"))
            flag = -flag;

        if (szExtension.equals("S") || szExtension.equals("s") || szExtension.equals("W") || szExtension.equals("w"))
            flag = -flag;


        if (szExtension.equals("S") || szExtension.equals("N") || szExtension.equals("W") || szExtension.equals("E") || szExtension.equals("s") || szExtension.equals("n") || szExtension.equals("w") || szExtension.equals("e"))
            strDMS = strDMS.substring(0, strDMS.length() - 1);
        if (strDMS.substring(0, 1).equals("-") || strDMS.substring(0, 1).equals("+"))
            strDMS = strDMS.substring(1 , strDMS.length());
        double D, M, S, d;
        d = 0.0;
        try {
            String[] temp;
            char[] separator = new char[3];
            switch (DMStype) {
                case 1:
                    // Type 1 is plain decimal degrees. Example: "30.5" gives 30.5/180·π ≈ 0.5323
                    // rad.
                    D = Double.parseDouble(strDMS);
                    d = flag * D / 180 * Math.PI;
                    break;
                case 3:
                    separator[0] = '：';
                    separator[1] = ':';
                    // The split uses the ASCII colon only. Example: "30:15:36" gives 30 + 15/60 +
                    // 36/3600 = 30.26°.
                    temp = strDMS.split(":");
                    D = Double.parseDouble(temp[0]);
                    M = Double.parseDouble(temp[1]);
                    S = Double.parseDouble(temp[2]);
                    D = M / 60 + D + S / 3600;
                    d = flag * D / 180 * Math.PI;
                    break;
                case 4:
                    separator[0] = '：';
                    separator[1] = ':';         // D:M
                   temp = strDMS.split(":");
                   D = Double.parseDouble(temp[0]);
                   D += Double.parseDouble(temp[1]) / 60.0;
                   d = flag * D / 180 * Math.PI;
                    break;
                case 5:
                    // Type 5 packs degrees, minutes and seconds as D.MMSS. Example: "30.1530"
                    // gives D 30, M 15, S 30, which is about 30.2583°.
                    D = (int) Double.parseDouble(strDMS);
                    M = (int) (Double.parseDouble(strDMS) * 100) - D * 100;
                    S = Double.parseDouble(strDMS) * 100 - (int) (Double.parseDouble(strDMS) * 100);
                    S *= 100;
                    D = M / 60 + D + S / 3600;
                    d = flag * D / 180 * Math.PI;
                    break;
                case 7://°′"
                    separator[0] = '°';
                    separator[1] = '°';
                    // Type 7 splits on the degree sign, then an ASCII apostrophe, then an ASCII
                    // double quote. Prime characters are not recognised by these splits.
                    temp = strDMS.split("°");
                    D = Double.parseDouble(temp[0]);
                    separator[0] = '\'';
                    separator[1] = '\u2032';
                    separator[2] = '\u2032';
                    temp = temp[1].split("'");
                    M = Double.parseDouble(temp[0]);
                    separator[0] = '\"';
                    separator[1] = '\u2033';
                    separator[2] = '\u2033';
                    S = Double.parseDouble(temp[1].split("\"")[0]);
                    D = M / 60 + D + S / 3600;
                    d = flag * D / 180 * Math.PI;
                    break;
                case 8:
                    // Type 8 is already in radians and only has the sign applied. Unknown types,
                    // and any parse exception, give 0.
                    d = flag * Double.parseDouble(strDMS);
                    break;
                default:
                    d = 0.0;
                    break;
            }
        } catch (Exception e) {

        }
        return d;
    }

    // 弧度按格式输出为角度字符串
    public static String Radian2DMS(int DMStype, double Radian, boolean IsbuildExtention, boolean IsLat)
{

        String szExtension = "";
        String sfh = "";
        StringBuilder szResult = new StringBuilder();

        // With IsbuildExtention the sign becomes an N/S or E/W suffix; without it, a leading
        // minus. Each format then works on the absolute value.
        if (IsbuildExtention == true) {
            if (IsLat == true) {
                if (Radian < 0)
                    szExtension = "S";
                else
                    szExtension = "N";
            } else {
                if (Radian < 0)
                    szExtension = "W";
                else
                    szExtension = "E";
            }
        } else {
            if (Radian < 0)
                sfh = "-";
        }

        String s = "";

        double rc;
        switch (DMStype) {
           case 1://pure arc
              Radian = Math.abs(Radian);

              rc = 180 * Radian / Math.PI;
              // Type 1 prints decimal degrees in Double's default text form, between the sign and
              // the suffix.
              s = sfh +new Double(rc).toString()+ szExtension;
              break;
            case 3:
                if (Radian < 0)
                    rc = 180 * (-Radian) / Math.PI;
                else
                    rc = 180 * (Radian) / Math.PI;

                int i1, i2, i3,i4;
                i1 = (int) (rc);
                i2 = (int) ((rc - i1) * 60);
                i3 = (int) (((rc - i1) * 60 - i2) * 60);
                // i4 holds the seconds fraction in units of 1e-5, rounded. A value of 100000
                // carries into the seconds, then the minutes and degrees. "%05d" pads with zeros,
                // so 123 prints as "00123".
                i4 = (int) ((((rc - i1) * 60 - i2) * 60 - i3) * Math.pow(10,5) + 0.50);
                if (i4 > Math.pow(10,5) - 1)
                {
                    i4 = 0;
                    i3++;
                    if (i3 >= 60)
                    {
                        i3 -= 60;
                        i2++;
                    }
                    if (i2 >= 60)
                    {
                        i2 -= 60;
                        i1++;
                    }
                }
                // Example: 30.5° with suffix N prints "030:30:00.00000N".
                szResult.append(String.format("%s%03d:%02d:%02d.%05d%s",sfh,i1,i2,i3,i4,szExtension));
                s=szResult.toString();
            break;
            case 4:
            if (Radian < 0)
                rc = 180 * (-Radian) / Math.PI;
             else
                 rc = 180 * (Radian) / Math.PI;

            int f1,f2,f3;
            f1 = (int) (rc);
            rc = (rc - f1) * 60;
            f2 = (int) (rc);
            // Type 4 truncates the minutes to eight fraction digits without rounding.
            rc = (rc - f2) * Math.pow(10,8);
            f3 = (int) (rc);

            szResult.append(String.format("%s%03d:%02d.%08d%s",sfh,f1,f2,f3,szExtension ));
            s=szResult.toString();
            break;
            case 5:
                if (Radian < 0)
                    rc = 180 * (-Radian) / Math.PI;
                else
                    rc = 180 * (Radian) / Math.PI;

                i1 = (int) (rc);
                i2 = (int) ((rc - i1) * 60);
                i3 = (int) (((rc - i1) * 60 - i2) * 60);
                i4 = (int) ((((rc - i1) * 60 - i2) * 60 - i3) * Math.pow(10,6) + 0.50);
                // Rounding up to 999999 or more counts as a full second and carries. Example
                // output for 30.5°: "30.3000000000" with no suffix.
                if (i4 >= Math.pow(10,6) - 1)
                {
                    i4 = 0;
                    i3++;
                    if (i3 >= 60)
                    {
                        i3 -= 60;
                        i2++;
                    }
                    if (i2 >= 60)
                    {
                        i2 -= 60;
                        i1++;
                    }
                }
                szResult.append(String.format("%s%02d.%02d%02d%06d%s",sfh,i1,i2,i3,i4,szExtension ));
                s=szResult.toString();
                break;
            case 7:
            if (Radian < 0)
                rc = 180 * (-Radian) / Math.PI;
            else
                rc = 180 * (Radian) / Math.PI;

            i1 = (int) (rc);
            i2 = (int) ((rc - i1) * 60);
            i3 = (int) (((rc - i1) * 60 - i2) * 60);
                i4 = (int) ((((rc - i1) * 60 - i2) * 60 - i3) * Math.pow(10,6) + 0.50);
                if (i4 >= Math.pow(10,6) - 1)
                {
                    i4 = 0;
                    i3++;
                    if (i3 >= 60)
                    {
                        i3 -= 60;
                        i2++;
                    }
                    if (i2 >= 60)
                    {
                        i2 -= 60;
                        i1++;
                    }
                }
            // Prints degrees, minutes and seconds with six fraction digits, using degree, prime
            // and double-prime signs.
            szResult.append(String.format("%s%03d°%02d′%02d.%06d″%s",sfh,i1,i2,i3,i4,szExtension ));
            s=szResult.toString();
            break;
            case 8:
            // Type 8 prints the raw radian value with its own sign. The suffix and sign prefix are
            // not added.
            s = new Double(Radian).toString();
            break;
            default :
            s="";
            break;


        }
return s;
}

    /**
     * bLat is not used; parsing depends only on the mode and the string's suffix.
     */
    public static double GetRadian(int nMode, String str, boolean bLat) {
        return DMSParser(nMode, str);
    }

    public static String RadianStrOut(int nMode, double hu, boolean bLat) {
        // Output always carries a hemisphere suffix; bLat chooses between N/S and E/W.
        return Radian2DMS(nMode, hu, true, bLat);
    }


// if get parameter failed, return false
    public static boolean GetHFixPar(ZHDCalusH[] pXYZArray, int nUsed, HFixEnum Model,   RefObject<ZHDHFixPar> par)
          {
          // Passes the enum's integer value on to clib's solver, which fills par.
          return clib.GetHFixPar(pXYZArray, nUsed, Model.getValue(),   par);
          }

public static boolean GetFourPar(ZHDCalusFour[] pFourArray, int nNum, RefObject<ZHDFourPar> fPar)
{
    // clib takes the point count before the array, the reverse of this method's parameter order.
    return clib.GetFourPar(nNum,pFourArray,  fPar);
}

    ////------------------------------------------------------
    ///// Bursa程序 Molodensky程序
    ////------------------------------------------------------
     public static boolean GetSevenPar(ZHDCalusSeven[] pSevenArray, ConvertEnum nConvert, ProjectionEnum nModel, ZHDProjPars par, double sa, double sf, double da, double df, RefObject<ZHDSevenPar> sevenPar)
    {
    // The point count comes from the array length. The same per-point build feeds the Bursa and
    // Molodensky solvers.
    int nNum = pSevenArray.length;
    boolean bGet = false;



    switch (nConvert) {
        case Bursa: {
            ZHDPT[] pXYZSArray = new ZHDPT[nNum];
            ZHDPT[] pXYZDArray = new ZHDPT[nNum];

            for (int i = 0; i < nNum; i++) {
                double DX = 0.0, DY = 0.0, DZ = 0.0, SX = 0.0, SY = 0.0, SZ = 0.0;

                RefObject<Double> DXRef = new RefObject<>(DX);
                RefObject<Double> DYRef = new RefObject<>(DY);
                RefObject<Double> DZRef = new RefObject<>(DZ);
                // Source side: the point's B/L/H turned into space rectangular coordinates on the
                // sa/sf ellipsoid.
                clib.BtoX(sa, sf, pSevenArray[i].B, pSevenArray[i].L, pSevenArray[i].H, DXRef, DYRef, DZRef);
                DX = DXRef.argvalue;
                DY = DYRef.argvalue;
                DZ = DZRef.argvalue;
                pXYZSArray[i] = new ZHDPT();
                pXYZDArray[i] = new ZHDPT();

                pXYZSArray[i].X = DX;
                pXYZSArray[i].Y = DY;
                pXYZSArray[i].Z = DZ;
                double tempH = 0.0;
                RefObject<Double> DXXtoBRef = new RefObject<>(DX);
                RefObject<Double> DYXtoBRef = new RefObject<>(DY);
                RefObject<Double> tempHRef = new RefObject<>(tempH);
                // Target side: the point's plane x/y/h is projected back on the da/df ellipsoid
                // with both flags true, and DX/DY are reused to hold the resulting latitude and
                // longitude.
                xtoB(nModel, da, df, par,pSevenArray[i].x,pSevenArray[i].y,pSevenArray[i].h,DXXtoBRef,DYXtoBRef,tempHRef,true,true);
                DX = DXXtoBRef.argvalue;
                DY = DYXtoBRef.argvalue;
                tempH = tempHRef.argvalue;
                RefObject<Double> SXRef = new RefObject<>(SX);
                RefObject<Double> SYRef = new RefObject<>(SY);
                RefObject<Double> SZRef = new RefObject<>(SZ);
                // The target uses the point's plane h as its ellipsoidal height.
                clib.BtoX(da, df, DX, DY, pSevenArray[i].h, SXRef, SYRef, SZRef);
                SX = SXRef.argvalue;
                SY = SYRef.argvalue;
                SZ = SZRef.argvalue;
                pXYZDArray[i].X = SX;
                pXYZDArray[i].Y = SY;
                pXYZDArray[i].Z = SZ;
            }
            bGet = GetSevenPar_Bursa(nNum, pXYZSArray, pXYZDArray, sevenPar);
            break;
        }
        // Onetouch estimates no parameters and returns false.
        case Onetouch:
            bGet = false;
            break;
        case Modensky: {
            ZHDPT[] pXYZSArray = new ZHDPT[nNum];
            ZHDPT[] pXYZDArray = new ZHDPT[nNum];
            for (int i = 0; i < nNum; i++) {
                double DX = 0.0, DY = 0.0, DZ = 0.0, SX = 0.0, SY = 0.0, SZ = 0.0;
                RefObject<Double> DXRef = new RefObject<>(DX);
                RefObject<Double> DYRef = new RefObject<>(DY);
                RefObject<Double> DZRef = new RefObject<>(DZ);
                clib.BtoX(sa, sf, pSevenArray[i].B, pSevenArray[i].L, pSevenArray[i].H, DXRef, DYRef, DZRef);
                DX = DXRef.argvalue;
                DY = DYRef.argvalue;
                DZ = DZRef.argvalue;
                pXYZSArray[i] = new ZHDPT();
                pXYZDArray[i] = new ZHDPT();
                pXYZSArray[i].X = DX;
                pXYZSArray[i].Y = DY;
                pXYZSArray[i].Z = DZ;

                double tempH = 0.0;
                RefObject<Double> DXXtoBRef = new RefObject<>(DX);
                RefObject<Double> DYXtoBRef = new RefObject<>(DY);
                RefObject<Double> tempHRef = new RefObject<>(tempH);
                xtoB(nModel, da, df, par,pSevenArray[i].x,pSevenArray[i].y,pSevenArray[i].h,DXXtoBRef,DYXtoBRef,tempHRef,true,true);
                DX = DXXtoBRef.argvalue;
                DY = DYXtoBRef.argvalue;
                tempH = tempHRef.argvalue;
                RefObject<Double> SXRef = new RefObject<>(SX);
                RefObject<Double> SYRef = new RefObject<>(SY);
                RefObject<Double> SZRef = new RefObject<>(SZ);
                clib.BtoX(da, df, DX, DY, pSevenArray[i].h, SXRef, SYRef, SZRef);
                SX = SXRef.argvalue;
                SY = SYRef.argvalue;
                SZ = SZRef.argvalue;
                pXYZDArray[i].X = SX;
                pXYZDArray[i].Y = SY;
                pXYZDArray[i].Z = SZ;

            }
            bGet = GetSevenPar_Molodensky(nNum, pXYZSArray, pXYZDArray, sevenPar);
            break;
        }
        default:
            break;

    }
    // A NaN in any of the seven values replaces the result with a fresh default set and returns
    // false. On the Onetouch and default paths this reads the caller's object, so
    // sevenPar.argvalue must not be null.
    if (Double.isNaN(sevenPar.argvalue.getDX()) || Double.isNaN(sevenPar.argvalue.getDY()) ||
            Double.isNaN(sevenPar.argvalue.getDZ()) || Double.isNaN(sevenPar.argvalue.getWX()) ||
            Double.isNaN(sevenPar.argvalue.getWY()) || Double.isNaN(sevenPar.argvalue.getWZ()) ||
            Double.isNaN(sevenPar.argvalue.getK()))
    {

        bGet = false;
        sevenPar.argvalue = new ZHDSevenPar();
    }
        return bGet;
    }




     public static boolean GetSevenPar_Bursa(int nNum, ZHDPT[] pXYZSArray, ZHDPT[] pXYZDArray,    RefObject<ZHDSevenPar> fPar)
    {

    return clib.GetSevenPar(nNum, pXYZSArray, pXYZDArray,  fPar);
}



    private static boolean GetSevenPar_Molodensky(int nNum,
                                      ZHDPT pXYZSArray[],
                                      ZHDPT pXYZDArray[],
                                      RefObject<ZHDSevenPar> fPar)
{
    return clib.GetSevenPar_Molodensky(nNum,pXYZSArray,pXYZDArray,  fPar);
}



    //***********************************************************
    //          由BLH(notice radian) 转地方平面XYh //不做格网
    //***********************************************************
    public static void Btox(ProjectionEnum nModel,double ea, double ef,ZHDProjPars par, double dB, double dL,RefObject<Double> H ,RefObject<Double> dx, RefObject<Double> dy,boolean bNorth,boolean bEast )
{
    // par is a shared parameter object such as datumPar.PPs. It is decrypted in place for the call
    // and encrypted again afterwards, so the caller's object stays encrypted.
    if (IsEncrypted == 1)
    {
        par.Decrypt(par.EncryptionPWD);
    }
    clib.Btox(nModel.getValue(),ea, ef,par, dB, dL, H, dx, dy, bNorth, bEast);
    if (IsEncrypted == 1)
    {
        par.Encrypt(par.EncryptionPWD);
    }
}

//***********************************************************
//          由地方平面XYh转BLH (notice radian)
//***********************************************************

    public static void xtoB(ProjectionEnum nModel,double ea, double ef,ZHDProjPars par,double dx, double dy, double dh,RefObject<Double> dB,RefObject<Double> dL,RefObject<Double> dH,boolean bNorth,boolean bEast)
{
    // The same decrypt, call and re-encrypt pairing as Btox, around the inverse projection.
    if (IsEncrypted == 1)
    {
        par.Decrypt(par.EncryptionPWD);
    }
    clib.xtoB(nModel.getValue(), ea, ef,par, dx, dy, dh, dB, dL, dH, bNorth, bEast);
    if (IsEncrypted == 1)
    {
        par.Encrypt(par.EncryptionPWD);
    }
}

//***********************************************************
//          由BLH(notice radian) 转 空间直角坐标XYZ
//***********************************************************
    public static void BtoX(double a, double f, double B, double L, double H,  RefObject<Double> m_X, RefObject<Double> m_Y, RefObject<Double> m_Z)
{
    // A plain pass-through with no decryption; the ellipsoid values are plain numbers.
    clib.BtoX(a, f, B, L, H,m_X, m_Y, m_Z);
}

//***********************************************************
//          由空间直角坐标XYZ转BLH(notice radian)
//***********************************************************
    public static void XtoB(double A, double f, double X, double Y, double Z, RefObject<Double> B, RefObject<Double> L, RefObject<Double> H)
{
    clib.XtoB(A, f, X, Y, Z, B, L, H);
}


//-------------------------------------------------------------------
// 反正切，结果范围 0 ~ 360°（弧度）
//-------------------------------------------------------------------

    public static double Atn0to360(double Y,double X)
{
// Result lies in [0, 2π). Example: X -1, Y -1 gives π + π/4 = 5π/4. Both zero gives 0.
double t = 0.00;
if (X > 0 && Y > 0)
{
    t = Math.atan(Y / X);
}
if (X > 0 && Y < 0)
{
    t = (2 * Math.PI) + Math.atan(Y / X);
}
if (X < 0 && Y > 0)
{
    t = Math.PI + Math.atan(Y / X);
}
if (X < 0 && Y < 0)
{
    t = Math.PI + Math.atan(Y / X);
}
if (X == 0 && Y > 0)
{
    t = 0.5 * Math.PI;
}
if (X == 0 && Y < 0)
{
    t = 1.5 * Math.PI;
}
if (X > 0 && Y == 0)
{
    t = 0;
}
if (X < 0 && Y == 0)
{
    t = Math.PI;
}
if (X == 0 && Y == 0)
{
    t = 0.00;
}

return t;
}


//-------------------------------------------------------------------
// 反正切，结果范围 -180 ~ 180°（弧度）
//-------------------------------------------------------------------

    public static double Atn180to180(double Y, double X)
{
double t = 0.00;
if (X > 0 && Y > 0)
{
    t = Math.atan(Y / X);
}
if (X > 0 && Y < 0)
{
    // A negative Y with positive X first lands near 2π. The wrap below then folds it to a negative
    // angle.
    t = (2 * Math.PI) + Math.atan(Y / X);
}
if (X < 0 && Y > 0)
{
    t = Math.PI + Math.atan(Y / X);
}
if (X < 0 && Y < 0)
{
    t = Math.PI + Math.atan(Y / X);
}
if (X == 0 && Y > 0)
{
    t = 0.5 * Math.PI;
}
if (X == 0 && Y < 0)
{
    t = 1.5 * Math.PI;
}
if (X > 0 && Y == 0)
{
    t = 0;
}
if (X < 0 && Y == 0)
{
    t = Math.PI;
}
if (X == 0 && Y == 0)
{
    t = 0.00;
}
// Maps angles above π into (-π, π]. Example: X 1, Y -1 gives 7π/4 and then -π/4.
if (t > Math.PI)
{
    t = -(2 * Math.PI - t);
}

return t;
}

//-------------------------------------------------------------------
// 反正切，结果范围 -90 ~ 90°（弧度）
//-------------------------------------------------------------------

    public static double Atn90to90(double Y, double X)
{
double t = 0.00;
// X zero gives ±π/2, or 0 when Y is zero too. Otherwise atan(Y/X) folds opposite quadrants
// together, so X -1 with Y 1 gives -π/4.
if (X == 0)
{
    if (Y > 0)
    {
        t = 0.5 * Math.PI;
    }
    if (Y < 0)
    {
        t = -0.5 * Math.PI;
    }
}
else
{
    t = Math.atan(Y / X);
}
return t;
}


//***********************************************************
//          空间直角坐标的变换
//***********************************************************
    public static void XtoX(ConvertEnum nModel,ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    // Onetouch ignores helmertformula and always uses XtoX_Bursa_False. Models not listed leave X,
    // Y and Z unchanged.
    switch (nModel) {
        case Bursa:
            if (helmertformula==0)
            {
                XtoX_Bursa_Simple__(sPar,X,Y,Z);
            }
            else
                     {
                X2XBursa(sPar,X,Y,Z);
                }

            break;
        case Onetouch:
            XtoX_Bursa_False(sPar,X,Y,Z);
            break;
        case Modensky:
            if (helmertformula == 0) {
                XtoX_Bursa_Simple__(sPar, X, Y, Z);
            } else {
                X2XBursa(sPar, X, Y, Z);
            }

            break;
        default:
            break;
    }
}

//***********************************************************
//          空间直角坐标的变换
//***********************************************************
    public static void XtoX_Bursa_Simple__(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    // The same decrypt, call and re-encrypt pairing as Btox, applied to the seven-parameter set.
    if (IsEncrypted == 1)
    {
        sPar.Decrypt(sPar.EncryptionPWD);
    }
    clib.XtoX_Bursa_Simple__(sPar,  X, Y, Z);
    if (IsEncrypted == 1)
    {
        sPar.Encrypt(sPar.EncryptionPWD);
    }
}


//***********************************************************
//          空间直角坐标的变换
//***********************************************************
    public static void X2XBursa(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    if (IsEncrypted == 1)
    {
        sPar.Decrypt(sPar.EncryptionPWD);
    }
    clib.X2XBursa(sPar, X, Y, Z);
    if (IsEncrypted == 1)
    {
        sPar.Encrypt(sPar.EncryptionPWD);
    }
}


    public static void XtoX_Bursa_Simple_False__(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    if (IsEncrypted == 1)
    {
        sPar.Decrypt(sPar.EncryptionPWD);
    }
    clib.XtoX_Bursa_Simple_False__(sPar,  X, Y, Z);
    if (IsEncrypted == 1)
    {
        sPar.Encrypt(sPar.EncryptionPWD);
    }
}
//***********************************************************
//          空间直角坐标的变换
//***********************************************************
    public static void XtoX_Bursa(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    if (IsEncrypted == 1)
    {
        sPar.Decrypt(sPar.EncryptionPWD);
    }
    clib.XtoX_Bursa(sPar,  X, Y, Z);
    if (IsEncrypted == 1)
    {
        sPar.Encrypt(sPar.EncryptionPWD);
    }
}

//***********************************************************
//          空间直角坐标的变换
//***********************************************************
    public static void XtoX_Bursa_False(ZHDSevenPar sPar,RefObject<Double> X,RefObject<Double> Y,RefObject<Double> Z)
{
    if (IsEncrypted == 1)
    {
        sPar.Decrypt(sPar.EncryptionPWD);
    }
    clib.XtoX_Bursa_False(sPar,  X, Y, Z);
    if (IsEncrypted == 1)
    {
        sPar.Encrypt(sPar.EncryptionPWD);
    }
}

//***********************************************************
//          平面的变换
//***********************************************************
    public static void xtox(ZHDFourPar fPar,RefObject<Double> x,RefObject<Double> y)
{
    if (IsEncrypted == 1)
    {
        fPar.Decrypt(fPar.EncryptionPWD);
    }
    clib.xtox(fPar, x, y);
    if (IsEncrypted == 1)
    {
        fPar.Encrypt(fPar.EncryptionPWD);
    }
}


//***********************************************************
//          平面的变换
//***********************************************************
    public static void xtox_false(ZHDFourPar fPar, RefObject<Double> x, RefObject<Double> y) {
        if (IsEncrypted == 1) {
            fPar.Decrypt(fPar.EncryptionPWD);
        }

        // Copies the values into fresh RefObjects for the clib call, then writes the results back
        // into x and y.
        double tx = x.argvalue, ty = y.argvalue;
        RefObject<Double> txRef = new RefObject<>(tx);
        RefObject<Double> tyRef = new RefObject<>(ty);
        clib.xtox_false(fPar, txRef, tyRef);
        tx = txRef.argvalue;
        ty = tyRef.argvalue;
        x.argvalue = tx;
        y.argvalue = ty;
        if (IsEncrypted == 1) {
            fPar.Encrypt(fPar.EncryptionPWD);
        }
    }

    public static void TGO_xtox(ZHDTGOFourPar tfPar,RefObject<Double> x,RefObject<Double> y)
{
    // No decrypt step, so TGO parameters are passed to clib exactly as stored.
    clib.TGO_xtox(tfPar, x, y);
}

    public static void TGO_xtox_false(ZHDTGOFourPar tfPar, RefObject<Double> x, RefObject<Double> y) {
        clib.TGO_xtox_false(tfPar, x, y);
    }

    public static void Free_xtox(ZHDFreeFourPar fPar,RefObject<Double> x ,RefObject<Double> y)
{
    // Like the TGO wrappers, this passes the free-survey parameters to clib without decryption.
    clib.Free_xtox(fPar, x, y);
}

    public static void Free_xtox_false(ZHDFreeFourPar fpar, RefObject<Double> x, RefObject<Double> y) {
        clib.Free_xtox_false(fpar, x, y);
    }
}
