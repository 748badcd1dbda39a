/*
 * Shows the start or end of a workflow as a filled oval with a centred 80 by 20 button, and routes
 * clicks to JSEntity's start or end actions. The role is fixed in the constructor: a
 * case-insensitive match of the name with "Start" makes a start panel, so later title changes do
 * not alter it. printChart outlines the oval and, for the end panel only, adds an arrow into its
 * top.
 */
package asi.workflow.applet;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class StartEndPanel extends MyPanel implements MouseListener
{
	Dimension labelDim = new Dimension ( 80, 20 );
	Dimension circleDim = new Dimension ( 90, 50 );
	private WorkflowChart application = null;
	private Button button = null;
	private boolean isStart = false;
	private boolean doubleclick = false;



	public StartEndPanel ( WorkflowChart xWorkflowChart,
				 String name ) {
		application = xWorkflowChart;
		width = (int)circleDim.getWidth();
		height = (int)circleDim.getHeight();
		xCentre = width/2;
		yCentre = height/2;
		this.name = name;
		setLayout ( null );
		button = new Button ( this.name );
		button.setBackground ( defaultColor );
		this.add ( button );
		// RealChart passes START, which matches here; END and any other name give an end panel.
		if ( this.name.equalsIgnoreCase ( "Start" ) )
			isStart = true;
		int labelWidth = (int)labelDim.getWidth();
		int labelHeight = (int)labelDim.getHeight();
		// This centres the button in the 90 by 50 oval: left is 45 - 40 = 5 and top is 25 - 10 =
		// 15.
		button.setBounds ( xCentre-labelWidth/2, yCentre-labelHeight/2, labelWidth, labelHeight );
		button.addMouseListener ( this );
	} //StartEndPanel



	public void reset() {
		button.setBackground ( defaultColor );
	}



	public void paint ( Graphics g ) {
		// The oval is filled with the button's current colour, so a colour set on the button also
		// tints the panel; reset returns both to defaultColor.
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor ( button.getBackground() );
		g2.fillOval ( 0, 0, (int)circleDim.getWidth(), (int)circleDim.getHeight() );
	} //paint



	public void printChart ( Point point, Graphics2D g2 ) {
		int x = point.x;
		int y = point.y;
		g2.drawOval ( x, y, (int)circleDim.getWidth(), (int)circleDim.getHeight() );
		String title = button.getLabel();
		FontMetrics fontMetrics = g2.getFontMetrics();
		g2.drawString ( title, x+xCentre-fontMetrics.stringWidth(title)/2, y+yCentre+fontMetrics.getHeight()/2 );
		// Only the end panel gets an incoming arrow, because nothing sits above the start.
		if ( isStart == false )
			CommonMethod.paintDownArrow ( g2, x+xCentre, y );
	} //printChart



	/**
	 * There are three modes: view-only with the process shown, view-only without it, and editing.
	 * Each mode calls the start or end variant according to isStart.
	 */
	public void onClick() {
		if ( application.getViewOnly() ) {
			if ( application.getShowProcess() ) {
				if ( isStart )
					JSEntity.showStartTransaction();
				else
					JSEntity.showEndTransaction();
			}
			else {
				if ( isStart )
					JSEntity.viewStart();
				else
					JSEntity.viewEnd();
			}
		}
		else {
			if ( isStart )
				JSEntity.showEditStart();
			else
				JSEntity.showEditEnd();
		}
	} //onClick()



	public void onDoubleClick() {
		// A right click opens the start or end matrix only when editing is allowed.
		if ( application.getViewOnly() == false ) {
			if ( isStart )
				JSEntity.showStartMatrix();
			else
				JSEntity.showEndMatrix();
		}
	} //onDoubleClick



	public void drawChart() {
	}



	public void setLabel ( String label ) {
		button.setLabel ( label );
	} //setLabel



	public void setTitle ( String title ) {
		// A null or empty title keeps the current label, so the default START or END survives a
		// missing setting.
		if ( title == null )
			return;
		if ( title.equals ( "" ) )
			return;
		setLabel ( title );
	} //setTitle



	public boolean getDoubleclick() {
		return doubleclick;
	}



	public void mouseEntered ( MouseEvent e ) {
		JSEntity.showStatusMessage ( button.getLabel() );
	}



	public void mouseExited ( MouseEvent e ) {
		JSEntity.showStatusMessage ( "" );
	}



	public void mousePressed ( MouseEvent e ) {
	}



	public void mouseReleased ( MouseEvent e ) {
	}



	public void mouseClicked ( MouseEvent e ) {
		switch ( e.getButton() ) {
		case MouseEvent.BUTTON1:
			onClick();
			break;
		case MouseEvent.BUTTON3:
			onDoubleClick();
			break;
		default:
			break;
		} //switch
	} //mouseClicked

} //class StartEndPanel
