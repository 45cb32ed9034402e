/*
 * Computes one interpolated value at a point (B, L) from a binary grid file of doubles. The file
 * opens with six doubles (minE, maxE, minN, maxN, stepE, stepN), followed by one double per node,
 * and ends with a seed and a flag. doInterpolation reads the trailer and, when the flag is 1,
 * builds per-node offsets. loadArrays then picks the 4x4 node window and the 16 polynomial
 * weights. The offset-corrected node values and the weights go to BSplineInterpolation, whose
 * result is kept in shift_value1.
 */
package ZHD.Coordlib.Grid;

import ZHD.Coordlib.struct.rand;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Interpolation_1D implements Serializable {
    /**
     * Holds the result of the last successful doInterpolation; any failure leaves the earlier
     * value in place.
     */
    private double shift_value1;
    /**
     * When set, doInterpolation reads this stream instead of opening fileName, and does not close
     * it.
     */
    public RandomAccessFile memfs = null;
    /**
     * Offsets subtracted from node values, indexed by (node number - 1) % 100; they stay all zero
     * unless the trailer flag is 1.
     */
    private double[] delta = new double[100];
    /**
     * Slot 0 of nc and ff is never used; loadArrays fills slots 1 to 16.
     */
    protected long[] nc = new long[17];
    protected double[] ff = new double[17];
    private double B;
    /**
     * loadArrays rewrites L in place, adding or subtracting 360, so the stored longitude can
     * differ from the one passed to the constructor.
     */
    private double L;
    private String fileName;

    public Interpolation_1D(double cphi, double cla, String cfileName) {
        this.B = cphi;
        this.L = cla;
        this.fileName = cfileName;
    }

    public final double getShift_value1() {
        return shift_value1;
    }

    /**
     * Returns -1 if the header cannot be read or the point is too close to the grid edge; on 0, nc
     * holds 16 one-based node numbers and ff holds the matching weights.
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
        } catch (Exception e) {
            return -1;
        }

        // Wraps L into 0..360 by a single step of 360, so for example -10 becomes 350.
        if (this.L < 0)
            this.L += 360;
        else if (this.L > 360)
            this.L -= 360;

        // A grid starting west of 0 is moved by 360; with minE -10 and maxE 30 it becomes
        // 350..390, and L = 5 becomes 365 so it falls inside.
        if (minE < 0) {
            minE += 360;
            maxE += 360;
            if (this.L < minE)
                this.L += 360;
        }

        // Columns per row; the 0.05 guards the truncation against rounding, e.g. (10 - 0) / 0.5 +
        // 1.05 = 21.05 gives 21.
        nrjx = (long) ((maxE - minE) / stepE + 1 + 0.05);

        // The point must lie more than one step inside every edge so that the 4x4 window, one node
        // before and two after the cell, stays within the grid.
        if (this.L <= minE + stepE || this.L >= maxE - stepE || this.B <= minN + stepN || this.B >= maxN - stepN)
            return -1;

        nodcolx = Math.abs((long) ((this.L - minE) / stepE));
        nodliny = Math.abs((long) ((this.B - minN) / stepN));
        xk = minE + (nodcolx * stepE);
        yk = minN + (nodliny * stepN);

        // Fractional position inside the cell, 0..1; e.g. L = 3.3, minE = 0, stepE = 0.5 gives
        // column 6 and xk = 0.6.
        xk = (this.L - xk) / stepE;
        yk = (this.B - yk) / stepN;

        // Slot 1 + i + 4j holds xk^i * yk^j for i and j from 0 to 3.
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

        // One-based node numbers, row by row, for rows nodliny-1..nodliny+2; the point's own cell
        // is bounded by nodes 6, 7, 10 and 11.
        this.nc[1] = ((nodliny - 1) * nrjx) + nodcolx;
        this.nc[2] = ((nodliny - 1) * nrjx) + nodcolx + 1;
        this.nc[3] = ((nodliny - 1) * nrjx) + nodcolx + 2;
        this.nc[4] = ((nodliny - 1) * nrjx) + nodcolx + 3;
        this.nc[5] = ((nodliny) * nrjx) + nodcolx;
        this.nc[6] = ((nodliny) * nrjx) + nodcolx + 1;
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


    /**
     * Returns -1 when the file is missing, reading fails, the point is out of range, or a node
     * carries the no-data marker. It also returns -1 when loadArrays fails, and then shift_value1
     * is left unchanged.
     */
    public final int doInterpolation() {

        try {
            BSplineInterpolation bsi;
            RandomAccessFile fs;
            double[] az = new double[17];
            double password;
            double indicator;

            int outside = 0;


            if (memfs != null)
                fs = this.memfs;
            else {
                if (!new File(fileName).exists())
                    return -1;
                fs = new RandomAccessFile(new File(fileName), "r");
            }
            try {
                // The last two doubles of the file are the seed and a flag telling whether node values are offset
                fs.seek(fs.length() - 16);
                password = ZHDBINHead.myReadDouble(fs);
                indicator = ZHDBINHead.myReadDouble(fs);

                // The trailer seed feeds rand before the offsets are drawn, so each call
                // regenerates the same offsets for the same file.
                rand.r = password;
                delta = new double[100];
                if (indicator == 1) {
                    for (int i = 0; i < 100; i++) {
                        delta[i] = rand.NextInt(99999);
                    }
                }
                if (loadArrays(fs) != 0)
                    return -1;
                double value;
                for (int ii = 1; ii <= 16; ii++) {
                    // Skips the six header doubles; node n is the n-th double after them.
                    fs.seek(((this.nc[ii] - 1) * 8) + 6 * 8);
                    value = ZHDBINHead.myReadDouble(fs) - this.delta[(int) ((this.nc[ii] - 1) % 100)];
                    // A node value that rounds to 999, or equals -999.999, marks missing data, and
                    // any such node fails the whole call.
                    if (Math.round(value) == 999 || value == -999.999) {
                        outside = -1;
                    }
                    az[ii] = value;
                }
                if (outside == 0) {
                    bsi = new BSplineInterpolation();
                    bsi.doBSInterpolation(this.ff, az);
                    shift_value1 = bsi.getShift_value();
                } else
                    return -1;
            } catch (Exception e) {
                return -1;
            } finally {
                // Only a stream opened here is closed; a memfs passed in from outside stays open
                // for reuse.
                if (fs != this.memfs)
                    fs.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }


    /**
     * Nearest-corner lookup: returns whichever of nodes 6, 7, 10 or 11 lies closest, using 0.5 on
     * each fraction as the split.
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
     * Bilinear value over the four cell corners; e.g. with x = 0.6 and y = 0 it gives f1 + 0.6 *
     * (f2 - f1).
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
