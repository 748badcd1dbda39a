package asi.workflow.applet;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/***************************************************************************
 * HotSpot is the abstract base for step icons in the chart.
 * 
 * Instance attributes:
 *    hotButton  --  the button that opens the step-type dialog
 *    circleDim  --  A Dimension that is the very smallest that any
 *                  HotSpot will be drawn.
 */
public abstract class HotSpot extends MyPanel implements ActionListener {
	
	/**
	 * Smallest size any step icon is drawn at; the constructor sets it to 90 by 30.
	 */
	protected Dimension   circleDim;
	protected Button      hotButton;
	protected Color       chartColor;
	protected WorkflowChart application;
	/**
	 * True only for the start step; the constructor sets it false.
	 */
	protected boolean startId;	// true: start step
	/**
	 * Tells drawing code whether an arrow goes with this icon; false until set.
	 */
	protected boolean arrowRequired = false;
    
	/* 
	 * Must be implemented by subclasses
	 */
	public abstract void actionPerformed (ActionEvent event);

	/**
	 * Default constructor
	 */
	public HotSpot() {
        circleDim  = new Dimension(90, 30);		//default dimension

		startId = false;
	}

	public void paint(Graphics g){
	}
	
	public void drawChart(){ }

	public void reset(){ }

	
	public Color getChartColor(){		
		return chartColor;
	}	
	
	public boolean isStart(){
		return startId;
	}

	
	public void setStartId(boolean isStart){
		startId = isStart;
	}

	
	public void setArrowRequired(boolean arrowRequired){
		this.arrowRequired = arrowRequired;
	}

	
	public boolean getArrowRequired(){
		return arrowRequired;
	}
	
}
