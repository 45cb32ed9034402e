/*
 * Keeps one process-wide registry of bus nodes, built by scanning the bus package for classes
 * marked with the Node annotation and keeping those whose use flag is set, keyed by the annotation
 * value. A fixed table of subject-to-component links decides fan-out: when a node reports through
 * the shared observer that a component registered or unregistered under a subject, each existing
 * node linked to that subject is told. Callers reach the single instance through Instance(), start
 * the nodes with open() and stop them with close().
 */
package com.tj.cn.baseframework.bus.base;

import android.util.Log;

import com.tj.cn.baseframework.bus.db.DbNode;
import com.tj.cn.baseframework.bus.iot.IotNode;
import com.tj.cn.baseframework.bus.location.LocationNode;
import com.tj.cn.baseframework.bus.mould.MouldNode;
import com.tj.cn.baseframework.bus.process.ProcessNode;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.base.config.ConfigUtil;
import com.tj.cn.baseframework.bus.strategy.StrategyNode;
import com.tj.cn.baseframework.bus.swiot.SwIotNode;
import com.tj.cn.baseframework.bus.track.TrackNode;
import com.tj.cn.baseframework.bus.upload.BusinessNode;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CanBus {
    private final static String TAG = CanBus.class.getSimpleName();
    /**
     * Node instances keyed by annotation value such as "DB" or "SSM"; entries are added only in
     * the constructor.
     */
    private ConcurrentHashMap<String,BusNode> nodes;
    /**
     * Subject name to the names of nodes to notify about it; the observer uses only the inner
     * keys, and each inner value is the subject's own node as it was when the link was added.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String,BusNode>> map;
    /**
     * Each typed getter casts the entry under a fixed key, returning null when no node was kept
     * there and throwing ClassCastException if another type sits under the key.
     */
    public BusinessNode getBusiness(){
        return (BusinessNode) nodes.get("BUSINESS");
    }
    public IotNode getIot(){
        return (IotNode) nodes.get("IOT");
    }
    public LocationNode getLocation(){return (LocationNode) nodes.get("LOCATION");}
    public TrackNode getTrack(){
        return (TrackNode) nodes.get("TRACK");
    }
    public SsmNode getSsm() {
        return (SsmNode) nodes.get("SSM");
    }
    public ProcessNode getProcess() {
        return (ProcessNode) nodes.get("PROCESS");
    }
    public DbNode getDb() {
        return (DbNode) nodes.get("DB");
    }
    public StrategyNode getStrategy() {
        return (StrategyNode) nodes.get("STRATEGY");
    }
    public MouldNode getMould(){
        return (MouldNode) nodes.get("MOULD");
    }
    public SwIotNode getSwIot(){
        return (SwIotNode) nodes.get("SWIOT");
    }


    /**
     * ConcurrentHashMap rejects null keys, so a null name throws NullPointerException instead of
     * returning null.
     */
    public BusNode get(String nodeName) {
        return nodes.get(nodeName);
    }

    /**
     * The holder is initialized, and the one CanBus built, on the first Instance() call, under the
     * JVM's class-initialization lock.
     */
    private static class LazyHolder{
        private static final CanBus INSTANCE = new CanBus();
    }

    public static CanBus Instance(){
        return LazyHolder.INSTANCE;
    }
    /**
     * DB opens and ConfigUtil.init() runs before any other node opens; the loop then opens every
     * kept node, the DB node included. Without a DB node, dbNode is null and open() throws
     * NullPointerException.
     */
    public void open(){
        DbNode dbNode= (DbNode) nodes.get("DB");
        dbNode.open();
        ConfigUtil.init();
        for(BusNode node: nodes.values()){
            node.open();
        }
    }
    public void close(){
        for(BusNode node: nodes.values() ){
            node.close();
        }
    }

    private CanBus() {
        nodes = new ConcurrentHashMap<>();
        map=new ConcurrentHashMap<>();
        // Shared by all nodes; for componentRegister("SSM", x) it walks map["SSM"] and calls
        // notifyOtherNodeRegister("SSM", x) on the SYS, PROCESS, TRACK, IOT, SWIOT, MOULD,
        // STRATEGY and BUSINESS nodes that exist, in no set order, skipping names with no node.
        NodeObserver nodeObserver=new NodeObserver() {
            @Override
            public void componentRegister(String subjectName, String componentName) {
                ConcurrentHashMap<String,BusNode> objs=map.get(subjectName);
                if (objs!=null){
                    for (Map.Entry<String,BusNode> item:objs.entrySet()){
                        BusNode busNode=nodes.get(item.getKey());
                        if (busNode!=null){
                            busNode.notifyOtherNodeRegister(subjectName, componentName);
                        }
                    }

                }
            }
            @Override
            public void componentUnRegister(String subjectName, String componentName) {
                ConcurrentHashMap<String,BusNode> objs=map.get(subjectName);
                if (objs!=null){
                    for (Map.Entry<String,BusNode> item:objs.entrySet())
                    {
                        BusNode busNode=nodes.get(item.getKey());
                        if (busNode!=null) {
                            busNode.notifyOtherNodeUnRegister(subjectName, componentName);
                        }
                    }
                }
            }
        };
        Scanner scanner = new Scanner();
        Set<Class<?>> classes = scanner.getAnnotationClasses("com.tj.cn.baseframework.bus", Node.class);
        for (Class<?> c : classes) {
            try {
                // Needs a public no-argument constructor; any failure is logged and skips only
                // that class. Two classes with the same value leave whichever the set yields last.
                BusNode bean = (BusNode) c.newInstance();
                Node annotation = c.getAnnotation(Node.class);
                String key = annotation.value();
                boolean use = annotation.use();
                if (use) {
                    nodes.put(key, bean);
                    bean.bindComponentObserver(TAG, nodeObserver);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage()+"");
            }
        }
        // Links are added after the scan because registerNode reads nodes.get(subject) right now.
        registerNode("SSM","SYS");//添加SSM对SYS的关联
        registerNode("SSM","PROCESS");//添加SSM对PROCESS的关联
        registerNode("SSM","TRACK");//添加SSM对TRACK的关联
        registerNode("PROCESS","IOT");//添加Process对IOT的关联

        registerNode("SSM","IOT");//添加SSM对IOT的关联
        registerNode("PROCESS","SWIOT");//添加Process对SwIOT的关联
        registerNode("SSM","SWIOT");//添加SSM对SwIOT的关联


        registerNode("STRATEGY","TRACK");//添加Strategy对Track的关联
        registerNode("MOULD","STRATEGY");//添加Mould对Strategy的关联
        registerNode("PROCESS","STRATEGY");//添加Process对Strategy的关联
        registerNode("SSM","MOULD");//添加SSM对Mould的关联
        registerNode("SSM","STRATEGY");//添加SSM对Strategy的关联
        registerNode("SSM","BUSINESS");//添加SSM对Business的关联
        registerNode("PROCESS","BUSINESS");//添加Process对Business的关联
    }



    /**
     * Creates a subject's inner map on first use, and a repeated pair just overwrites its entry.
     * ConcurrentHashMap rejects null values, so if SSM, PROCESS, STRATEGY or MOULD has no node,
     * the put throws and construction fails.
     */
    private void registerNode(String subject,String component){
        ConcurrentHashMap<String,BusNode> subj=map.get(subject);
        if (subj==null){
            subj=new ConcurrentHashMap<>();
            map.put(subject,subj);
        }
        BusNode value=nodes.get(subject);
        subj.put(component,value);
    }
    /**
     * Drops one component from a subject's link set; an unknown subject is ignored.
     */
    private void unRegisterNode(String suject,String obverser){
        ConcurrentHashMap<String,BusNode> sujectMap=map.get(suject);
        if (sujectMap!=null) sujectMap.remove(obverser);
    }
}
