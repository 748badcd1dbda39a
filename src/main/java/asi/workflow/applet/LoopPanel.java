/*
 * Lays out and paints a loop block in the workflow chart: a decision button followed by a reject
 * spot, both kept in the panel's own inner chart, with connector lines drawn around them.
 * drawChart and redrawChart place the children left to right and then size this panel from them.
 * Both compare the inner chart with a snapshot taken at the end of the previous pass, so they know
 * which children to add to or remove from the panel. paint uses status colours only after
 * setErgodicity, and printChart draws the same shapes at an absolute position. The id updates
 * reach the spot that follows this panel in the enclosing chart.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

public class LoopPanel extends MyPanel {
   /**
    * Added to the tallest child's height to give the panel height.
    */
   private final int YGAP = 20;
   private final int XGAP = 0;
   Dimension labelDim = new Dimension(48, 20);
   /**
    * loopChart holds the loop's children in display order. oldChart is a clone taken after each
    * layout pass, used to tell which children are new or gone.
    */
   private RealChart loopChart, oldChart;
   private Color bgColor;
   private DecisionButton dec;
   private static int count = 0;
   /**
    * ergodicity switches painting to status colours; agreed and rejected pick the colours of the
    * two branches.
    */
   private boolean ergodicity = false, agreed = false, rejected = false;

   public LoopPanel(WorkflowChart applet, RealChart mainChart, Color bgColor) {
      // The brightened colour is used for the panel and passed to both children.
      this.bgColor = bgColor.brighter();
      this.setBackground(this.bgColor);
      chart = mainChart;
      this.setLayout(null);
      //draw Loop determine node
      loopChart = new RealChart(applet);
      // Snapshot taken before the decision button and the reject spot go in, so the first
      // drawChart treats them as not yet added.
      oldChart = (RealChart) loopChart.clone();
      dec = new DecisionButton(applet, loopChart, this.bgColor);
      dec.setParentPanel(this);
      // The reject spot sits at index 1 of loopChart, which getSpot relies on.
      NormalSpot s = new NormalSpot(applet, loopChart, this.bgColor);
      s.setIsReject();
      loopChart.add(dec);
      loopChart.add(s);
      loopChart.setParentPanel(this);
      // The reject spot's converse flag starts false, so it is labelled "Rejected".
      setConverse(Constants.LOOP_OPTION_REJECTED);
   }

   /**
    * Lays out the children left to right starting at (0,10): each is moved down by its vertical
    * offset, drawn, positioned, then the cursor moves right by its width and back up. For example,
    * children 40 and 60 wide and 30 and 50 tall give width 40+60+20=120, height 50+20=70 and
    * centre (60,35).
    */
   public void drawChart() {
      int maxWidth = 0, maxHeight = 0;
      Point p = new Point(0, 10);
      for (int i = 0; i < loopChart.size(); i++) {
         MyPanel mp = (MyPanel) loopChart.get(i);
         // Only children missing from the last snapshot are attached to the panel, so repeated
         // calls do not attach twice.
         if (oldChart.indexOf(mp) == -1) {
            add(mp);
         }
         // Every child after the first is made horizontal. The first one, the decision node, is
         // made horizontal only when this panel is horizontal.
         if (i > 0) {
            mp.setHorizontal();
         } else //for Loop node
         if (mp instanceof DecisionButton && !isVertical()) {
            mp.setHorizontal();
         }
         int offset = getVerticalOffset(mp);
         p.translate(0, offset);
         mp.drawChart();
         mp.setBounds(p.x, p.y, mp.getWidth(), mp.getHeight());
         p.translate(mp.getWidth(), -offset);
         if (mp.getHeight() > maxHeight) {
            maxHeight = mp.getHeight();
         }
         maxWidth += mp.getWidth();

      }
      height = maxHeight + YGAP;
      width = maxWidth + 20;
      xCentre = width / 2;
      yCentre = height / 2;
      // Refreshes the snapshot so the next pass compares against the current membership.
      oldChart = (RealChart) loopChart.clone();
   }

   /**
    * Walks the previous snapshot, not loopChart. Children no longer in loopChart are detached and
    * skipped. The rest are laid out as in drawChart, using the position they had in the snapshot
    * for the horizontal rule.
    */
   public void redrawChart() {
      int maxHeight = 0, maxWidth = 0;
      Point p = new Point(0, 10);
      for (int i = 0; i < oldChart.size(); i++) {
         MyPanel mp = (MyPanel) oldChart.get(i);
         if (loopChart.indexOf(mp) == -1) {
            remove(mp);
         } else {
            if (i > 0) {
               mp.setHorizontal();
            } else //for Loop node
            if (mp instanceof DecisionButton && !isVertical()) {
               mp.setHorizontal();
            }
            int offset = getVerticalOffset(mp);
            p.translate(0, offset);
            mp.redrawChart();
            mp.setBounds(p.x, p.y, mp.getWidth(), mp.getHeight());
            p.translate(mp.getWidth(), -offset);
            if (mp.getHeight() > maxHeight) {
               maxHeight = mp.getHeight();
            }
            maxWidth += mp.getWidth();
         }
      }
      height = maxHeight + YGAP;
      width = maxWidth + 20;
      xCentre = width / 2;
      yCentre = height / 2;
      oldChart = (RealChart) loopChart.clone();
   }

   /**
    * Prints the children starting 10 below p, using the same vertical offsets as layout, then
    * prints the connector lines with the panel origin (x,y) added to every coordinate.
    */
   public void printChart(Point p, Graphics2D g2d) {
      int x = p.x;
      int y = p.y;
      Point ip = new Point(x, y + 10);
      for (int i = 0; i < loopChart.size(); i++) {
         MyPanel mp = (MyPanel) loopChart.get(i);
         int offset = getVerticalOffset(mp);
         ip.translate(0, offset);
         mp.printChart(ip, g2d);
         ip.translate(mp.getWidth(), -offset);
      }
      // jump_up sets the y of the right-hand return segment (jump_up+20 or +10); jump_side is the
      // x of the left vertical line.
      int jump_up = 25;
      int jump_side = 45;
      if (isVertical()) {
         printVerticalSpot(g2d, jump_side, jump_up, x, y);
      } else {
         printHorizontalSpot(g2d, jump_side, jump_up, x, y);
      }
   }

   public void reset() {
      // Restores the decision label to the colour chosen by setStatusId.
      dec.setLabelBackground(defaultColor);
   }

   public void paint(Graphics g) {
      if (this.ergodicity) {
         paintWithStatus(g);
      } else {
         paintWithoutStatus(g);
      }
   }

   public void paintWithStatus(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      int jump_side = 45;
      int jump_up = 25;
      if (isVertical()) {
         paintVerticalSpotWithStatus(g2d, jump_side, jump_up);
      } else {
         paintHorizontalSpotWithStatus(g2d, jump_side, jump_up);
      }
   }

   public void paintWithoutStatus(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      int jump_side = 45;
      int jump_up = 25;
      if (isVertical()) {
         paintVerticalSpot(g2d, jump_side, jump_up);
      } else {
         paintHorizontalSpot(g2d, jump_side, jump_up);
      }
   }

   /**
    * Entry line above the decision uses the traversal colour, and the line from y 80 down uses the
    * rejected colour. The path in the agreed colour runs right at y jh+20, up the right edge to y
    * 4, and back left along y 5. With width 200 the arrow sits at (45+200)/2-3 = 119.
    */
   private void paintVerticalSpotWithStatus(Graphics2D g2d, int jw, int jh) {
      Color ergodicity_clr = CommonMethod.getErgodicityColor();
      Color agreed_clr = CommonMethod.getStatusColor(agreed);
      Color rejected_clr = CommonMethod.getStatusColor(rejected);
      CommonMethod.paintVerticalLine(g2d, jw, 0, 10, ergodicity_clr);
      CommonMethod.paintVerticalLine(g2d, jw, 80, height, rejected_clr);
      CommonMethod.paintHorizontalLine(g2d, width - 20, width - 6, jh + 20,
            agreed_clr);
      CommonMethod.paintVerticalLine(g2d, width - 6, 20 + jh, 4, agreed_clr);
      CommonMethod.paintHorizontalLine(g2d, jw + 1, width - 6, 5, agreed_clr);
      CommonMethod.paintLeftArrow(g2d, (jw + width) / 2 - 3, 5, agreed_clr);
   }

   /**
    * The rejected branch runs down from y 80, along the bottom at height-5, up the right edge to y
    * jh+9 and out to the right at y jh+10. The agreed path runs along the top at y 5 back to x jw,
    * with its arrow 9 left of the midpoint.
    */
   private void paintHorizontalSpotWithStatus(Graphics2D g2d, int jw, int jh) {
      Color ergodicity_clr = CommonMethod.getErgodicityColor();
      Color agreed_clr = CommonMethod.getStatusColor(agreed);
      Color rejected_clr = CommonMethod.getStatusColor(rejected);
      CommonMethod.paintVerticalLine(g2d, width - 19, 20 + jh + 1, 4, agreed_clr);
      CommonMethod.paintVerticalLine(g2d, jw, 10, 4, agreed_clr);
      CommonMethod.paintVerticalLine(g2d, jw, 80, height - 4, rejected_clr);
      CommonMethod.paintHorizontalLine(g2d, jw - 1, width - 6, height - 5,
            rejected_clr);
      CommonMethod.paintVerticalLine(g2d, width - 7, height - 4, 10 + jh - 1,
            rejected_clr);
      CommonMethod.paintHorizontalLine(g2d,
            width, width - 6, jh + 10, rejected_clr);
      CommonMethod.paintHorizontalLine(g2d, jw + 1, width - 18, 5, agreed_clr);
      CommonMethod.paintLeftArrow(g2d, (jw + width) / 2 - 9, 5, agreed_clr);
   }

   /**
    * Same geometry as the status version, drawn in the default colour.
    */
   private void paintVerticalSpot(Graphics2D g2d, int jw, int jh) {
      CommonMethod.paintVerticalLine(g2d, jw, 0, 10);
      CommonMethod.paintVerticalLine(g2d, jw, 80, height);
      CommonMethod.paintHorizontalLine(g2d, width - 20, width - 6, jh + 20);
      CommonMethod.paintVerticalLine(g2d, width - 6, jh + 20, 4);
      CommonMethod.paintHorizontalLine(g2d, jw + 1, width - 6, 5);
      CommonMethod.paintLeftArrow(g2d, (jw + width) / 2 - 3, 5);
   }

   private void paintHorizontalSpot(Graphics2D g2d, int jw, int jh) {
      CommonMethod.paintVerticalLine(g2d, width - 19, 20 + jh + 1, 4);
      CommonMethod.paintHorizontalLine(g2d, jw + 1, width - 18, 5);
      CommonMethod.paintVerticalLine(g2d, jw, 10, 4);
      CommonMethod.paintVerticalLine(g2d, jw, 80, height - 4);
      CommonMethod.paintHorizontalLine(g2d, jw - 1, width - 6, height - 5);
      CommonMethod.paintVerticalLine(g2d, width - 7, height - 4, 10 + jh - 1);
      CommonMethod.paintHorizontalLine(g2d, width, width - 6, jh + 10);
      CommonMethod.paintLeftArrow(g2d, (jw + width) / 2 - 9, 5);
   }

   /**
    * Same lines as paintVerticalSpot, shifted by the origin (x,y) for printing.
    */
   private void printVerticalSpot(Graphics2D g2d, int jw, int jh, int x, int y) {
      CommonMethod.printVerticalLine(g2d, jw + x, y, y + 10);
      CommonMethod.printVerticalLine(g2d, jw + x, 80 + y, y + height);
      CommonMethod.printHorizontalLine(g2d, x + width - 20, x + width - 6, y + jh + 20);
      CommonMethod.printVerticalLine(g2d, x + width - 6, y + jh + 20, y + 4);
      CommonMethod.printHorizontalLine(g2d, x + jw + 1, x + width - 6, y + 5);
      CommonMethod.paintLeftArrow(g2d, x + (jw + width) / 2 - 3, y + 5);
   }

   /**
    * Horizontal layout for printing, shifted by the origin (x,y).
    */
   private void printHorizontalSpot(Graphics2D g2d, int jw, int jh, int x, int y) {
      CommonMethod.printVerticalLine(g2d, x + width - 20, y + 20 + jh, y + 5);
      CommonMethod.printHorizontalLine(g2d, jw + x, x + width - 20, y + 5);
      CommonMethod.printVerticalLine(g2d, jw + x, 10 + y, y + 5);
      CommonMethod.printVerticalLine(g2d, jw + x, 80 + y, y + height - 5);
      CommonMethod.printHorizontalLine(g2d, jw + x, x + width - 7, y + height - 5);
      CommonMethod.printVerticalLine(g2d, x + width - 7, height + y - 5, 10 + jh + y);
      CommonMethod.printHorizontalLine(g2d, x + width, x + width - 6, jh + y + 10);
      CommonMethod.paintLeftArrow(g2d, x + (jw + width) / 2 - 10, y + 5);
   }

   /**
    * Method updateAssignmentId. update the assignment id to mainChart or subChart.
    * @param id Assignment id.
    */
   public void updateAssignmentId(int id) {
      // The spot belonging to this panel is the next element of the enclosing chart. If this panel
      // is at index 3, the NormalSpot at index 4 gets the id. Any exception stops the remaining
      // steps silently, so this panel's own id may already be set when the spot and button are
      // not.
      try { //in case of exception while init the object.
         this.setAssignmentId(id);
         int index = chart.indexOf(this);
         NormalSpot spot = (NormalSpot) chart.get(index + 1);
         spot.setAssignmentId(id);
         dec.setAssignmentId(id);
      } catch (Exception ee) {}
   }

   /**
    * Method updateParentId. update the parent id to mainChart or subChart.
    * @param id Parent id.
    */
   public void updateParentId(int id) {
      // Same order and silent failure as updateAssignmentId.
      try { //in case of exception while init the object.
         this.setParentId(id);

         int index = chart.indexOf(this);
         NormalSpot spot = (NormalSpot) chart.get(index + 1);
         spot.setParentId(id);
         dec.setParentId(id);
      } catch (Exception ee) {}
   }

   public void setButtonParentId(int id) {
      dec.setParentId(id);
   }

   public void setButtonLabel(String title) {
      dec.setTitle(title);
   }

   public void setButtonIdentification(int assignmentId, int parentId) {
      dec.setParentId(parentId);
      dec.setAssignmentId(assignmentId);
   }

   /**
    * The agree id goes to the reject spot inside loopChart (index 1), not to the spot after this
    * panel.
    */
   public void setAgreeId(int agreeId) {
      NormalSpot spot = this.getSpot();
      if (spot != null) {
         spot.setAssignmentId(agreeId);

      }
   }

   /**
    * Returns the inner chart itself, so changes to it alter what drawChart lays out.
    */
   public RealChart getYesChart() {
      return this.loopChart;
   }

   /**
    * Also marks the decision button. From now on paint uses the status colours.
    */
   public void setErgodicity() {
      this.ergodicity = true;
      dec.setErgodicity();
   }

   /**
    * Only takes effect on the next paint; no repaint is requested.
    */
   public void setAgreed() {
      this.agreed = true;
   }

   public void setRejected() {
      this.rejected = true;
   }

   /**
    * Marks the decision button as rejected and draws the reject spot in the traversal colour.
    */
   public void setVia() {
      dec.setRejected();
      NormalSpot spot = this.getSpot();
      if (spot != null) {
         spot.setErgodicity();
      }
   }

   /**
    * Only LOOP_OPTION_APPROVED makes the spot label read "Approved"; any other flag gives
    * "Rejected".
    */
   public void setConverse(int flag) {
      boolean converse = (flag == Constants.LOOP_OPTION_APPROVED);
      NormalSpot spot = getSpot();
      if (spot != null) {
         spot.setConverse(converse);
      }
   }

   /**
    * Returns null when index 1 of loopChart holds something other than a NormalSpot.
    */
   private NormalSpot getSpot() {
      NormalSpot spot = null;
      Object obj = this.loopChart.get(1);
      if (obj instanceof NormalSpot) {
         spot = (NormalSpot) obj;
      }
      return spot;
   }

   /**
    * Overload with no arguments that only asks the inner chart to show its spots.
    */
   public void setVisible() {
      loopChart.showAllSpots();
   }

   /**
    * SeqPanel and JumpPanel drop 10. HotSpot drops 10 when vertical and 20 when horizontal, so a
    * horizontal NormalSpot lands 20 lower. Other types drop 0, and the last matching check wins.
    */
   public int getVerticalOffset(MyPanel mp) {
      int offset = 0;
      if (mp instanceof SeqPanel) {
         offset = 10;
      }
      if (mp instanceof JumpPanel) {
         offset = 10;
      }
      if (mp instanceof HotSpot) {
         if (mp.isVertical()) {
            offset = 10;
         } else {
            offset = 20;
         }
      }
      return offset;
   }
}
