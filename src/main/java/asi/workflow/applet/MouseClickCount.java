/*
 * Runs once after a delay to tell a single click from a double click: it asks the element for its
 * double-click flag, then calls onDoubleClick or onClick. Sources other than the four handled
 * panel types get no call.
 */
package asi.workflow.applet;

import java.util.Timer;
import java.util.TimerTask;

public class MouseClickCount extends TimerTask {
   private Object object;
   private Timer timer;

   public MouseClickCount(Object o, Timer t) {
      this.object = o;
      this.timer = t;
   }

   public void run() {
      if (object instanceof SeqPanel) {
         SeqPanel sp = (SeqPanel) object;
         if (sp.getDoubleclick()) {
            sp.onDoubleClick();
         } else {
            sp.onClick();
         }
      } else if (object instanceof StartEndPanel) {
         StartEndPanel sp = (StartEndPanel) object;
         if (sp.getDoubleclick()) {
            sp.onDoubleClick();
         } else {
            sp.onClick();
         }
      } else if (object instanceof DecisionButton) {
         DecisionButton sp = (DecisionButton) object;
         if (sp.getDoubleclick()) {
            sp.onDoubleClick();
         } else {
            sp.onClick();
         }
      }
      if (object instanceof JumpPanel) {
         JumpPanel j = (JumpPanel) object;
         if (j.getDoubleclick()) {
            j.onDoubleClick();
         } else {
            j.onClick();
         }
      }
      // Timer.cancel ends the timer for good, so each click needs a new Timer.
      timer.cancel();
   }
}
