/*
 * Client for the pile-site web service. Each public method builds a fresh map of String
 * parameters, sets a request kind and a URL path on a new HttpWrapper, and passes it with the
 * caller's HttpCallback to the inherited request. The class keeps no field besides TAG, so the
 * calls share no state here and may run in any order. The caller gets its answer only through the
 * callback.
 */
package com.tj.cn.baseframework.bus.sensor.expand.service;

import android.support.annotation.NonNull;

import com.tj.cn.baseframework.bus.sensor.base.SD.ConnectionParam;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpCallback;
import com.tj.cn.baseframework.bus.sensor.base.socket.http.HttpServer;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.HttpWrapper;
import com.tj.cn.baseframework.bus.sensor.base.wrapper.WrapperMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 上传服务
 */
public class UploadServer extends HttpServer {
    private static final String TAG = "UploadServer";


    public UploadServer(@NonNull String sensorKey, ConnectionParam param) {
        super(sensorKey, param);
    }

    /**
     * The four values go out under the keys account, pwd, mac and deskey. All four arguments are
     * Strings, so a call with two of them swapped still compiles and sends each value under the
     * wrong key.
     */
    public void VerifyAppUser(String user,String pwd,String mac,String deskey,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("account",user);
        map.put("pwd",pwd);
        map.put("mac",mac);
        map.put("deskey",deskey);
        // The constructor argument picks the request kind, and it differs per endpoint (HTTP_GET,
        // HTTP_POST, HTTP_POSTJSON, HTTP_POSTBLOCK), so copy it with the URL when adding calls.
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/verifyAppUser");
        wrapper.setMap(map);
        // This method returns nothing. The reply, or any failure, can reach the caller only
        // through callBack.
        request(wrapper,callBack);
    }

    /**
     * userName and passWord go out under those exact keys. A null argument is stored as a real
     * null in the map, not as the text "null".
     */
    public void Login(String userName,String passWord,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("userName",userName);
        map.put("passWord",passWord);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/basic/machine/login");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * Worksite has the same id-filter shape as Pilearea, except that category takes the place of
     * worksiteId.
     */
    public void Worksite(String bidId,String workzoneId,String category,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("bidId",bidId);
        map.put("workzoneId",workzoneId);
        map.put("category",category);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POSTJSON);//请求类型
        wrapper.setUrl("/basic/worksite/ztlist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * The request carries exactly two parameters, bidId and uuid, posted as HTTP_POSTJSON to the
     * achieve list path.
     */
    public void getResult(String bidId,String projectId,int delFlag,String uuid,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("bidId",bidId);
        map.put("uuid",uuid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POSTJSON);//请求类型
        wrapper.setUrl("/snjbz/achieve/listApp");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * The lookup is by randomcode alone, sent as HTTP_POST. The other randomcode downloads
     * (DownSiteInterval, DownTerminal2 and DownloadMachine2) use HTTP_GET.
     */
    public void DownSiteBySectId(String randomcode,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/downSiteBySectId");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * The argument order here (worksiteId, bidId, workzoneId) differs from Pilesite (bidId,
     * workzoneId, worksiteId). All three are Strings, so a call copied from one method to the
     * other compiles and sends the ids under the wrong keys.
     */
    public void Pilearea(String worksiteId,String bidId,String workzoneId,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("worksiteId",worksiteId);
        map.put("bidId",bidId);
        map.put("workzoneId",workzoneId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POSTJSON);//请求类型
        wrapper.setUrl("/snjbz/pilearea/ztlist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * siteid narrows the randomcode lookup, and both values are sent as one GET.
     */
    public void DownSiteInterval(String randomcode,String siteid,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        map.put("siteid",siteid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/downSiteSiteInterval");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * The four ids, from bidId down to pileareaId, are sent as HTTP_POSTJSON to the pilesite
     * terminal list.
     */
    public void Pilesite(String bidId,String workzoneId,String worksiteId,String pileareaId,int pageNum,int pageSize,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("bidId",bidId);
        map.put("workzoneId",workzoneId);
        map.put("worksiteId",worksiteId);
        map.put("pileareaId",pileareaId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POSTJSON);//请求类型
        wrapper.setUrl("/snjbz/pilesite/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    public void DownTerminal2(String randomcode,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/downTerminalRandomList");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    public void DownloadMachine2(String randomcode,int type,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        // type is an int turned into its decimal text, so 2 becomes "2". String.valueOf(int) never
        // yields null.
        map.put("type",String.valueOf(type));
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/downMachineRandomList");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * All six values are Strings stored as given, so the caller must already have formatted
     * timestamp and depthvalue. In the next three uploads, or is an int and is converted here
     * instead.
     */
    public void UpLoadDepthData(String randomcode,String timestamp,String depthvalue,String or,String uuid,String vertical,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        map.put("timestamp",timestamp);
        map.put("depthvalue",depthvalue);
        map.put("or",or);
        map.put("uuid",uuid);
        map.put("vertical",vertical);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/upLoadDepthData");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    /**
     * currentvalue is stored as given, while or is converted, so or = 1 goes out as "1".
     */
    public void UpLoadPerData(String randomcode,String timestamp,String currentvalue,int or,String uuid,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        map.put("timestamp",timestamp);
        map.put("currentvalue",currentvalue);
        map.put("or",String.valueOf(or));
        map.put("uuid",uuid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/upLoadCurrentData");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    /**
     * The Java names offsetX and offsetY are sent under the lower-case keys offsetx and offsety.
     */
    public void UpLoadDeviationData(String randomcode,String timestamp,String offsetX,String offsetY,int or,String uuid,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        map.put("timestamp",timestamp);
        map.put("offsetx",offsetX);
        map.put("offsety",offsetY);
        map.put("or",String.valueOf(or));
        map.put("uuid",uuid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/upLoadDeviationData");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    /**
     * degreeX and degreeY are sent as degreex and degreey, and vertical is sent as given.
     */
    public void UpLoadIncIinationData(String randomcode,String timestamp,String degreeX,String degreeY,String vertical,int or,String uuid,HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        map.put("timestamp",timestamp);
        map.put("degreex",degreeX);
        map.put("degreey",degreeY);
        map.put("vertical",vertical);
        map.put("or",String.valueOf(or));
        map.put("uuid",uuid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/upLoadIncIinationData");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    /**
     * The method takes forty-six values plus the callback and turns them into forty-six distinct
     * map entries, all posted in one HTTP_POST. Most neighbouring arguments are Strings, so the
     * compiler will not catch a call whose arguments are shifted by one.
     */
    public void UploadPileResult(String randomcode, String siteintervalid, String Pileno, String milevalue, int dpdimeter, String dplegth,
                                   String cplegth, String cooiletop, String designl, String designh, String topheigth, String gcondition,
                                   String actualloc, long timestamp, String machineid, String sinkstarttime, String sinkendtime, String liftstarttime,
                                   String liftendtime, long sinktotaltime, long lifttotaltime, String avliftspd, String sinkavgcurrent, String forcebearinglayercurrent,
                                   int drilldiameter, String piledepth, String fillingvolume, String state, String conclusion, int piledepthcount,
                                   int currentcount, String uuid,String holepeople,String holephone,String pilepeople,String pilephone,String remarks,String verticality,String
                                          vendors,String dllver,String deviationx,String deviationy,String olduuid ,String row,String sequence,String designloc,
        HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("randomcode",randomcode);
        // String.valueOf with a String argument resolves to valueOf(Object). A non-null value
        // passes through unchanged, but null becomes the text "null". Keys that are put directly,
        // such as pileno, gcondition and state, keep a real null instead.
        map.put("siteintervalid",String.valueOf(siteintervalid));
        // The Java name Pileno is sent under the lower-case key pileno.
        map.put("pileno",Pileno);
        map.put("milevalue",String.valueOf(milevalue));
        map.put("dpdimeter",String.valueOf(dpdimeter));
        map.put("dplegth",String.valueOf(dplegth));
        map.put("cplegth",String.valueOf(cplegth));
        map.put("cooiletop",String.valueOf(cooiletop));
        map.put("designl",String.valueOf(designl));
        map.put("designh",String.valueOf(designh));
        map.put("topheigth",String.valueOf(topheigth));
        map.put("gcondition",gcondition);
        map.put("actualloc",actualloc);
        // timestamp is a long here, so it goes out as decimal digits, for example 12345 becomes
        // "12345".
        map.put("timestamp",String.valueOf(timestamp));
        map.put("machineid",String.valueOf(machineid));
        map.put("sinkstarttime",sinkstarttime);
        map.put("sinkendtime",sinkendtime);
        map.put("liftstarttime",liftstarttime);
        map.put("liftendtime",liftendtime);
        // sinktotaltime and lifttotaltime are longs too. Nothing here converts their unit, so the
        // server gets whatever unit the caller measured in.
        map.put("sinktotaltime",String.valueOf(sinktotaltime));
        map.put("lifttotaltime",String.valueOf(lifttotaltime));
        map.put("avliftspd",String.valueOf(avliftspd));
        map.put("sinkavgcurrent",String.valueOf(sinkavgcurrent));
        map.put("forcebearinglayercurrent",String.valueOf(forcebearinglayercurrent));
        map.put("drilldiameter",String.valueOf(drilldiameter));
        map.put("piledepth",String.valueOf(piledepth));
        map.put("fillingvolume",String.valueOf(fillingvolume));
        map.put("state",state);
        map.put("conclusion",conclusion);
        map.put("piledepthcount",String.valueOf(piledepthcount));
        map.put("currentcount",String.valueOf(currentcount));
        map.put("uuid",uuid);
        map.put("holepeople",holepeople);
        map.put("holephone",holephone);
        map.put("pilepeople",pilepeople);
        map.put("pilephone",pilephone);
        map.put("remarks",remarks);
        map.put("verticality",String.valueOf(verticality));
        map.put("vendors",vendors);
        map.put("dllver",dllver);
        // deviationx and deviationy are sent as holesitex and holesitey. When matching server
        // fields, search by the key name, not by the argument name.
        map.put("holesitex",deviationx);
        map.put("holesitey",deviationy);
        map.put("olduuid",olduuid);
        map.put("row",row);
        map.put("sequence",sequence);
        map.put("designloc",designloc);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POST);//请求类型
        wrapper.setUrl("/pileport/upLoadCFGPile");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * Unlike in UploadPileResult, dpdimeter arrives here as a String and is stored directly, while
     * type is an int turned into text.
     */
    public void UploadFirstPile(String pilename,String randomcode,String machineid,String uuid,String siteintervalid ,String designloc,int type,
                                String designl,String dpdimeter,
                                  HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("pilename",pilename);
        map.put("randomcode",randomcode);
        // siteintervalid goes through String.valueOf, so null becomes "null". designl and
        // dpdimeter are put in directly and may stay null.
        map.put("siteintervalid",String.valueOf(siteintervalid));
        map.put("uuid",uuid);
        map.put("machineid",machineid);
        map.put("designloc",designloc);
        map.put("type",String.valueOf(type));
        map.put("designl",designl);
        map.put("dpdimeter",dpdimeter);
        // This is the only call in this class that uses HTTP_POSTBLOCK.
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_POSTBLOCK);//请求类型
        wrapper.setUrl("/pileport/upFristCFGPile");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 桩序
     */
    public void DownPiles(String siteIntervalId, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        // siteIntervalId is sent under the key zoneid.
        map.put("zoneid",siteIntervalId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/downCFGSite");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 桩位单图选桩
     */
    public void DownRidPiles(String rid, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        // rid is sent under the key areaid.
        map.put("areaid",rid);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/pileport/downCFGSiteByAreaId");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 最新水灰比: the current slurry density and water-cement ratio, read as ReqWaterCemen
     * ({code:200, data:{density, ratio}}). Nothing identifies the machine, so no parameters go out.
     */
    public void getWaterCementByNew(HttpCallback callBack){
        // The map stays empty but is still set on the wrapper, just as in every other call.
        Map<String,String> map = new HashMap<>();
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/snjbz/watercement/getNew");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 投影参数
     */
    public void GetProjection(String coordId, HttpCallback callBack){
        // GetProjection, Getellipsoid, GetAltitude and GetCorrect each send one coordId parameter
        // as a GET to their own terminal list path.
        Map<String,String> map = new HashMap<>();
        map.put("coordId",coordId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("basic/projection/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 椭球参数
     */
    public void Getellipsoid(String coordId, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("coordId",coordId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("basic/ellipsoid/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }
    /**
     * 平面参数
     */
    public void GetPlane(String coordId, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        // GetPlane takes coordId but sends it under the key bidId, so the server receives it as a
        // bid id.
        map.put("bidId",coordId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("basic/plane/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

    /**
     * 高程参数
     */
    public void GetAltitude(String coordId, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("coordId",coordId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("basic/altitude/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }


    /**
     * 改正参数
     */
    public void GetCorrect(String coordId, HttpCallback callBack){
        Map<String,String> map = new HashMap<>();
        map.put("coordId",coordId);
        HttpWrapper wrapper = new HttpWrapper(WrapperMethod.HTTP_GET);//请求类型
        wrapper.setUrl("/basic/correct/terminallist");
        wrapper.setMap(map);
        request(wrapper,callBack);
    }

}
