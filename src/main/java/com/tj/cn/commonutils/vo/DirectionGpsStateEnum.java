package com.tj.cn.commonutils.vo;

/**
 * 定向(第二个)GPS的状态
 */
public enum DirectionGpsStateEnum {
    CLOSE(0),
    OPEN(1);

    private int state;

    DirectionGpsStateEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
