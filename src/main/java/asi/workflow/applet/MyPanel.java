/*
 * Base for chart elements. It holds the size and centre that subclasses compute in drawChart, plus
 * orientation, owning chart and ids. getWidth, getHeight and getPreferredSize return these
 * computed fields instead of AWT's bounds, so layout code reads the drawn size. setStatusId turns
 * a status into the colour that reset applies.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Point;

public abstract class MyPanel extends Panel {
  protected int height, width, xCentre, yCentre;
  protected String name;
  /**
   * Status colour used by reset.
   */
  protected Color defaultColor = Color.lightGray;
  protected boolean vertical = true;
  protected RealChart chart;
  protected int parentId;
  protected int assignmentId;
  protected int statusId = 0;

  abstract public void drawChart();

  abstract public void printChart(Point p, Graphics2D g2d);

  abstract public void reset();

  /**
   * By default a redraw just repeats the full drawChart.
   */
  public void redrawChart() {
    this.drawChart();
  }

  public boolean isVertical() {
    return this.vertical;
  }

  /**
   * One-way: no method here sets vertical back to true.
   */
  public void setHorizontal() {
    this.vertical = false;
  }

  public String getName() {
    return name;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public int getXcentre() {
    return this.xCentre;
  }

  public int getYcentre() {
    return this.yCentre;
  }

  public Dimension getPreferredSize() {
    return new Dimension(this.getWidth(), this.getHeight());
  }

  public RealChart getChart() {
    return chart;
  }

  public int getParentId() {
    return parentId;
  }

  public void setParentId(int i) {
    parentId = i;
  }

  public int getAssignmentId() {
    return assignmentId;
  }

  public void setAssignmentId(int i) {
    assignmentId = i;
  }

  public int getStatusId() {
    return statusId;
  }

  public void setStatusId(int i) {
    statusId = i;
    // For an unmatched status the id is still stored and reset still runs, but the previous colour
    // stays.
    switch (i) {
      case FinishedSteps.UNPROCESS:
        defaultColor = Color.lightGray;
        break;
      case FinishedSteps.FINISHED:
        defaultColor = Color.yellow;
        break;
      case FinishedSteps.CURRENT:
        defaultColor = Color.red;
        break;
    }
    reset();
  }
}
