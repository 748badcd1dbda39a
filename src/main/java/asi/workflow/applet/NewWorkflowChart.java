/*
 * Standalone AWT window split into two grid cells. The left cell holds a form row with a red star
 * marker, a name label and a prefilled text field; the right holds a single label. Closing the
 * window exits the JVM.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class NewWorkflowChart extends Frame {
   private WorkflowChart wfc;

   public NewWorkflowChart() {
      setLayout(new GridLayout(1, 2));
      Panel p = new Panel(), p2 = new Panel();
      p2.add(new Label("wfc"));
      p.setLayout(new FlowLayout());
      Label l = new Label("*");
      l.setBackground(Color.red);
      p.add(l);
      p.add(new Label("Name:          "));
      TextField nameField = new TextField("acom demo test");
      nameField.setSize(200, 20);
      p.add(nameField);
      p.add(new Label("       "));
      this.add(p);
      this.add(p2);
   }

   public boolean handleEvent(Event e) {
      // Uses the old AWT event model: WINDOW_DESTROY arrives through handleEvent.
      if (e.id == Event.WINDOW_DESTROY) {
         System.exit(0);
      }
      return super.handleEvent(e);
   }

   public static void main(String args[]) {
      Frame f = new NewWorkflowChart();
      f.setTitle("The AWT Components");
      // pack sizes the frame to its components' preferred sizes before it is shown.
      f.pack();
      f.show();
   }
}
