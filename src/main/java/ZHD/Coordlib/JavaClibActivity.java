/*
 * Runs a demonstration of the coordinate library when the activity is created. It reads ellipsoid
 * and datum files from external storage, converts one latitude, longitude and height to plane
 * coordinates and back, and prints the round trip result. It then computes seven parameters from
 * one source and target XYZ pair. Results come back in RefObject holders and are read from
 * argvalue after each call, and any exception is logged and printed instead of ending the
 * activity.
 */
package ZHD.Coordlib;

import ZHD.Coordlib.Grid.clib;
import ZHD.Coordlib.struct.Coord;
import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;
import ZHD.Coordlib.struct.ZHDPT;
import ZHD.Coordlib.struct.ZHDProjPars;
import ZHD.Coordlib.struct.ZHDSevenPar;
import ZHD.Coordlib.struct.ZHDTempPar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zhd.core.data.RefObject;

import java.io.File;

public class JavaClibActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the calling thread during onCreate, so file reads and conversions finish before
        // onCreate returns.
        Test();
    }

    public static void Test() {
        try {
            ZHDProjPars p = new ZHDProjPars(false);
            // The central meridian is given as a degree, minute, second string.
            p.setszLo("115:0:0");   //115度00'00" 中央子午线
            p.setPH(100);              //100 高程基准面高程

            ZHDDatumPar mydatum = new ZHDDatumPar();
            ZHDTempPar mytempPar = new ZHDTempPar();

            /*读取椭球参数文件*/
            File path = Environment.getExternalStorageDirectory();
            String szEllipseFile = path.getPath() + "/Ellipse.csv";
            // The ellipsoids must be stored in mytempPar before the conversions below, which take
            // it as an argument.
            ZHDEllipser[] ellips = DatumReader.ReadEllipses(szEllipseFile, false);
            mytempPar.pEllipser = ellips;//将读取的椭球赋值到mytempPar中
            /*赋值当前椭球参数结束*/

            String szFile = path.getPath() + "/84-HN-111.dam";
            String geoPaths = path.getPath() + "/GeoPath";
            RefObject<Boolean> temp_succeed = new RefObject<Boolean>(false);
            // Replaces the ZHDDatumPar created above; temp_succeed receives the read status but is
            // not checked here.
            mydatum = DatumReader.ReadDatumPar(szFile, temp_succeed, geoPaths);//将Datum数据读取到mydatum中

            /*坐标转换*/
            double B = Coord.DMSParser(3, "44:10:36.444160N");  //纬度
            double L = Coord.DMSParser(3, "129:18:33.984430E");    //经度
            double H = 412.2623;    //大地高
            double x = 0, y = 0, h = 0;
            // The starting values only seed the holders; the converted values are taken from
            // argvalue after the call.
            RefObject<Double> tx = new RefObject<Double>(x);
            RefObject<Double> ty = new RefObject<Double>(y);
            RefObject<Double> th = new RefObject<Double>(h);
            // Converts the geodetic point to plane x, y and height h using the datum and ellipsoid
            // data read above.
            Coord.BLHtoxyh(mydatum, mytempPar, B, L, H, tx, ty, th);
            x = tx.argvalue;
            y = ty.argvalue;
            h = th.argvalue;

            //坐标反算
            double B1 = 0, L1 = 0, H1 = 0;
            RefObject<Double> tB1 = new RefObject<Double>(B1);
            RefObject<Double> tL1 = new RefObject<Double>(L1);
            RefObject<Double> tH1 = new RefObject<Double>(H1);
            // Feeds the plane coordinates just computed back in, so B1, L1 and H1 can be compared
            // with B, L and H.
            Coord.xyhtoBLH(mydatum, mytempPar, x, y, h, tB1, tL1, tH1);
            B1 = tB1.argvalue;
            L1 = tL1.argvalue;
            H1 = tH1.argvalue;

            /*转换结果*/
            System.out.println(Coord.Radian2DMS(3, B1, true, true));
            // Same call as for latitude except for the last flag, which is true for B1 and false
            // for L1.
            System.out.println(Coord.Radian2DMS(3, L1, true, false));
            System.out.println(H1);
            /*转换结束*/


            ZHDPT[] s = new ZHDPT[1];
            ZHDPT[] d = new ZHDPT[1];
            ZHDSevenPar seven = new ZHDSevenPar();//7参数
            s[0] = new ZHDPT();
            d[0] = new ZHDPT();
            s[0].X = -2850017.472;
            s[0].Y = 4690744.5225;
            s[0].Z = 3237959.9725;
            d[0].X = -2850023.9497;
            d[0].Y = 4680915.4702;
            d[0].Z = 3237036.8089;
            RefObject<ZHDSevenPar> tt = new RefObject<ZHDSevenPar>(seven);
            boolean r;
            // The first argument 1 matches the one point pair; the computed parameters are placed
            // in the holder tt, and the returned flag reports success.
            r = clib.GetSevenPar(1, s, d, tt);
            if (r) {
                System.out.println("七参数计算成功");
            }

        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" so the log line is still
            // written.
            Log.d("coord info", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }
}
