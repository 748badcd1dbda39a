/*
 * Shows a button's label in the status area when the mouse enters it. Leaving clears the message
 * for any source, even one that showed nothing on entry.
 */
package asi.workflow.applet;

import java.awt.Button;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class MovingAdapter extends MouseAdapter {

   public MovingAdapter() {
      super();
   }

   public void mouseEntered(MouseEvent e) {
      Object object = e.getSource();
      if (object instanceof Button) {
         Button b = (Button) object;
         JSEntity.showStatusMessage(b.getLabel());
      }
   }

   public void mouseExited(MouseEvent e) {
      JSEntity.showStatusMessage("");
   }
}
