/*
 * Interpolates one value from a 4 by 4 block of grid values. doBSInterpolation first builds node
 * values and difference estimates from the block, turns them into 16 polynomial coefficients
 * written back into the same array, then sums them weighted by the caller's basis values;
 * getShift_value returns the last result.
 */
package ZHD.Coordlib.Grid;

import java.io.Serializable;

/**
 功能：B样条差值计算
 */
public class BSplineInterpolation implements Serializable
{
    /**
     * Holds the result of the most recent doBSInterpolation call and is 0 before the first call.
     */
    private double shift_value;

    public final double getShift_value()
    {
        return shift_value;
    }

    /**
     * Both arrays are used at indices 1 to 16 and need at least 17 elements; cf is overwritten
     * with the coefficients, so the caller's grid values are lost after the call.
     */
    public final void doBSInterpolation(double[] ff, double[] cf)
    {
        // A uses indices 1 to 16: the four inner values, three point difference estimates along
        // each axis at those nodes, and cross differences; index 0 is unused.
        double[] A = new double[17];
        A[1] = cf[6];
        A[2] = cf[7];
        A[3] = cf[10];
        A[4] = cf[11];
        // Difference estimates use only values inside the block, so the 16 inputs must all be
        // filled before the call.
        A[5] = (-cf[8] + 4 * cf[7] - 3 * cf[6]) / 2;
        A[6] = (3 * cf[7] - 4 * cf[6] + cf[5]) / 2;
        A[7] = (-cf[12] + 4 * cf[11] - 3 * cf[10]) / 2;
        A[8] = (3 * cf[11] - 4 * cf[10] + cf[9]) / 2;
        A[9] = (-cf[14] + 4 * cf[10] - 3 * cf[6]) / 2;
        A[10] = (-cf[15] + 4 * cf[11] - 3 * cf[7]) / 2;
        A[11] = (3 * cf[10] - 4 * cf[6] + cf[2]) / 2;
        A[12] = (3 * cf[11] - 4 * cf[7] + cf[3]) / 2;
        A[13] = (cf[1] + cf[11] - (cf[3] + cf[9])) / 4;
        A[14] = (cf[2] + cf[12] - (cf[4] + cf[10])) / 4;
        A[15] = (cf[5] + cf[15] - (cf[7] + cf[13])) / 4;
        A[16] = (cf[6] + cf[16] - (cf[8] + cf[14])) / 4;

        // Example: if all 16 inputs equal c, every difference in A is 0 and every line below
        // cancels to 0 except cf[1] = c, so the result is c times ff[1].
        cf[1] = A[1];
        cf[2] = A[5];
        cf[3] = (-3) * A[1] + 3 * A[2] - 2 * A[5] - A[6];
        cf[4] = 2 * A[1] - 2 * A[2] + A[5] + A[6];
        cf[5] = A[9];
        cf[6] = A[13];
        cf[7] = (-3) * A[9] + 3 * A[10] - 2 * A[13] - A[14];
        cf[8] = 2 * A[9] - 2 * A[10] + A[13] + A[14];
        cf[9] = (-3) * A[1] + 3 * A[3] - 2 * A[9] - A[11];
        cf[10] = (-3) * A[5] + 3 * A[7] - 2 * A[13] - A[15];
        cf[11] = 9 * A[1] - 9 * A[2] - 9 * A[3] + 9 * A[4] + 6 * A[5] + 3 * A[6] - 6 * A[7] - 3 * A[8] + 6 * A[9] -
                6 * A[10] + 3 * A[11] - 3 * A[12] + 4 * A[13] + 2 * A[14] + 2 * A[15] + A[16];
        cf[12] = (-6) * A[1] + 6 * A[2] + 6 * A[3] - 6 * A[4] - 3 * A[5] - 3 * A[6] + 3 * A[7] + 3 * A[8] - 4 * A[9] +
                4 * A[10] - 2 * A[11] + 2 * A[12] - 2 * A[13] - 2 * A[14] - A[15] - A[16];
        cf[13] = 2 * A[1] - 2 * A[3] + A[9] + A[11];
        cf[14] = 2 * A[5] - 2 * A[7] + A[13] + A[15];
        cf[15] = (-6) * A[1] + 6 * A[2] + 6 * A[3] - 6 * A[4] - 4 * A[5] - 2 * A[6] + 4 * A[7] + 2 * A[8] - 3 * A[9] +
                3 * A[10] - 3 * A[11] + 3 * A[12] - 2 * A[13] - A[14] - 2 * A[15] - A[16];
        cf[16] = 4 * A[1] - 4 * A[2] - 4 * A[3] + 4 * A[4] + 2 * A[5] + 2 * A[6] - 2 * A[7] - 2 * A[8] + 2 * A[9] -
                2 * A[10] + 2 * A[11] - 2 * A[12] + A[13] + A[14] + A[15] + A[16];

        // 插值结果为系数与基函数值的加权和
        shift_value = 0;
        // Starts at 1 because index 0 is unused. It sums the 16 coefficients, each weighted by ff.
        for (int ii = 1; ii < A.length; ii++)
        {
            // The coefficients read here are the rewritten cf values, not the original grid
            // values.
            shift_value = shift_value + cf[ii] * ff[ii];
        }
    }
}
