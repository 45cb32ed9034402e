/*
 * Interpolates a pair of shift values, east and north, at a point from a binary grid file. The
 * file holds the same six-double header as in Interpolation_1D, then one east/north pair of
 * doubles per node. doInterpolation opens the file and lets loadArrays set up the 4x4 node window
 * and the weights. It then reads both components of each node and runs BSplineInterpolation once
 * per component, using the same weights both times.
 */
package ZHD.Coordlib.Grid;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_2D implements Serializable {
    private double shift_value1;
    /**
     * East and north results of the last successful doInterpolation; a failed call leaves them
     * unchanged.
     */
    private double shift_value_E;
    private double shift_value_N;
    protected long[] nc = new long[17];
    protected double[] ff = new double[17];
    /**
     * B is the north coordinate and L the east one; loadArrays may shift L by 360.
     */
    private double B;
    private double L;
    private String fileName;

    public Interpolation_2D(double cEast, double cNorth, String cfileName) {
        this.B = cNorth;
        this.L = cEast;
        this.fileName = cfileName;
    }

    /**
     * Same window and weight set-up as Interpolation_1D; the east coordinate is moved by 360 only
     * when it lies outside minE..maxE.
     */
    protected final int loadArrays(RandomAccessFile fs) {
        double minE;
        double maxE;
        double minN;
        double maxN;
        double stepE;
        double stepN;
        double xk;
        double yk;
        long nrjx;
        long nodcolx;
        long nodliny;
        try {
            fs.seek(0L);
            minE = ZHDBINHead.myReadDouble(fs);
            maxE = ZHDBINHead.myReadDouble(fs);
            minN = ZHDBINHead.myReadDouble(fs);
            maxN = ZHDBINHead.myReadDouble(fs);
            stepE = ZHDBINHead.myReadDouble(fs);
            stepN = ZHDBINHead.myReadDouble(fs);
        } catch (IOException e) {
            return -1;
        }

        // Only one 360 step is tried, so a point more than 360 outside the range is left outside
        // and rejected below.
        if (this.L < minE)
            this.L += 360;
        else if (this.L > maxE)
            this.L -= 360;

        // The added 0.05 absorbs rounding before truncation, as in Interpolation_1D, e.g.
        // 19.9999 gives 21 columns.
        nrjx = (long) ((maxE - minE) / stepE + 1 + 0.05);


        // Rejects points within one step of any edge, where the 4x4 window would run off the grid.
        if (this.L <= minE + stepE || this.L >= maxE - stepE || this.B <= minN + stepN || this.B >= maxN - stepN)
            return -1;


        // Zero-based column and row of the node at the lower-left corner of the point's cell.
        nodcolx = Math.abs((long) ((this.L - minE) / stepE));
        nodliny = Math.abs((long) ((this.B - minN) / stepN));
        xk = minE + (nodcolx * stepE);
        yk = minN + (nodliny * stepN);

        xk = (this.L - xk) / stepE;
        yk = (this.B - yk) / stepN;

        // Weights are the monomials xk^i * yk^j, stored at slot 1 + i + 4j.
        this.ff[1] = 1;
        this.ff[2] = xk;
        this.ff[3] = xk * xk;
        this.ff[4] = xk * xk * xk;
        this.ff[5] = yk;
        this.ff[6] = xk * yk;
        this.ff[7] = xk * xk * yk;
        this.ff[8] = xk * xk * xk * yk;
        this.ff[9] = yk * yk;
        this.ff[10] = xk * yk * yk;
        this.ff[11] = xk * xk * yk * yk;
        this.ff[12] = xk * xk * xk * yk * yk;
        this.ff[13] = yk * yk * yk;
        this.ff[14] = xk * yk * yk * yk;
        this.ff[15] = xk * xk * yk * yk * yk;
        this.ff[16] = xk * xk * xk * yk * yk * yk;


        // Node numbers are one-based; nodes 6, 7, 10 and 11 enclose the point, and the others
        // extend the window by one node before and two after in each direction.
        this.nc[6] = ((nodliny) * nrjx) + nodcolx + 1;

        this.nc[1] = ((nodliny - 1) * nrjx) + nodcolx;
        this.nc[2] = ((nodliny - 1) * nrjx) + nodcolx + 1;
        this.nc[3] = ((nodliny - 1) * nrjx) + nodcolx + 2;
        this.nc[4] = ((nodliny - 1) * nrjx) + nodcolx + 3;
        this.nc[5] = ((nodliny) * nrjx) + nodcolx;
        this.nc[7] = ((nodliny) * nrjx) + nodcolx + 2;
        this.nc[8] = ((nodliny) * nrjx) + nodcolx + 3;
        this.nc[9] = ((1 + nodliny) * nrjx) + nodcolx;
        this.nc[10] = ((1 + nodliny) * nrjx) + nodcolx + 1;
        this.nc[11] = ((1 + nodliny) * nrjx) + nodcolx + 2;
        this.nc[12] = ((1 + nodliny) * nrjx) + nodcolx + 3;
        this.nc[13] = ((2 + nodliny) * nrjx) + nodcolx;
        this.nc[14] = ((2 + nodliny) * nrjx) + nodcolx + 1;
        this.nc[15] = ((2 + nodliny) * nrjx) + nodcolx + 2;
        this.nc[16] = ((2 + nodliny) * nrjx) + nodcolx + 3;
        return 0;
    }

    public final double getShift_value_E() {
        return shift_value_E;
    }

    public final double getShift_value_N() {
        return shift_value_N;
    }

    /**
     * Returns -1 when the point lies outside the grid or any node holds 999; an I/O error while
     * opening is printed and then gives -1.
     */
    public final int doInterpolation() {


        try {
            BSplineInterpolation bsi;
            RandomAccessFile fs;
            double[] ax = new double[17];
            double[] ay = new double[17];
            double value;
            int outside = 0;


            // The file is opened on every call and closed in the finally block, including on every
            // early return.
            fs = new RandomAccessFile(new File(fileName), "r");

            try {
                if (loadArrays(fs) == 0) {
                    for (int ii = 1; ii <= 16; ii++) {

                        // Each node takes 16 bytes after the 48-byte header: east first, then
                        // north 8 bytes later.
                        fs.seek(this.nc[ii] * 16 - 16 + 6 * 8);

                        value = ZHDBINHead.myReadDouble(fs);
                        // The cast truncates, so any value from 999.0 up to just below 1000 counts
                        // as no data.
                        if ((int) value == 999)
                            outside = -1;
                        ax[ii] = value;

                        fs.seek(this.nc[ii] * 16 - 8 + 6 * 8);

                        value = ZHDBINHead.myReadDouble(fs);
                        if ((int) value == 999)
                            outside = -1;
                        ay[ii] = value;
                    }
                } else
                    return -1;

                // A single no-data node in either component rejects the point.
                if (outside == 0) {
                    bsi = new BSplineInterpolation();
                    bsi.doBSInterpolation(this.ff, ax);                            //Интерполируем долготы(E)
                    shift_value_E = bsi.getShift_value();
                    bsi.doBSInterpolation(this.ff, ay);                            //Интерполируем широты(N)
                    shift_value_N = bsi.getShift_value();
                } else
                    return -1;

            } catch (IOException e) {
                return -1;
            } finally {
                fs.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Returns the corner node among 6, 7, 10 and 11 nearest the point, splitting each fraction at
     * 0.5.
     */
    private double GetNearEast(double[] ff, double[] az) {
        double result = 0, x, y;

        x = ff[2];
        y = ff[5];

        if (x > 0.5)
            if (y > 0.5)
                result = az[11];
            else
                result = az[7];
        else if (y > 0.5)
            result = az[10];
        else
            result = az[6];

        return result;
    }


    /**
     * Bilinear blend of the four cell corners; at x = y = 1 it reduces to f4.
     */
    private double GetBiLinear(double[] ff, double[] az) {
        double x, y;
        double f1 = 0, f2 = 0, f3 = 0, f4 = 0;

        x = ff[2];
        y = ff[5];

        f1 = az[6];
        f2 = az[7];
        f3 = az[10];
        f4 = az[11];


        return f1 + ((f2 - f1) * x) + ((f3 - f1) * y) + ((f1 - f2 - f3 + f4) * x * y);
    }
}
