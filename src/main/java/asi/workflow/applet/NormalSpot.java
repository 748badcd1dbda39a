/*
 * A connector spot: a line segment, vertical or horizontal with an optional arrow, with a small
 * button at its centre. The button opens the dialog for inserting a step at this position.
 * ergodicity paints the line in the traversal colour. A reject spot also writes "Rejected", or
 * "Approved" when converse is set. setHide stops painting and hides the button.
 */
package asi.workflow.applet;

import java.awt.Button;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class NormalSpot extends HotSpot {

   private boolean isReject = false;
   private boolean converse = false;
   protected boolean ergodicity = false;
   private boolean isHide = false;

   public NormalSpot(WorkflowChart applet, RealChart chart, Color defaultColor) {
      // The size comes from the inherited circleDim, and the centres are derived from it.
      width = (int) circleDim.getWidth();
      height = (int) circleDim.getHeight();
      xCentre = width / 2;
      yCentre = height / 2;
      application = applet;
      this.chart = chart;
      chartColor = defaultColor;
      this.setLayout(null);
      hotButton = new Button();
      hotButton.setBackground(Color.lightGray);

      this.add(hotButton);
      // A 15-pixel button starting 7 left of and above the centre, so it covers centre-7 to
      // centre+7.
      hotButton.setBounds(xCentre - 7, yCentre - 7, 15, 15);
      hotButton.addActionListener(this);
      hotButton.addMouseListener(new MovingAdapter());
      // In view-only mode the button is hidden, and actionPerformed refuses the click as well.
      if (application.getViewOnly()) {
         hotButton.setVisible(false);
      }
   }

  public void paint(Graphics g) {
     if (isHide) {
        return;
     }
      Graphics2D g2d = (Graphics2D) g;
      if (ergodicity) {
         Color ergodicity_color = CommonMethod.getErgodicityColor();
         if (isVertical()) {
            CommonMethod.paintVerticalLine(g2d, xCentre, 0, height, ergodicity_color);
            if (arrowRequired) {
               CommonMethod.paintDownArrow(g2d, xCentre, height, ergodicity_color);
            }
         } else {
            CommonMethod.paintHorizontalLine(g2d, 0, width, yCentre, ergodicity_color);
            if (arrowRequired) {
               CommonMethod.paintRightArrow(g2d, width, yCentre, ergodicity_color);
            }
          }
      } else if (isVertical()) {
         CommonMethod.paintVerticalLine(g2d, xCentre, 0, height);
         if (arrowRequired) {
            CommonMethod.paintDownArrow(g2d, xCentre, height);
         }
      } else {
         CommonMethod.paintHorizontalLine(g2d, 0, width, yCentre);
         if (arrowRequired) {
            CommonMethod.paintRightArrow(g2d, width, yCentre);
         }
       }
      if (isReject) {
         String s = "Rejected";
         if (converse) {
            s = "Approved";
       }
         // The label is drawn from the left edge, just above the horizontal centre line.
         g2d.drawString(s, 0, yCentre - 2);
      }
   }

   /**
    * Prints only the line; no arrow or label.
    */
   public void printChart(Point p, Graphics2D g2d) {
      int x = p.x;
      int y = p.y;
      if (isVertical()) {
         CommonMethod.printVerticalLine(g2d, x + xCentre, y, y + height);
      } else {
         CommonMethod.printHorizontalLine(g2d, x, x + width, y + yCentre);
      }
   }

   /**
    * The spot is registered as selected before the modal dialog opens, and show blocks until the
    * dialog closes. When creation is refused, an error about an undefined step is shown instead.
    */
   public void actionPerformed(ActionEvent e) {
      if (true == application.getViewOnly()) {
         return;
      }

      if (isAllowedCreating()) {
         application.setSelectedHotSpot(this);
         CtrlOptions o = new CtrlOptions(application.getParentFrame(application), application);
         o.setBounds(301, 201, 220, 185);
         o.setModal(true);
         o.show();
      } else {
         JSEntity.showUndefinedStepExistsError();
      }
   }

   /**
    * With a nonzero assignment id, creation depends only on CommonMethod.isExistNextId at this
    * position. With id 0 it also needs startId set; otherwise it is refused.
    */
   public boolean isAllowedCreating() {
      int currentIndex = this.chart.indexOf(this);
      boolean result = true;
      if (0 == assignmentId) {
         if (startId) {
            result = CommonMethod.isExistNextId(this.chart, currentIndex);
         } else {
            result = false;
         }
      } else {
         result = CommonMethod.isExistNextId(this.chart, currentIndex);
      }
      return result;
   }

   /**
    *Method setIsReject.
    */
   public void setIsReject() {
      isReject = true;
   }

   /**
    * Method setConverse.
    * @param b --how to produce the label.
    */
   public void setConverse(boolean b) {
      converse = b;
   }

   public void setErgodicity() {
      this.ergodicity = true;
      this.reset();
   }

   /**
    * Overload with no arguments that only shows the button; the panel's own visibility is
    * untouched.
    */
   public void setVisible() {
      hotButton.setVisible(true);
   }

   /**
    * Centres are recomputed from the current size. The button moves to start at xCentre+5 instead
    * of xCentre-7, 12 pixels further right.
    */
   public void setHorizontal() {
      this.vertical = false;
      this.xCentre = width / 2;
      this.yCentre = height / 2;
      hotButton.setBounds(xCentre + 5, yCentre - 7, 15, 15);
   }

   /**
    * No method clears the flag, so a hidden spot stays hidden.
    */
   public void setHide() {
      this.isHide = true;
      hotButton.setVisible(false);
      this.repaint();
   }
}
