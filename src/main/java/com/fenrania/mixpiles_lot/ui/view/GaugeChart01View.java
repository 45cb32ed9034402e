/*
 * Draws a gauge with the XCL GaugeChart library: a dial split into coloured sectors, tick labels
 * and a needle at a stored angle. Every constructor runs the same setup: fill the labels, fill the
 * sectors, then push both lists and the current angle into the shared chart object. Size changes
 * set the chart's range and bottom padding, and render draws the chart onto the supplied canvas.
 * setAngle and chartLabels only change fields, and the chart receives the new values when
 * chartRender is called again.
 */
package com.fenrania.mixpiles_lot.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.GaugeChart;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.GraphicalView;

public class GaugeChart01View extends GraphicalView {

	private String TAG = "GaugeChart01View";
	private GaugeChart chart = new GaugeChart();
	
	private List<String> mLabels = new ArrayList<String>();
	private List<Pair> mPartitionSet = new ArrayList<Pair>();

	/**
	 * Read only in chartRender, so a new angle does not reach the chart until chartRender runs.
	 */
	private float mAngle = 0.0f;
	
	public GaugeChart01View(Context context) {
		super(context);
		initView();
	}
	
	public GaugeChart01View(Context context, AttributeSet attrs){
		super(context,attrs);
		initView();
	}
	
	public GaugeChart01View(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		initView();
	}
	private void initView(){
		// Labels and sectors must be filled before chartRender hands both lists to the chart.
		chartLabels(1);
		chartDataSet();		
		chartRender();
	}
	
	
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
			
        // Uses fixed values rather than the new width and height passed in.
        chart.setChartRange(160.0f,100.0f);

        DensityUtil.dip2px(getContext(), 20);
        int bottom = DensityUtil.dip2px(getContext(), 20);
        
        // Only the bottom edge is padded. For example, 20 dp becomes 40 px at a density of 2.0.
        chart.setPadding(0, 0, 0, bottom);
        

    }
    public void setAngle(float currentAngle) {
    	mAngle = currentAngle;
    }
	
    public void chartRender() 
	{		
    	// Any exception is only logged. A failing setter therefore skips the settings after it
    	// without reaching the caller.
    	try {
        	String title = "刻度盘 ";
			chart.setTitle(title);
			
			chart.setTickSteps(4d);
			
	        
	        chart.setCategories(mLabels);
	        chart.setPartition(mPartitionSet);

	        chart.setCurrentAngle(mAngle);

        } catch (Exception ex) {
    		Log.e(TAG, ex.toString());
    	}
	}
	
    private void chartDataSet()
	{	    	
    	// Four sectors of 45 each, 4 × 45 = 180 in total. Each Pair holds a sector size as a Float
    	// and its colour as an Integer.
    	int Angle = 45;
    	mPartitionSet.add( new Pair(Float.valueOf(Angle), Integer.valueOf(Color.rgb(124, 252, 0))) );
    	mPartitionSet.add( new Pair(Float.valueOf(Angle), Integer.valueOf(Color.rgb( 0,255,72))) );
    	mPartitionSet.add( new Pair(Float.valueOf(Angle), Integer.valueOf(Color.rgb(255,255, 0))) );
    	mPartitionSet.add( new Pair(Float.valueOf(Angle), Integer.valueOf(Color.rgb(224, 62, 54))) );
	}
	public void chartLabels(int index) {
		// Clearing first stops repeated calls from piling up labels. Index 1 gives 0.0 to 2.0 in
		// steps of 0.5, indexes 2 to 5 give 0 to 180 in steps of 45, and any other index leaves
		// the list empty.
		mLabels.clear();
		if(index == 1) {
		    mLabels.add("0.0");
		    mLabels.add("0.5");
		    mLabels.add("1.0");
		    mLabels.add("1.5");
		    mLabels.add("2.0");
		 } else if(index == 2) {
			    mLabels.add("0");
			    mLabels.add("45");
			    mLabels.add("90");
			    mLabels.add("135");
			    mLabels.add("180");
		}


		if(index == 3) {
		    mLabels.add("0");
		    mLabels.add("45");
		    mLabels.add("90");
		    mLabels.add("135");
		    mLabels.add("180");
		 }

		if(index == 4) {
		    mLabels.add("0");
		    mLabels.add("45");
		    mLabels.add("90");
		    mLabels.add("135");
		    mLabels.add("180");
		 }

		if(index == 5) {
		    mLabels.add("0");
		    mLabels.add("45");
		    mLabels.add("90");
		    mLabels.add("135");
		    mLabels.add("180");
		 }
	}
    @Override
    public void render(Canvas canvas) {
        try{
            // Drawing errors are logged instead of thrown, so a failure leaves the canvas partly
            // drawn rather than crashing the view.
            chart.render(canvas);
           } catch (Exception e){
        	   Log.e(TAG, e.toString());
            }
    }

	

}
