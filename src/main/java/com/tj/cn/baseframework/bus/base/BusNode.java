package com.tj.cn.baseframework.bus.base;

import android.support.annotation.Nullable;

/**
 * 总线节点，将所有参与传递的类都封装为Bus的节点 <br/>
 * 普通的组件只能向其监听的总线节点通过观察者模式传递消息。 <br/>
 * 总线节点将订阅在总线上的节点信息统一接收并通知到相应的目标， <br/>
 * 总线节点还将自身所在节点的信息，自身组件注册的信息传递给其它相关的节点的。 <br/>
 *
 * @introduction 注意对于组件来说，只能持有总线节点，监听其它总线节点，
 *               不能获取到总线中其它的组件。 应用场景：任何传感器传递任意参数给另外一个任意传感器，
 *               而数据表等其它组件则由相关传感器或主组件进行管理，必要的时候需要从表上下发必要的指令给到ssm组件
 */
public abstract class BusNode<K extends Observer, V extends Subject<K>> {

    public NodeSubject nodeSubject = new NodeSubject();

    /**
     * Stays null when no factory is given. Subclasses must then assign it, or bindSubject and
     * unBindSubject quietly do nothing.
     */
    public V subject;


    /**
     * 功能描述: 绑定节点 <br/>
     *
     * @param: [tag 观察者标识, listener 观察者]
     * @return: void
     */
    public void bindSubject(String tag, K listener) {
        if (this.subject != null) {
            this.subject.addObserver(tag, listener);
        }
    }

    public void unBindSubject(String tag) {
        if (this.subject != null) {
            this.subject.removeObserver(tag);
        }
    }


    /**
     * Passing null means no subject is created here.
     */
    public BusNode() {
        this(null);
    }

    /**
     * 功能描述: 初始化 <br/>
     *
     * @param: [factory null时不进行实例化，由具体业务Node进行处理]
     * @return:
     */
    public BusNode(@Nullable SubjectFactory<V> factory) {
        if (factory != null) {
            subject = factory.create();
        } else {
            subject = null;
        }
    }

    /**
     * 功能描述: 绑定 注册组件相关的监听者 <br/>
     *
     * @param: [tag 监听的tag, listener 监听关注信息]
     * @return: void
     */
    public void bindComponentObserver(String tag, NodeObserver listener) {
        if (this.nodeSubject != null) {
            this.nodeSubject.addObserver(tag, listener);
        }
    }

    /**
     * 功能描述: 取消绑定 注册组件相关的监听者 <br/>
     *
     * @param: [tag 监听的tag]
     * @return: void
     */
    public void unBindComponentObserver(String tag) {
        if (this.nodeSubject != null) {
            this.nodeSubject.removeObserver(tag);
        }
    }

    /**
     * Passes the event to every NodeObserver bound through bindComponentObserver, including the
     * one CanBus adds.
     */
    public void unRegisterComponent(String node, String component) {
        if (this.nodeSubject != null) {
            this.nodeSubject.unRegisterComponent(node, component);
        }
    }

    public void registerComponent(String node, String component) {
        if (this.nodeSubject != null) {
            this.nodeSubject.registerComponent(node, component);
        }
    }


    /**
     * 功能描述: 打开状态回调 <br/>
     *
     * @param: []
     * @return: void
     */
    public void open() {

    }

    /**
     * 功能描述: 关闭状态回调 <br/>
     *
     * @param :[]
     * @return: void
     */
    public void close() {

    }

    /**
     * 功能描述: 通知其它节点其组件注册 <br/>
     *
     * @param: [node 节点, component 组件]
     * @return: void
     */
    public void notifyOtherNodeRegister(String node, String component) {

    }

    /**
     * 功能描述: 通知其它节点组件的解除注册 <br/>
     *
     * @param: [node 节点, component 组件]
     * @return: void
     */
    public void notifyOtherNodeUnRegister(String node, String component) {

    }


}
