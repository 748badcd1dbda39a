/*
 * Paints the connector under a yes outcome: a vertical line from the top to mid-height, then
 * either down to the bottom or rightward to the edge, depending on isVertical. An arrow head is
 * added when arrowRequired is set. The ergodicity flag switches every stroke to the traversed-path
 * color. printChart draws the same lines, offset by a start point and without arrows or color.
 * setHorizontal selects the rightward leg.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class YesSpot extends NormalSpot {  

  public YesSpot (WorkflowChart applet, RealChart chart, Color color) {
    super (applet, chart, color);
  }

  //----------------------------------------------------------------

  public void paint (Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    //draw the line
    if (ergodicity) {
      Color color = CommonMethod.getErgodicityColor ();
      CommonMethod.paintVerticalLine (g2, xCentre, 0, height/2, color);

      if (isVertical ()) {
        CommonMethod.paintVerticalLine (
            g2, xCentre, height/2, height, color);
        if (arrowRequired)
          CommonMethod.paintDownArrow (g2, xCentre, height, color);
      } else {
        CommonMethod.paintHorizontalLine (
            g2, width/2, width, yCentre, color);
        if (arrowRequired)
          CommonMethod.paintRightArrow (g2, width, yCentre, color);
      }
    } else {
      CommonMethod.paintVerticalLine (g2, xCentre, 0, height/2);
    
      if (this.isVertical ()) {
        CommonMethod.paintVerticalLine (
            g2, xCentre, height/2, height);
        if (arrowRequired)
          CommonMethod.paintDownArrow (g2, xCentre, height);
      } else {
        CommonMethod.paintHorizontalLine (
            g2, width/2, width, yCentre);
        if (arrowRequired)
          CommonMethod.paintRightArrow (g2, width, yCentre);
      }
    }
  }

  public void printChart (Point startPoint, Graphics2D g2) {
    
    // Coordinates are shifted by startPoint so that the spot lands at its place on the printed
    // page.
    int x = startPoint.x;
    int y = startPoint.y;
    CommonMethod.printVerticalLine (g2, x + xCentre, y, y + height/2);
    
    if (this.isVertical ()) {
      CommonMethod.printVerticalLine (
          g2, x + xCentre, y + height/2, y + height);
      
    } else {
      CommonMethod.printHorizontalLine (
          g2, x + width/2, x + width, y + yCentre);
    }
  }

  //----------------------------------------------------------------

  public void setHorizontal () {
    // Clears the inherited vertical field, so paint and printChart take the horizontal leg when
    // isVertical reports false.
    vertical = false;
  }
}
