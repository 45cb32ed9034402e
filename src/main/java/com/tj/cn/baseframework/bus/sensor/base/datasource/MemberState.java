/*
 * Ballot options a device can hold in a channel's committee; TransChannel.vote counts only FAVOR
 * toward a majority.
 */
package com.tj.cn.baseframework.bus.sensor.base.datasource;

public enum MemberState {
    WAIVER,FAVOR,OPPOSITION
}
