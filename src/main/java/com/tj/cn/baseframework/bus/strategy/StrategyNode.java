/*
 * Runs the strategy node on the bus: it owns one StrategySource client and decides which
 * IDataSource feeds it. Either registerAuto or registeManual sets the shared
 * SysOperator.isAutoDownload flag, builds the data source, passes it to the strategy and then
 * registers the component on the bus. Bus notifications about SSM_BOARD and PROCESS_COMPONENT bind
 * or unbind the strategy one at a time, while open and close bind or unbind it to both at once.
 */
package com.tj.cn.baseframework.bus.strategy;

import com.tj.cn.baseframework.api.SysOperator;
import com.tj.cn.baseframework.bus.base.BusNode;
import com.tj.cn.baseframework.bus.base.Node;
import com.tj.cn.commonutils.utils.CharUtils;

@Node(value = "STRATEGY", use = true)
public class StrategyNode extends BusNode {



    //数据源
    private IDataSource dataSource;
    //算法客户端代理
    private StrategySource strategy = new StrategySource();

    public IDataSource getDataSource() {
        return dataSource;
    }

    public StrategySource getStrategy() {
        return strategy;
    }

    /**
     * CAN版需要
     * <p>
     * 打开实时算法数据源
     */
    public void registerAuto() {
        //平台是否使用算法模块判断
        SysOperator.isAutoDownload = true;
        //打开算法服务需先要设置数据源
        this.dataSource = new AutoDataSource();
        this.strategy.setDataSource(dataSource);
        //向总线登记组件
        registerComponent("STRATEGY", "STRATEGY_COMPONENT");
    }

    /**
     * 平台需要
     * <p>
     * 打开普通数据源
     */
    public void registeManual() {
        //平台是否使用算法模块判断
        SysOperator.isAutoDownload = false;
        //获取当前桩块
        String devSiteIntervalID = SysOperator.getSiteIntervalId();
        // With a stored site interval ID, the source starts loading that interval's piles in the
        // background as it is built; otherwise it holds nothing until setSiteIntervalId or
        // asynLoadData is called.
        if (!CharUtils.isEmpty(devSiteIntervalID)) {
            this.dataSource = new TrackDataSource(devSiteIntervalID);
        } else {
            this.dataSource = new TrackDataSource();
        }
        this.strategy.setDataSource(dataSource);
        //向总线登记客户端组件
        registerComponent("STRATEGY", "STRATEGY_COMPONENT");
    }


    @Override
    public void notifyOtherNodeRegister(String node, String component) {
        // Both the node name and the component name must match; node must be non-null because
        // equals is called on it.
        if (node.equals("SSM") && component.equals("SSM_BOARD")) {
            this.strategy.bindBoard();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT")) {
            this.strategy.bindProcess();
        }
    }

    @Override
    public void notifyOtherNodeUnRegister(String node, String component) {
        if (node.equals("SSM") && component.equals("SSM_BOARD")) {
            this.strategy.unBindBoard();
        }
        if (node.equals("PROCESS") && component.equals("PROCESS_COMPONENT")) {
            this.strategy.unBindProcess();
        }
    }

    @Override
    public void open() {
        if (this.strategy != null) {
            // The strategy's variables are reset before it is bound, and open binds both sides
            // whether or not the matching nodes have announced themselves; close undoes only the
            // bindings.
            this.strategy.initVar();
            this.strategy.bindBoard();
            this.strategy.bindProcess();
        }

    }

    @Override
    public void close() {
        if (this.strategy != null) {
            this.strategy.unBindBoard();
            this.strategy.unBindProcess();
        }
    }
}
