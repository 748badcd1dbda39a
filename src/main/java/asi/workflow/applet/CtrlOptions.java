/*
 * Shows a modal dialog with four mutually exclusive checkboxes for choosing the kind of step to
 * add, and passes the choice to the WorkflowChart. Checking an option calls the matching add
 * method and closes the dialog. Cancel, or closing the window through ControlWindowAdapter, closes
 * it without adding anything.
 */
package asi.workflow.applet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class CtrlOptions extends Dialog implements ActionListener, ItemListener {

    private WorkflowChart input;
    private Panel options;
    private Checkbox sequence;
    private Checkbox branch;
    private Checkbox loop;
    private Checkbox jump;
    private Button cancel;

    public CtrlOptions(Frame frame, WorkflowChart input) {
        super(frame, "Select a step type", true);
        setBackground(Color.white);
        options = new Panel();
        // Five rows: the four options, then the panel holding Cancel.
        options.setLayout(new GridLayout(5, 1));
        this.input = input;
        // The shared group allows at most one option to be checked at a time.
        CheckboxGroup cbg = new CheckboxGroup();
        cancel = new Button("Cancel");
        cancel.addActionListener(this);
        sequence = new Checkbox("Sequence", cbg, false);
        sequence.addItemListener(this);
        branch = new Checkbox("Branch", cbg, false);
        branch.addItemListener(this);
        loop = new Checkbox("Loop", cbg, false);
        loop.addItemListener(this);
        jump = new Checkbox("Jump", cbg, false);
        jump.addItemListener(this);
        options.add(sequence);
        options.add(branch);
        options.add(loop);
        options.add(jump);
        Panel buttonPanel = new Panel();
        buttonPanel.add(cancel);
        options.add(buttonPanel);
        add("Center", options);
        addWindowListener(new ControlWindowAdapter(this));
    }

    /**
     * Runs on each item change; because the group holds a single selection, at most one add method
     * is called before the dialog is disposed.
     */
    public void itemStateChanged(ItemEvent e) {
        // dispatch choice to WorkflowChart object
        if (sequence.getState()) {
            input.addSequence();
        }
        if (branch.getState()) {
            input.addBranch();
        }
        if (loop.getState()) {
            input.addLoop();
        }
        if (jump.getState()) {
            input.addJump();
        }
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        // An AWT Button's default action command is its label, so this matches the Cancel button.
        if (e.getActionCommand().equals("Cancel")) {
            dispose();
        }
    }
}
