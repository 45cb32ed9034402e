package com.tj.cn.baseframework.bus.sensor.base.socket.can;

/**
 *  11bit cobid cobid=func_id|node_id
 *  node_ID 节点id bit0-bit6
 *  function_ID 节点功能代码 bit7-bit10
 */
public class COBID {
	private int function_ID;
    private int node_ID;
	private int cobId;
    
	/**
	 * @return the cobId
	 */
	public int getCobId() {
		return cobId;
	}
	/**
	 * @param cobId the cobId to set
	 */
	public void setCobId(int cobId) {
		this.cobId = cobId;
	}
	/**
	 * @return the function_ID
	 */
	public int getFunction_ID() {
		return function_ID;
	}
	/**
	 * @param function_ID the function_ID to set
	 */
	public void setFunction_ID(int function_ID) {
		this.function_ID = function_ID;
	}
	/**
	 * @return the node_ID
	 */
	public int getNode_ID() {
		return node_ID;
	}
	/**
	 * @param node_ID the node_ID to set
	 */
	public void setNode_ID(int node_ID) {
		this.node_ID = node_ID;
	}
	/**
	 * Splits an 11-bit id. For 0x185 this gives function_ID 0x180 and node_ID 0x05. Any bits above
	 * bit 10 stay in cobId but appear in neither part.
	 */
	public COBID(int canId) {
		this.function_ID = canId&0x780;
	    this.node_ID = canId&0x7f;
	    this.cobId = canId;
	}
	/**
	 * Expects function_ID to be already shifted into bits 7-10. For example 0x180|0x05 gives
	 * 0x185.
	 */
	public COBID(int function_ID,int node_ID) {
		this.function_ID = function_ID;
		this.node_ID = node_ID;
	    this.cobId = function_ID|node_ID;
	}
	@Override
	public String toString() {		
		return Integer.toHexString(cobId);
	}
	/**
	 * Equality compares cobId only. hashCode is derived from cobId as well, so equal ids hash alike
	 * in a HashMap.
	 */
	@Override
	public boolean equals(Object obj) {		
		if (!(obj instanceof COBID)) {
			return false;
		}
		COBID object=(COBID) obj;
		return (object.getCobId()==this.getCobId());
	}
	@Override
	public int hashCode() {
		return cobId;
	}
}
