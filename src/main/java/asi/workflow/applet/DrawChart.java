package asi.workflow.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Point;

/**
 * Holds step panels stacked top to bottom from (10, 10); the preferred size only ever grows, so
 * removing panels never shrinks it.
 */
public class DrawChart extends Panel {

	/**
	 * This class extends <code>panel</code> because it will
	 * be used to hold other panels, which are stacked vertically
	 * starting at startPoint.
	 */
	private final Point startPoint = new Point(10, 10);
	private int pWidth  = 200;  // Default panel width
	private int pHeight = 300;   // Default panel height
    
    public DrawChart() {
	    // Null layout so the bounds set in drawChart and redrawChart are kept as given.
	    setLayout( null );
	    setBackground(Constants.BACKGROUND);
    }

    
	public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        g2d.setColor(Color.red);
	}
	
	/**
	 * Removes all panels and adds the panels of the given chart.
	 * @param newChart
	 */
	public void drawChart(RealChart newChart){
		// Clearing first keeps panels from a previous chart from staying on screen under the new
		// ones.
		removeAll();
		Point p = new Point(startPoint);
		for(int i = 0; i < newChart.size(); i++){
			MyPanel m = (MyPanel)newChart.get(i);
			add(m);
			m.drawChart();
			m.setBounds(p.x, p.y, m.getWidth(), m.getHeight());
			// Must run before the translate, while p still holds this panel's top-left corner.
			processResize(p, m);
			// Advances by the panel height, so a 30-high panel at y 10 puts the next one at y 40.
			p.translate(0, m.getHeight());
			
		}
	}
	
	/**
	 * Lays out the panels of newChart, adding only those not already in oldChart.
	 * @param newChart
	 * @param oldChart
	 */
	public void drawChart(RealChart newChart, RealChart oldChart){
		Point p = new Point(startPoint);
		for(int i = 0; i < newChart.size(); i++){
			MyPanel m = (MyPanel)newChart.get(i);
			// Only panels missing from oldChart are added, so a panel shared by both charts is not
			// added twice.
			if(oldChart.indexOf(m) == -1){
				add(m);
			}
			m.drawChart();
			m.setBounds(p.x, p.y, m.getWidth(), m.getHeight());
			processResize(p, m);
			p.translate(0, m.getHeight());
		}
	}
	
	/**
	 * Removes the panels of oldChart that are no longer in newChart and
	 * lays out the remaining ones again.
	 * @param newChart
	 * @param oldChart
	 */
	public void redrawChart(RealChart newChart, RealChart oldChart){
		Point p = new Point(startPoint);
		for(int i = 0; i < oldChart.size(); i++){
			MyPanel m = (MyPanel)oldChart.get(i);
			// Panels kept in newChart are laid out again in oldChart order, and the gaps left by
			// removed ones close up.
			if(newChart.indexOf(m) == -1){
				remove(m);
			}else{			
				m.redrawChart();
				m.setBounds(p.x, p.y, m.getWidth(), m.getHeight());
				processResize(p, m);
				p.translate(0, m.getHeight());
			}
		}		
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(pWidth, pHeight);
	}
	
	/**
	 * Grows the preferred size so that the panel placed at p fits.
	 * @param p
	 * @param m
	 */
	private void processResize(Point p, MyPanel m){
		// For a panel 90 wide at x 10 this gives 100, below the 200 default, so pWidth stays 200.
		int newWidth = p.x + m.getWidth();
		if(newWidth > pWidth){
			pWidth = newWidth;
		}
		int newHeight = p.y + m.getHeight();
		if(newHeight > pHeight){
			pHeight = newHeight;
		}
	}
}
