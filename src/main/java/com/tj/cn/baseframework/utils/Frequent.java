/*
 * Converts a pile's design coordinates into a text pair of angles, and joins float arrays into
 * comma-separated text. getLonLat looks up the SSM_BOARD entry of the SSM node from CanBus. It
 * subtracts that board's pointCorrect offsets from the design values and passes the result to
 * Convertor.xyhtoBLH, which works on the shared state set up by Convertor.init. Callers reach both
 * methods through the object returned by getInstance.
 */
package com.tj.cn.baseframework.utils;

import com.tj.cn.baseframework.bus.base.CanBus;
import com.tj.cn.baseframework.bus.sensor.SsmNode;
import com.tj.cn.baseframework.bus.sensor.expand.board.BoardServer;
import com.tj.cn.baseframework.po.PilePointModel;
import com.tj.cn.commonutils.coord.Convertor;

public class Frequent {
    private  static Frequent instance;

    private Frequent(){

    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Frequent getInstance(){
        if(instance == null){
            instance = new Frequent();
        }
        return  instance;
    }
    public  String getLonLat(PilePointModel models){
        String StrLonLat = "";
        try {
            double[] lo = new double[3];
            double x = 0.0,y=0.0,z=0.0;
            SsmNode ssmNode = CanBus.Instance().getSsm();
            // Without an SSM node or board, lo keeps its zeroes and the result is "0.0-0.0".
            if (ssmNode != null) {
                BoardServer board = (BoardServer) ssmNode.get("SSM_BOARD");
                if (board != null) {

                    // Each axis has three sign branches that all come to design value minus
                    // offset: with designX 100 and an offset of -0.2 the negative branch gives 100
                    // + 0.2 = 100.2, the same as 100 - (-0.2).
                    if (board.pointCorrect.getDlatX() == 0){
                        x =models.getDesignX() ;
                    }
                    if (board.pointCorrect.getDlatX() > 0){
                        //北，减小
                        x =  models.getDesignX() - board.pointCorrect.getDlatX();
                    }
                    if (board.pointCorrect.getDlatX() < 0) { //南，加大
                        x = models.getDesignX() + Math.abs(board.pointCorrect.getDlatX());
                    }

                    if (board.pointCorrect.getDltaY() == 0){
                        y =models.getDesignY() ;
                    }
                    if (board.pointCorrect.getDltaY() > 0){
                        //东，减小
                        y = models.getDesignY() -board.pointCorrect.getDltaY();
                    }
                    if (board.pointCorrect.getDltaY() < 0) { //西，加大
                        y =models.getDesignY() + Math.abs(board.pointCorrect.getDltaY());
                    }

                    if (board.pointCorrect.getDltaZ() == 0){
                        z =models.getDesignH()  ;
                    }
                    if (board.pointCorrect.getDltaZ() > 0){
                        //高，减小
                        z = models.getDesignH() - board.pointCorrect.getDltaZ() ;
                    }
                    if (board.pointCorrect.getDltaZ() < 0) { //低，加大
                        z =models.getDesignH() +  Math.abs(board.pointCorrect.getDltaZ());
                    }

                    lo = Convertor.xyhtoBLH(x,y,z);
                }
            }
            // Both values from xyhtoBLH are turned from radians into degrees and joined with a
            // dash. If xyhtoBLH returned null, the indexing throws, the catch prints it, and the
            // empty string is returned.
            StrLonLat = Math.toDegrees(lo[0]) + "-" + Math.toDegrees(lo[1]);
        }catch (Exception e){
            e.printStackTrace();
        }
        return StrLonLat;
    }

    /**
     * Joins the values with commas and no trailing separator: {1, 2, 3} gives "1.0,2.0,3.0", and
     * an empty array gives an empty string.
     */
    public String parseListToStr(float[] list){
        StringBuffer sb = new StringBuffer();

        if (list.length > 0){
            for (int i = 0; i< list.length; i++){
                // A single-element array takes only this branch, so {5} gives "5.0" with no
                // trailing comma.
                if (i == 0){
                    sb.append(list[i] + (list.length > 1 ? "," : ""));
                }
                // Middle elements get a comma after them; the last element, matched by the next
                // test, is appended bare.
                if (i > 0 && i< list.length && i!= list.length - 1){
                    sb.append(list[i] + ",");
                }
                if (i > 0 && i == list.length -1){
                    sb.append(list[i]);
                }
            }
        }

        return sb.toString();
    }
}
