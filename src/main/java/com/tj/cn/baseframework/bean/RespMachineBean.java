/*
 * Read-only tree of the machine-list reply: the reply holds DataBean, DataBean holds the list of
 * MachineListBean, and each machine has an id, a code, a type number, a model name and a pipe
 * diameter.
 */
package com.tj.cn.baseframework.bean;

import java.util.List;

/**
 * Reply of the machine list (/pileport/downMachineRandomList): a negative resultcode (-1, -2, -3,
 * -99) is an error, otherwise data holds the machines.
 */
public class RespMachineBean {

    /**
     * resultcode is a String, so an error such as -99 arrives as "-99" and must be parsed or
     * compared as text.
     */
    private String resultcode;
    private DataBean data;

    public String getResultcode() {
        return resultcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MachineListBean> machineList;

        public List<MachineListBean> getMachineList() {
            return machineList;
        }

        public static class MachineListBean {

            private String machineid;
            private String machinecode;
            private int machinetype;
            private String machinemodel;
            /**
             * The pipe diameter is a whole-number int, so no fraction can be carried here.
             */
            private int pipediameter;

            public String getMachineid() {
                return machineid;
            }

            public String getMachinecode() {
                return machinecode;
            }

            public int getMachinetype() {
                return machinetype;
            }

            public String getMachinemodel() {
                return machinemodel;
            }

            public int getPipediameter() {
                return pipediameter;
            }
        }
    }
}
