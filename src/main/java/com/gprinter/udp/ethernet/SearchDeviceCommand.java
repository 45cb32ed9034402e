/*
 * Sends a fixed four-byte probe and turns a printer's text reply into an EthernetDeviceResp.
 * getResponseMap splits the reply into key/value pairs, then resolveResponseData reads named keys,
 * reformats the MAC and parses the port. Any failure on that path returns null.
 */
package com.gprinter.udp.ethernet;

import com.gprinter.udp.CommandUDP;
import com.gprinter.udp.Response;
import com.gprinter.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索指定打印机
 */
public class SearchDeviceCommand extends CommandUDP {

    @Override
    public byte[] getCommand() {
        byte[] command = new byte[4];//0x42,0x5b,0x5d,0x47
        command[0] = 0x42;
        command[1] = 0x5b;
        command[2] = 0x5d;
        command[3] = 0x47;
        return command;
    }

    @Override
    public Response resolveResponseData(long uuid, byte[] data) {
        EthernetDeviceResp resp=null;
        try {
            // An empty or null reply gives a null map, so resp stays null.
            Map<String,String> responseMap=getResponseMap(data);
            if(responseMap!=null){
                resp=new EthernetDeviceResp();
                resp.setId(responseMap.get("ID"));
                resp.setDeviceName(responseMap.get("DEVICENAME"));
                resp.setVersion(responseMap.get("VER"));
                resp.setMfc(responseMap.get("MFC"));
                resp.setSn(responseMap.get("SN"));
                // The MAC is taken as twelve characters once spaces are removed. For example, "00
                // 11 22 33 44 55" becomes "001122334455" and then "00-11-22-33-44-55". Fewer than
                // twelve characters throws, and the catch returns null.
                String mac=responseMap.get("MAC").replace(" ","");
                byte[] bytes={
                        (byte)mac.charAt(0),
                        (byte)mac.charAt(1),
                        '-',
                        (byte)mac.charAt(2),
                        (byte)mac.charAt(3),
                        '-',
                        (byte)mac.charAt(4),
                        (byte)mac.charAt(5),
                        '-',
                        (byte)mac.charAt(6),
                        (byte)mac.charAt(7),
                        '-',
                        (byte)mac.charAt(8),
                        (byte)mac.charAt(9),
                        '-',
                        (byte)mac.charAt(10),
                        (byte)mac.charAt(11)
                };
                resp.setMac(new String(bytes));
                // Only the exact value "Enable" turns DHCP on. A missing DHCP key throws a
                // NullPointerException, which the catch turns into a null result.
                resp.setDhcp(responseMap.get("DHCP").equals("Enable")?true:false);
                resp.setDhcpTimeout(responseMap.get("DTIMEOUT"));
                resp.setIp(responseMap.get("IP"));
                resp.setNetmask(responseMap.get("SUBNETWORK"));
                resp.setGateway(responseMap.get("GATEWAY"));
                // A missing or non-numeric PRNPORT also ends in null.
                resp.setPrinterPort(Integer.valueOf(responseMap.get("PRNPORT")));
                LogUtils.e("返回参数解析",resp.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            resp = null;
        }
        return resp;
    }

    @Override
    protected Map<String,String>getResponseMap(byte[] data){
        Map<String,String> map=null;
        if(data!=null&&data.length>=1){
            map=new HashMap<>();
            String resp = new String(data);

            // Pieces without a colon are dropped. A value keeps only the text between the first
            // and second colon, and a repeated key keeps its last value.
            String[] arr=resp.split(";");

            for (String s:arr){
                if(!s.isEmpty()){
                    String[] sub=s.split(":");
                    if(sub.length>=2){
                        map.put(sub[0],sub[1]);
                    }
                }
            }
        }
        return map;
    }
}
