/*
 * Prints a chart's panels onto one Graphics2D in list order, starting at a settable point and
 * stacking each panel below the previous one.
 */
package asi.workflow.applet;

import java.awt.Graphics2D;
import java.awt.Point;

public class PrintChart
{
	private Point startPoint = new Point ( 0,0 );
	private Graphics2D graphics2d = null;



	public PrintChart ( Graphics2D graphics2d ) {
		this.graphics2d = graphics2d;
	}



	public void setPosition ( Point point ) {
		startPoint = point;
	}



	public void printChart ( RealChart realChart ) {
		// Moving a copy leaves startPoint unchanged, so a second print begins at the same place.
		Point point = new Point ( startPoint );
		// panels are stacked vertically, each one below the previous
		for  ( int i=0; i<realChart.size();i++ ) {
			MyPanel myPanel = (MyPanel)realChart.get ( i );
			myPanel.printChart ( point, graphics2d );
			point.translate ( 0,myPanel.getHeight() );
		} //for
	}

} //class PrintChart
