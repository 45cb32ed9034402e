package com.tj.cn.commonutils.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

/**
 * DropModel calibration solves the GNSS-to-pile offset at a known pile (Param); guidance then
 * places the pile from each fix with it (An2Bn, MouldComponent).
 */
public class SINSTest {

    @Test
    public void offsetSolvedAtAPilePlacesThatPileAgain() {
        double[] an = {500123.4, 3400567.8, 12.5};
        double[] bn = {500125.1, 3400566.2, 10.9};
        double[] rotate = {2.5, -1.5, 137};
        double[] param = SINS.Param(an, bn, rotate);
        assertArrayEquals(bn, SINS.An2Bn(an, param, rotate), 1e-6);
    }

    @Test
    public void offsetTurnsWithTheHeading() {
        double[] an = {100, 200, 10};
        double[] offset = {1, 0, -2};
        assertArrayEquals(new double[]{101, 200, 8}, SINS.An2Bn(an, offset, new double[]{0, 0, 0}), 1e-9);
        assertArrayEquals(new double[]{100, 199, 8}, SINS.An2Bn(an, offset, new double[]{0, 0, 90}), 1e-9);
    }
}
