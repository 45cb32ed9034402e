/*
 * Interpolates correction values at a point from a grid file described by a ZHDBINHead:
 * GridFixHeight returns one value, and GridFixXY writes two shift components into RefObject
 * outputs. Both choose a method from Header.getModel(). Model 4 hands the point and file path to
 * Interpolation_1D or Interpolation_2D. Models 1, 2 and 3 check the point against the grid bounds
 * and call Bilinear, Biquadratic or Bispline, which find nodes from GLAMN, GLOMN, DLA and DLO,
 * read a window of values with Header.GetValueAt through their own RandomAccessFile, and
 * interpolate. Bispline relies on the 1-based spline helpers and Biquadratic on qfit.
 */
package ZHD.Coordlib.Grid;

import com.zhd.core.data.RefObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

/**
 * Has only static methods and no fields, so calls share no state; each model 1 to 3 routine opens
 * its own reader on Header.FilePath and closes it before returning.
 */
public class Grid implements Serializable {



    /**
     * dB and dL are treated as radians and turned into degrees. The result is 0.0 for NaN input, a
     * point outside the grid bounds, a model outside 1 to 4, a failed model 4 interpolation, or a
     * NaN from the chosen routine. A 999 from Bispline is returned as is.
     */
    public static double GridFixHeight(ZHDBINHead Header, double dB, double dL) {
        double dFixHeight = 0.0;

        if (Double.isNaN(dB))
            return 0.0;
        if (Double.isNaN(dL))
            return 0.0;

        if (Header.getModel() == 4) {
            // Interpolation_1D takes latitude then longitude in degrees plus the file path; this
            // branch skips the longitude wrap and bounds check below.
            Interpolation_1D oDataPoint = new Interpolation_1D(dB / Math.PI * 180.0, dL / Math.PI * 180.0, Header.FilePath);
            DataInputStream dis;
            if (Header.buffer != null && Header.buffer.length > 0)
                dis = new DataInputStream(new ByteArrayInputStream(Header.buffer));

            // Only a return code of 0 counts as success; any other code leaves the result at 0.0.
            if ((oDataPoint.doInterpolation()) == 0) {
                dFixHeight = oDataPoint.getShift_value1();
            }

        } else {

            double dLA = dB * 180 / Math.PI;
            double dLO = dL * 180 / Math.PI;

            // Negative longitudes are moved into the 0 to 360 range before the bounds check, e.g.
            // -10 becomes 350.
            if (dLO < 0) dLO = dLO + 360;

            // A point outside the grid returns 0.0, the same value a zero correction would give.
            if (dLA > Header.getGLAMX() || dLA < Header.getGLAMN() || dLO > Header.getGLOMX() || dLO < Header.getGLOMN())
                return 0.0;

            // Every routine is asked for dimention 1, col 1; a model other than 1 to 3 leaves
            // dFixHeight at 0.0.
            switch (Header.getModel()) {
                case 1:
                    dFixHeight = Bilinear(Header, dLA, dLO, 1, 1);
                    break;
                case 2:
                    dFixHeight = Biquadratic(Header, dLA, dLO, 1, 1);
                    break;
                case 3:
                    dFixHeight = Bispline(Header, dLA, dLO, 1, 1);
                    break;
            }
            // The routines return NaN on an I/O error, and that is reported as 0.0 like a miss.
            if (Double.isNaN(dFixHeight)) dFixHeight = 0.0;
        }

        return dFixHeight;
    }


    /**
     * Returns 0 on success and -1 on failure, both as doubles, with the shifts written into
     * DeshiftY and DeshiftX. Unlike GridFixHeight, dB and dL are used without unit conversion or
     * longitude wrapping, so they must already be in the units of the grid bounds.
     */
    public static double GridFixXY(ZHDBINHead Header, double dB, double dL, RefObject<Double> DeshiftX, RefObject<Double> DeshiftY) {
        // status only mirrors the returned code; -(status = 1) sets it to 1 and returns -1.
        double status;
        if (Double.isNaN(dB))
            return -(status = 1);
        if (Double.isNaN(dL))
            return -(status = 1);

        double dLA = dB;
        double dLO = dL;

        if (Header.getModel() == 4) {
            // Interpolation_2D takes longitude first, then latitude; its north shift goes to
            // DeshiftY and its east shift to DeshiftX.
            Interpolation_2D oDataPoint = new Interpolation_2D(dLO, dLA, Header.FilePath);

            if (oDataPoint.doInterpolation() == 0)
            {
                DeshiftY.argvalue = oDataPoint.getShift_value_N();
                DeshiftX.argvalue = oDataPoint.getShift_value_E();
                return status = 0;
            }
            else return -(status = 1);
        } else {

            // A point outside the grid fails with -1 and leaves both outputs untouched.
            if (dLA > Header.getGLAMX() || dLA < Header.getGLAMN() || dLO > Header.getGLOMX() || dLO < Header.getGLOMN())
                return -(status = 1);


            // dimention 2 is requested, with col 1 feeding DeshiftY and col 2 feeding DeshiftX.
            // Each component is a separate call that reopens the file. A model outside 1 to 3
            // writes neither output.
            switch (Header.getModel()) {
                case 1:
                    DeshiftY.argvalue = (double) Bilinear(Header, dLA, dLO, 2, 1);
                    DeshiftX.argvalue = (double) Bilinear(Header, dLA, dLO, 2, 2);
                    break;
                case 2:
                    DeshiftY.argvalue = (double) Biquadratic(Header, dLA, dLO, 2, 1);
                    DeshiftX.argvalue = (double) Biquadratic(Header, dLA, dLO, 2, 2);
                    break;
                case 3:
                    DeshiftY.argvalue = (double) Bispline(Header, dLA, dLO, 2, 1);
                    DeshiftX.argvalue = (double) Bispline(Header, dLA, dLO, 2, 2);
                    break;
            }
            // Double.equals compares bit patterns, so unlike == it treats NaN as equal to NaN and
            // catches the NaN returned on I/O failure. A 999 from Bispline passes this check and
            // counts as success.
            if (Double.valueOf(Double.NaN).equals(DeshiftX.argvalue) || Double.valueOf(Double.NaN).equals(DeshiftY.argvalue))
                return -(status = 1);
            status = 0;
        }
        return status;
    }


    /**
     * Bilinear interpolation over the cell whose lower-left node lies at or below the point;
     * returns NaN on an I/O error.
     */
    private static float Bilinear(ZHDBINHead Header, double dB, double dL, int dimention, int col) {
        int nCentRow, nCentCol;
        double dCentLat, dCentLon;
        float f1, f2, f3, f4;
        RandomAccessFile bReader = null;
        try {
            // Rounds to the nearest node, then steps back one when the point lies below it, which
            // gives the lower-left corner. E.g. GLAMN 20, DLA 0.5, dB 21.3: 1.3 / 0.5 + 0.5 = 3.1
            // gives row 3 at 21.5, which is above 21.3, so row 2 at 21.0 is used.
            nCentRow = (int) ((dB - Header.getGLAMN()) / Header.getDLA() + 0.5);
            nCentCol = (int) ((dL - Header.getGLOMN()) / Header.getDLO() + 0.5);

            dCentLat = Header.getGLAMN() + nCentRow * Header.getDLA();
            dCentLon = Header.getGLOMN() + nCentCol * Header.getDLO();

            if (dB - dCentLat < 0) nCentRow--;
            if (dL - dCentLon < 0) nCentCol--;

            // A point on the last row or column would need row + 1 beyond the grid, so the cell
            // one step back is used and the weights reach 1 at its far edge.
            if (nCentRow == Header.getNLA() - 1) nCentRow--;
            if (nCentCol == Header.getNLO() - 1) nCentCol--;

            bReader = new RandomAccessFile(Header.FilePath, "r");
            try {


                // Rows index latitude and columns longitude: f1 is the lower-left node, f2 the
                // next column, f3 the next row and f4 the diagonal.
                f1 = Header.GetValueAt(bReader, nCentRow, nCentCol, dimention, col);
                f2 = Header.GetValueAt(bReader, nCentRow, nCentCol + 1, dimention, col);
                f3 = Header.GetValueAt(bReader, nCentRow + 1, nCentCol, dimention, col);
                f4 = Header.GetValueAt(bReader, nCentRow + 1, nCentCol + 1, dimention, col);


            } finally {
                bReader.close();
            }

            double xx, yy;
            xx = dB - (Header.getGLAMN() + nCentRow * Header.getDLA());
            yy = dL - (Header.getGLOMN() + nCentCol * Header.getDLO());

            // xx and yy are offsets from the lower-left node. At xx = yy = 0 the result is f1, at
            // xx = DLA with yy = 0 it is f3, and at both full spacings the terms sum to f4.
            return (float) (f1 + (f2 - f1) * yy / Header.getDLO() + (f3 - f1) * xx / Header.getDLA() + (f1 - f2 - f3 + f4) * xx * yy
                    / (Header.getDLA() * Header.getDLO()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, which has already been printed. Callers treat the NaN
        // as failure.
        return Float.NaN;
    }

    /**
     * Quadratic fit over the 3x3 nodes around the node nearest the point. qfit first fits each of
     * the three rows along longitude, then fits those three results along latitude. Returns NaN on
     * an I/O error.
     */
    private static float Biquadratic(ZHDBINHead Header, double dB, double dL, int dimention, int col) {
        int nCentRow, nCentCol;
        double dCentLat, dCentLon, xx, yy;
        float f1, f2, f3, f4, f5, f6, f7, f8, f9;
        float dFix;
        RandomAccessFile bReader = null;
        try {
            // Adding 0.5 before truncation rounds to the nearest node for points at or above GLAMN
            // and GLOMN.
            nCentRow = (int) ((dB - Header.getGLAMN()) / Header.getDLA() + 0.5);
            nCentCol = (int) ((dL - Header.getGLOMN()) / Header.getDLO() + 0.5);

            dCentLat = Header.getGLAMN() + nCentRow * Header.getDLA();
            dCentLon = Header.getGLOMN() + nCentCol * Header.getDLO();

            // The nearest node is moved one step inward on each axis so its 3x3 window stays
            // within rows 0 to NLA - 1 and columns 0 to NLO - 1.
            if (nCentRow == 0) nCentRow++;
            if (nCentRow == Header.getNLA() - 1) nCentRow--;
            if (nCentCol == 0) nCentCol++;
            if (nCentCol == Header.getNLO() - 1) nCentCol--;

            bReader = new RandomAccessFile(Header.FilePath, "r");
            try {



                f1 = Header.GetValueAt(bReader, nCentRow - 1, nCentCol - 1, dimention, col);
                f2 = Header.GetValueAt(bReader, nCentRow - 1, nCentCol, dimention, col);
                f3 = Header.GetValueAt(bReader, nCentRow - 1, nCentCol + 1, dimention, col);

                f4 = Header.GetValueAt(bReader, nCentRow, nCentCol - 1, dimention, col);
                f5 = Header.GetValueAt(bReader, nCentRow, nCentCol, dimention, col);
                f6 = Header.GetValueAt(bReader, nCentRow, nCentCol + 1, dimention, col);

                f7 = Header.GetValueAt(bReader, nCentRow + 1, nCentCol - 1, dimention, col);
                f8 = Header.GetValueAt(bReader, nCentRow + 1, nCentCol, dimention, col);
                f9 = Header.GetValueAt(bReader, nCentRow + 1, nCentCol + 1, dimention, col);
            } finally {
                bReader.close();
            }


            // xx and yy count spacings from the window's first column and row. For an interior
            // point they lie between about 0.5 and 1.5; after edge clamping they can reach 0 or 2.
            xx = (dL - (Header.getGLOMN() + (nCentCol - 1) * Header.getDLO())) / Header.getDLO();
            yy = (dB - (Header.getGLAMN() + (nCentRow - 1) * Header.getDLA())) / Header.getDLA();
            float fx1, fx2, fx3;
            // Each fx is one row's value at the point's longitude, taken from the lower, middle
            // and upper rows in that order.
            fx1 = qfit(xx, f1, f2, f3);
            fx2 = qfit(xx, f4, f5, f6);
            fx3 = qfit(xx, f7, f8, f9);
            return qfit(yy, fx1, fx2, fx3);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Float.NaN;
    }

    /**
     * Bicubic spline over a 5x5 window, falling back to a 3x3 spline when the 5x5 window holds a
     * 999 value; returns 999 when no usable 3x3 window is found and NaN on an I/O error.
     */
    private static float Bispline(ZHDBINHead Header, double dB, double dL, int dimention, int col) {
        int nCentRow, nCentCol, nOldRow, nOldCol;
        double dCentLat, dCentLon;
        boolean bFive = true, bHit;
        float dFixH = 0;
        RandomAccessFile bReader = null;
        try {
            // Rounds to the nearest node, the same way Bilinear and Biquadratic do.
            nCentRow = (int) ((dB - Header.getGLAMN()) / Header.getDLA() + 0.5);
            nCentCol = (int) ((dL - Header.getGLOMN()) / Header.getDLO() + 0.5);

            dCentLat = Header.getGLAMN() + nCentRow * Header.getDLA();
            dCentLon = Header.getGLOMN() + nCentCol * Header.getDLO();

            // The unclamped node is kept so the 3x3 fallback can clamp it again by only one step.
            nOldRow = nCentRow;
            nOldCol = nCentCol;

            // The chained checks keep the centre within 2 to NLA - 3 so the 5x5 window fits: 0
            // moves to 1 and then on to 2, and NLA - 1 moves to NLA - 2 and then to NLA - 3.
            // Columns below are handled the same way.
            if (nCentRow == 0) nCentRow++;
            if (nCentRow == 1) nCentRow++;
            if (nCentRow == Header.getNLA() - 1) nCentRow--;
            if (nCentRow == Header.getNLA() - 2) nCentRow--;

            if (nCentCol == 0) nCentCol++;
            if (nCentCol == 1) nCentCol++;
            if (nCentCol == Header.getNLO() - 1) nCentCol--;
            if (nCentCol == Header.getNLO() - 2) nCentCol--;

            float dTempVal;
            bReader = new RandomAccessFile(Header.FilePath, "r");
            try {
                // 999 marks a missing grid value; any gap in the 5x5 window falls back to a 3x3 fit
                for (int i = 1; i < 6; i++)
                    for (int j = 1; j < 6; j++) {
                        // i and j run from 1 to 5, so the offsets i - 3 and j - 3 span -2 to 2
                        // around the centre.
                        int nTempCentRow = nCentRow + i - 3;
                        int nTempCentCol = nCentCol + j - 3;

                        dTempVal = Header.GetValueAt(bReader, nTempCentRow, nTempCentCol, dimention, col);

                        if (Math.abs(dTempVal - 999) < 0.001) {
                            bFive = false;
                            // break leaves only the inner loop; later rows are still read, but
                            // bFive stays false.
                            break;
                        }
                    }

                float[] x1a, x2a;
                int m, n;
                float[][] ya, y2a;
                if (bFive) {
                    m = 5;
                    n = 5;
                    // Sized 6 and filled from index 1 because the spline helpers index from 1;
                    // slot 0 stays unused.
                    x1a = new float[6];
                    x2a = new float[6];
                    ya = new float[6][6];
                    y2a = new float[6][6];
                    for (int i = 1; i < 6; i++) {
                        // x1a holds node latitudes and x2a node longitudes, increasing when DLA
                        // and DLO are positive, which the bisection in splint needs.
                        x1a[i] = (float) (Header.getGLAMN() + (nCentRow + i - 3) * Header.getDLA());
                        x2a[i] = (float) (Header.getGLOMN() + (nCentCol + i - 3) * Header.getDLO());
                    }

                    for (int i = 1; i < 6; i++)
                        for (int j = 1; j < 6; j++) {
                            float dFix = Header.GetValueAt(bReader, nCentRow + i - 3, nCentCol + j - 3, dimention, col);
                            ya[i][j] = dFix;
                        }
                    // splie2 fits a natural spline along longitude in each row and stores second
                    // derivatives in y2a; splin2 evaluates the rows at dL, then fits across
                    // latitude at dB.
                    splie2(x1a, x2a, ya, m, n, y2a);
                    RefObject<Float> refFixH = new RefObject<>(dFixH);
                    splin2(x1a, x2a, ya, y2a, m, n, (float) dB, (float) dL, refFixH);
                    dFixH = refFixH.argvalue;
                } else {
                    // Fallback path: recentres on the nearest node, clamped only one step inward
                    // so a 3x3 window fits.
                    nCentRow = nOldRow;
                    nCentCol = nOldCol;
                    if (nCentRow == 0) nCentRow++;
                    if (nCentRow == Header.getNLA() - 1) nCentRow--;
                    if (nCentCol == 0) nCentCol++;
                    if (nCentCol == Header.getNLO() - 1) nCentCol--;
                    bHit = false;
                    for (int i = 1; i < 4; i++)
                        for (int j = 1; j < 4; j++) {
                            int nTempCentRow = nCentRow + i - 2;
                            int nTempCentCol = nCentCol + j - 2;
                            dTempVal = Header.GetValueAt(bReader, nTempCentRow, nTempCentCol, dimention, col);
                            if (Math.abs(dTempVal - 999) < 0.001) bHit = true;
                        }
                    if (bHit) {
                        // When the window has a gap and the centre node's value is zero, the
                        // method gives up at once with 999.
                        if (Math.abs(Header.GetValueAt(bReader, nCentRow, nCentCol, dimention, col)) < 0.001)
                            return 999;

                        // look for a neighbouring centre whose whole 3x3 window is valid
                        int[] nGoodRow, nGoodCol;
                        int nGoodCount = 0;
                        nGoodRow = new int[9];
                        nGoodCol = new int[9];
                        // Each of the nine nodes around the centre is tried as a new centre. It
                        // qualifies only if its whole 3x3 window lies inside the grid, holds no
                        // 999, and the node is within one spacing of the point on both axes. At
                        // most nine are kept.
                        for (int i = 1; i < 4; i++) {
                            for (int j = 1; j < 4; j++) {
                                int nTempCentRow = nCentRow + i - 2;
                                int nTempCentCol = nCentCol + j - 2;
                                bHit = false;

                                for (int ii = 1; ii < 4; ii++)
                                    for (int jj = 1; jj < 4; jj++) {
                                        int nTempTempCentRow = nTempCentRow + ii - 2;
                                        int nTempTempCentCol = nTempCentCol + jj - 2;
                                        // Out-of-grid neighbours mark the candidate unusable
                                        // without a read, so GetValueAt is only called inside the
                                        // grid.
                                        if ((nTempTempCentRow < 0) || (nTempTempCentRow > (Header.getNLA() - 1))
                                                || (nTempTempCentCol < 0) || (nTempTempCentCol > (Header.getNLO() - 1))) {
                                            bHit = true;
                                            continue;
                                        }
                                        dTempVal = Header.GetValueAt(bReader, nTempTempCentRow, nTempTempCentCol, dimention, col);
                                        if (Math.abs(dTempVal - 999) < 0.001) bHit = true;
                                    }
                                if (!bHit) {
                                    double dTempLat = Header.getGLAMN() + nTempCentRow * Header.getDLA();
                                    double dTempLon = Header.getGLOMN() + nTempCentCol * Header.getDLO();
                                    if ((Math.abs(dB - dTempLat)) <= Header.getDLA() && (Math.abs(dL - dTempLon) <= Header.getDLO())) {
                                        nGoodRow[nGoodCount] = nTempCentRow;
                                        nGoodCol[nGoodCount] = nTempCentCol;
                                        nGoodCount++;
                                    }
                                }
                            }
                        }

                        if (nGoodCount > 0) {
                            double dSD;
                            int nBest;
                            // Starts from DLA squared plus DLO squared, the largest squared
                            // distance a qualifying node can have, and keeps only a strictly
                            // closer node. Since nBest starts at 0, the first candidate wins ties.
                            // E.g. with DLA = DLO = 1, candidates at 0.5 and 0.2 pick the second.
                            dSD = Math.pow(Header.getDLA(), 2) + Math.pow(Header.getDLO(), 2);
                            nBest = 0;
                            for (int i = 0; i < (nGoodCount); i++) {
                                double dX = Header.getGLAMN() + (nGoodRow[i]) * Header.getDLA() - dB;
                                double dY = Header.getGLOMN() + (nGoodCol[i]) * Header.getDLO() - dL;
                                double dS = Math.pow(dX, 2) + Math.pow(dY, 2);
                                if (dS < dSD) {
                                    dSD = dS;
                                    nBest = i;
                                }
                            }
                            nCentRow = nGoodRow[nBest];
                            nCentCol = nGoodCol[nBest];
                        } else {
                            return 999;
                        }
                    }
                    // Reached either with a gap-free 3x3 window at the clamped centre or with the
                    // best candidate found above.
                    m = 3;
                    n = 3;
                    x1a = new float[4];
                    x2a = new float[4];
                    ya = new float[4][4];
                    y2a = new float[4][4];

                    for (int i = 1; i < 4; i++) {
                        x1a[i] = (float) (Header.getGLAMN() + (nCentRow + i - 2) * Header.getDLA());
                        x2a[i] = (float) (Header.getGLOMN() + (nCentCol + i - 2) * Header.getDLO());
                    }
                    for (int i = 1; i < 4; i++)
                        for (int j = 1; j < 4; j++) {
                            double dFix2 = Header.GetValueAt(bReader, nCentRow + i - 2, nCentCol + j - 2, dimention, col);
                            ya[i][j] = (float) dFix2;
                        }
                    splie2(x1a, x2a, ya, m, n, y2a);
                    RefObject<Float> refFixH = new RefObject<>(dFixH);
                    splin2(x1a, x2a, ya, y2a, m, n, (float) dB, (float) dL, refFixH);
                    dFixH = refFixH.argvalue;
                }
            } finally {
                // Runs on every exit from the inner block, including the early 999 returns.
                bReader.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error gives NaN, which both public methods treat as failure.
            dFixH = Float.NaN;
        }
        return dFixH;
    }


    /**
     * Newton forward-difference quadratic through (0, f0), (1, f1) and (2, f2), with x counted in
     * spacings. E.g. f = 1, 3, 7 gives df0 = 2 and d2f0 = 2, so x = 1.5 yields 1 + 3 + 0.75 =
     * 4.75.
     */
    private static float qfit(double x, float f0, float f1, float f2) {
        double df0 = f1 - f0;
        double df1 = f2 - f1;
        double d2f0 = (df1 - df0);

        return (float) (f0 + x * df0 + 0.5 * x * (x - 1) * d2f0);
    }

    /**
     * Computes second derivatives y2[1..n] of the cubic spline through 1-based x and y, so y2
     * needs n + 1 slots and the x values must be distinct. A boundary slope above 0.99e30 sets a
     * zero second derivative at that end, and every caller passes 1e30 for both ends. Forward
     * elimination of the tridiagonal system fills u and y2, and the last loop back-substitutes.
     */
    private static void spline(float[] x, float[] y, int n, double yp1, double ypn, float[] y2) {
        int i, k;
        float p, qn, sig, un;
        float[] u;
        u = new float[n];
        if (yp1 > 0.99e30) {
            y2[1] = 0.0f;
            u[1] = 0.0f;
        } else {
            y2[1] = -0.5f;
            u[1] = (float) ((3.0 / (x[2] - x[1])) * ((y[2] - y[1]) / (x[2] - x[1]) - yp1));
        }
        for (i = 2; i <= n - 1; i++) {
            sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            p = (float) (sig * y2[i - 1] + 2.0);
            y2[i] = (float) ((sig - 1.0) / p);
            u[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (float) ((6.0 * u[i] / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p);
        }
        if (ypn > 0.99e30) {
            un = 0.0f;
            qn = 0.0f;
        } else {
            qn = 0.5f;
            un = (float) ((3.0 / (x[n] - x[n - 1])) * (ypn - (y[n] - y[n - 1]) / (x[n] - x[n - 1])));
        }
        // At a natural end, qn and un are 0, so y2[n] becomes 0.
        y2[n] = (float) ((un - qn * u[n - 1]) / (qn * y2[n - 1] + 1.0));
        for (k = n - 1; k >= 1; k--) {
            y2[k] = y2[k] * y2[k + 1] + u[k];
        }
    }

    /**
     * Bisection narrows klo and khi until they are adjacent nodes bracketing x, assuming xa rises
     * with index. A point beyond either end uses the end interval and extrapolates that cubic.
     */
    private static void splint(float[] xa, float[] ya, float[] y2a, int n, float x, RefObject<Float> y) {
        int k, khi, klo;
        float a, b, h;
        klo = 1;
        khi = n;
        while (khi - klo > 1) {
            k = (khi + klo) >> 1;
            if (xa[k] > x) khi = k;
            else klo = k;
        }

        h = (xa[khi] - xa[klo]);
        a = (xa[khi] - x) / h;
        b = (x - xa[klo]) / h;
        // a and b are the linear weights of the two nodes and sum to 1; the cubic terms add
        // curvature from the second derivatives. E.g. at the midpoint, a = b = 0.5 and each cubic
        // coefficient is 0.125 - 0.5 = -0.375.
        y.argvalue = (float) (a * ya[klo] + b * ya[khi] + ((a * a * a - a) * y2a[klo] + (b * b * b - b) * y2a[khi]) * (h * h) / 6.0);

    }

    /**
     * For each of the m rows, copies the row into scratch arrays, fits a natural spline along x2a
     * over n points and writes the second derivatives back into y2a. The scratch arrays hold m + 1
     * entries per row, which matches the row length because every caller passes m equal to n.
     */
    private static void splie2(float[] x1a, float[] x2a, float[][] ya, int m, int n, float[][] y2a) {
        float[] tya, ty2a;
        tya = new float[m + 1];
        ty2a = new float[m + 1];
        for (int j = 1; j <= m; j++) {
            for (int i = 0; i < m + 1; i++) {
                tya[i] = ya[j][i];
                ty2a[i] = y2a[j][i];
            }
            spline(x2a, tya, n, 1e30, 1e30, ty2a);
            for (int i = 0; i < m + 1; i++) {
                y2a[j][i] = ty2a[i];
            }
        }
    }

    /**
     * Evaluates each row's spline at x2 into yytmp[1..m], then fits a natural spline through those
     * values along x1a and evaluates it at x1 into y. Bispline passes latitude as x1 and longitude
     * as x2.
     */
    private static void splin2(float[] x1a, float[] x2a, float[][] ya, float[][] y2a, int m, int n, float x1, float x2, RefObject<Float> y) {
        float[] ytmp, yytmp, tya, ty2a;

        ytmp = new float[m + 1];
        yytmp = new float[m + 1];
        tya = new float[m + 1];
        ty2a = new float[m + 1];

        for (int j = 1; j <= m; j++) {
            for (int i = 0; i < m + 1; i++) {
                tya[i] = ya[j][i];
                ty2a[i] = y2a[j][i];
            }
            RefObject<Float> yy = new RefObject<>(yytmp[j]);
            splint(x2a, tya, ty2a, n, x2, yy);
            yytmp[j] = yy.argvalue;
            for (int i = 0; i < m + 1; i++) {
                ya[j][i] = tya[i];
                y2a[j][i] = ty2a[i];
            }

        }
        // spline overwrites ytmp slots 1 to m, so its fresh zero contents do not matter.
        spline(x1a, yytmp, m, 1e30, 1e30, ytmp);
        splint(x1a, yytmp, ytmp, m, x1, y);

    }
}
