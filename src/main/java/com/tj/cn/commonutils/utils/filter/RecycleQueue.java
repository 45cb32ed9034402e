package com.tj.cn.commonutils.utils.filter;

/**
 * 循环队列滤波: the mean of the last len values. A value further than diff from that mean is a
 * new level, so the queue starts again from it.
 */
public class RecycleQueue {
    private final double[] values;
    private final double diff;
    private int count;
    private int next;

    public RecycleQueue(int len, int diff) {
        this.values = new double[len];
        this.diff = diff;
    }

    public synchronized double autoFilter(double value) {
        if (count > 0 && Math.abs(value - mean()) > diff) {
            count = 0;
        }
        values[next] = value;
        next = (next + 1) % values.length;
        if (count < values.length) count++;
        return mean();
    }

    private double mean() {
        double sum = 0;
        for (int i = 1; i <= count; i++) {
            sum += values[(next - i + values.length) % values.length];
        }
        return sum / count;
    }
}
