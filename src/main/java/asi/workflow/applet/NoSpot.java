/*
 * A spot drawn as a line from the top edge to its centre. From there it continues down when
 * vertical, or turns right to the edge when horizontal, with an optional arrow at the end. It
 * keeps NormalSpot's button and click handling.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class NoSpot extends NormalSpot {
   public NoSpot(WorkflowChart applet, RealChart chart, Color defaultColor) {
      super(applet, chart, defaultColor);
   }

   /**
    * Replaces all of NormalSpot.paint, so the hide flag is not consulted and no Rejected/Approved
    * label is drawn. ergodicity only switches the line colour.
    */
   public void paint(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      if (ergodicity) {
         Color ergodicity_color = CommonMethod.getErgodicityColor();
         CommonMethod.paintVerticalLine(g2d, xCentre, 0, height / 2, ergodicity_color);
         if (isVertical()) {
            CommonMethod.paintVerticalLine(g2d, xCentre, height / 2, height, ergodicity_color);
            if (arrowRequired) {
               CommonMethod.paintDownArrow(g2d, xCentre, height, ergodicity_color);
            }
         } else {
            // Starts at width/2, which equals xCentre once setHorizontal has recomputed the
            // centres.
            CommonMethod.paintHorizontalLine(g2d, width / 2, width, yCentre, ergodicity_color);
            if (arrowRequired) {
               CommonMethod.paintRightArrow(g2d, width, yCentre, ergodicity_color);
            }
         }
      } else {
         CommonMethod.paintVerticalLine(g2d, xCentre, 0, height / 2);
         if (isVertical()) {
            CommonMethod.paintVerticalLine(g2d, xCentre, height / 2, height);
            if (arrowRequired) {
               CommonMethod.paintDownArrow(g2d, xCentre, height);
            }
         } else {
            CommonMethod.paintHorizontalLine(g2d, width / 2, width, yCentre);
            if (arrowRequired) {
               CommonMethod.paintRightArrow(g2d, width, yCentre);
            }
         }
      }
   }

   /**
    * Printing draws the same two segments at an absolute offset, with no arrow and no status
    * colour.
    */
   public void printChart(Point p, Graphics2D g2d) {
      int x = p.x;
      int y = p.y;
      CommonMethod.printVerticalLine(g2d, x + xCentre, y, y + height / 2);
      if (isVertical()) {
         CommonMethod.printVerticalLine(g2d, x + xCentre, y + height / 2, y + height);
      } else {
         CommonMethod.printHorizontalLine(g2d, x + width / 2, x + width, y + yCentre);
      }
   }
}
