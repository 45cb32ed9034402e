/*
 * Declares what an assembly process can bind: each device kind has its own bind call taking an
 * isMulti flag, and output observers are bound and unbound by owner key.
 */
package com.tj.cn.baseframework.bus.process;

/**
 * @description: 组装过程中需要的各类设备
 */

public interface IAssembly {


    /*******钢筋*******/

    void bindMouldComponent(boolean isMulti);

    /*******泵送******/
    void bindFlowMeter(boolean isMulti);

    void bindFlowMeter2(boolean isMulti);

    void bindEncoder(boolean isMulti);

    /*********电流**********/
    void bindElectric(boolean isMulti);

    void bindElectric2(boolean isMulti);



    /*******绑定对外输出的Observer*******/
    void bindProcessTrackObserver(String owner, ProcessTrackObserver processTrackObserver);

    void unBindProcessTrackObserver(String owner);


}
