/*
 * Prints the chart given to setChart as a single page. For page index 0 it hands that chart to a
 * PrintChart placed just inside the imageable area. Any other index returns NO_SUCH_PAGE, so the
 * print system stops after the first page.
 */
package asi.workflow.applet;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/** Printable wrapper for a chart: builds a PrintChart overlay on first page. */
class ChartPrintable implements Printable {

    private RealChart chart = null;

    public ChartPrintable() {
        super();
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex != 0) {
            // not need for multiply page
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) g;
        PrintChart printChart = new PrintChart(g2d);
        // The +1 puts the origin one pixel inside the imageable area; an imageable X of 72.0
        // becomes 73.
        int imageableX = (int) pageFormat.getImageableX() + 1;
        int imageableY = (int) pageFormat.getImageableY() + 1;
        printChart.setPosition(new Point(imageableX, imageableY));
        printChart.printChart(chart);
        return Printable.PAGE_EXISTS;
    }

    public void setChart(RealChart chart) {
        this.chart = chart;
    }

}
