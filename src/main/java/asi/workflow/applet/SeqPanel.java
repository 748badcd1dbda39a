/*
 * Shows one workflow step as a 90 by 50 button and turns clicks on it into page calls through
 * JSEntity. A left click views the step in view-only mode or opens an add or edit form, and a
 * right click opens the matrix for an editable step with an id above 0. printChart draws the same
 * box, label and incoming arrow onto a print graphics.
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

public class SeqPanel extends MyPanel implements MouseListener
{
	Dimension circleDim = new Dimension ( 90, 50 );
	private WorkflowChart application = null;
	private Button button = null;
	private boolean doubleclick = false;



	public SeqPanel ( WorkflowChart workflowChart,
				 RealChart xRealChart,
				 String x_button_label ) {
		application = workflowChart;
		chart = xRealChart;
		width = (int)circleDim.getWidth();
		height = (int)circleDim.getHeight();
		// Centres are relative to the panel and place the printed label and arrow.
		xCentre = width/2;
		yCentre = height/2;
		setLayout ( null );
		button = new Button ( x_button_label );
		button.setBackground ( defaultColor );
		this.add ( button );
		button.setBounds ( 0, 0, width, height );
		button.addMouseListener ( this );
	} //SeqPanel(...)



	public SeqPanel ( WorkflowChart workflowChart,
				 RealChart xRealChart ) {
		this ( workflowChart, xRealChart, "Undefined" );
	} //SeqPanel(...)



	/**
	 * Left empty because the button is bounded to fill the whole panel.
	 */
	public void paint ( Graphics g ) {
	} //paint



	public void drawChart() {
	} //drawChart



	public void printChart ( Point point, Graphics2D g ) {
		int x = point.x;
		int y = point.y;
		g.drawRect ( x, y, (int)circleDim.getWidth(), (int)circleDim.getHeight() );
		String title = button.getLabel();
		FontMetrics fontMetrics = g.getFontMetrics();
		// The label is centred horizontally, with its baseline half a line below the centre. For
		// example, at point (10,100) a label 40 wide starts at x = 10 + 45 - 20 = 35.
		g.drawString ( title, x+xCentre-fontMetrics.stringWidth(title)/2, y+yCentre+fontMetrics.getHeight()/2 );
		// The arrow enters the box at the top centre in vertical layout, and otherwise at the left
		// middle.
		if ( isVertical() )
			CommonMethod.paintDownArrow ( g, x+xCentre, y );
		else
			CommonMethod.paintRightArrow ( g, x, y+yCentre );
	} //printChart



	public void reset() {
		button.setBackground ( defaultColor );
	}



	public void onClick() {
		if ( application.getViewOnly() ) {
			if ( application.getShowProcess() )
				JSEntity.showTransaction ( assignmentId );
			else
				JSEntity.viewAssignment ( assignmentId );
		}
		else {
			// The chart becomes the application's focus chart before the page call. An
			// assignmentId of 0 means the step has no id yet, so an add form opens for its index
			// under parentId.
			int index = chart.indexOf ( this );
			application.setFocusChart ( chart );
			if ( assignmentId == 0 )
				JSEntity.showAddStep ( parentId, index );
			else
				JSEntity.showEditStep ( assignmentId, index );
		}
	}



	public void onDoubleClick() {
		if ( application.getViewOnly() == false &&
			assignmentId > 0 )
			JSEntity.showMatrix ( assignmentId );
	} //onDoubleClick



	public void setTitle ( String title ) {
		button.setLabel ( title );
	}



	public void delete() {
		application.deletePanel ( this );
	}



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
		// Button 3 acts as the double-click action; other buttons are ignored.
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

} //class SeqPanel
