/*
 * Draws a decision step as a filled rhombus with a centred button showing its title, plus a line
 * running right from the rhombus. A left click opens a view of the assignment in view-only mode;
 * otherwise it asks JSEntity to add or edit a branch or a loop, chosen by the parent panel. A
 * right click opens the matrix. Assignment ids are kept on the button only when it has no parent
 * panel; otherwise they are forwarded to the parent DecisionPanel or LoopPanel. The ergodicity and
 * rejected flags switch painting to status colours.
 */
package asi.workflow.applet;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class DecisionButton extends MyPanel implements MouseListener {

    /**
     * Size shared by the button and the label; centred in the 90x70 panel they sit at (21,25).
     */
    Dimension labelDim = new Dimension(48, 20);
    Label label;
    Button button;
    private WorkflowChart application;
    /**
     * When set, the short incoming line and arrow on the left are neither painted nor printed.
     */
    private boolean elseClause = false;
    /**
     * A DecisionPanel, a LoopPanel or null; it decides the step type and where assignment ids are
     * stored.
     */
    private Object parentPanel = null;
    private RealChart yesChart;
    private int radius;
    /**
     * These flags are only ever set to true here; nothing in this class clears them.
     */
    private boolean ergodicity = false;
    private boolean rejected = false;
    private static final String defaultLabel = "???";

    private boolean doubleclick = false;

    public DecisionButton(WorkflowChart application, RealChart chart, Color color) {
        super();
        setBackground(color);
        this.application = application;
        this.chart = chart;
        width = 90;
        height = 70;
        // With centre (45,35), radius 35 makes the rhombus span the full 70-pixel height and x 10
        // to 80.
        radius = 35;
        xCentre = width / 2;
        yCentre = height / 2;
        setLayout(null);
        button = new Button(defaultLabel); //default label
        button.setBackground(defaultColor);
        add(button);
        int labelWidth = (int) labelDim.getWidth();
        int labelHeight = (int) labelDim.getHeight();
        // The button and the label get identical bounds, and setLabelBackground recolours both;
        // the rhombus fill reads the label's background.
        button.setBounds(xCentre - labelWidth / 2, yCentre - labelHeight / 2, labelWidth, labelHeight);
        label = new Label(defaultLabel, Label.CENTER);
        label.setBackground(defaultColor);
        add(label);
        label.setBounds(xCentre - labelWidth / 2, yCentre - labelHeight / 2, labelWidth, labelHeight);
        // Only the button listens for clicks, so clicks on the rest of the panel reach none of
        // this class's handlers.
        button.addMouseListener(this);
    }

    public void setElse() {
        elseClause = true;
    }

    public void paint(Graphics g) {
        if (ergodicity) {
            paintWithStatus(g);
        } else {
            paintWithoutStatus(g);
        }
    }

    /**
     * The outgoing line is yellow once rejected is set and black otherwise, while the incoming
     * stub and arrow on the left are always yellow.
     */
    public void paintWithStatus(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        Color color = CommonMethod.getErgodicityColor();

        // The line runs from the rhombus's right corner (x 80) to the panel edge (x 90).
        int start = xCentre + radius;
        int end = width;
        Color sColor = CommonMethod.getStatusColor(rejected);
        CommonMethod.paintHorizontalLine(g2d, start, end, yCentre, sColor);
        CommonMethod.fillRhombus(g2d, xCentre, yCentre, radius, label.getBackground());
        // The left inlet is a stub from x 0 to 10 ending in a right arrow, plus a vertical piece
        // at x 1 from yCentre - 11 to yCentre + 1. It is drawn only when isVertical() is false and
        // this is not an else clause.
        if (!isVertical() && !elseClause) {
            CommonMethod.paintRightArrow(g2d, 10, yCentre, color);
            CommonMethod.paintHorizontalLine(g2d, 0, 10, yCentre, color);
            CommonMethod.paintVerticalLine(g2d, 1, yCentre - 11, yCentre + 1, color);
        }
    }

    public void paintWithoutStatus(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        int start = xCentre + radius;
        int end = width;
        CommonMethod.paintHorizontalLine(g2d, start, end, yCentre);
        CommonMethod.fillRhombus(g2d, xCentre, yCentre, radius, label.getBackground());
        if (!isVertical() && !elseClause) {
            CommonMethod.paintRightArrow(g2d, 10, yCentre);
            CommonMethod.paintHorizontalLine(g2d, 0, 10, yCentre);
            CommonMethod.paintVerticalLine(g2d, 1, yCentre - 11, yCentre + 1);
        }
    }

    public void drawChart() {

    }
    
    /**
     * Prints the same shapes as outlines, shifted by position, then the title, "Rejected" beside
     * the right corner and "Approved" 15 pixels below the panel; the arrowhead is still filled and
     * leaves the context colour black.
     */
    public void printChart(Point position, Graphics2D g2d) {
        int x = position.x;
        int y = position.y;
        int start = x + xCentre + radius;
        int end = x + width;
        CommonMethod.printHorizontalLine(g2d, start, end, y + yCentre);
        CommonMethod.drawRhombus(g2d, x + xCentre, y + yCentre, radius);
        if (!isVertical() && !elseClause) {
            CommonMethod.paintRightArrow(g2d, x + 10, y + yCentre);
            CommonMethod.printHorizontalLine(g2d, x, x + 10, y + yCentre);
            CommonMethod.printVerticalLine(g2d, x, y + yCentre - 10, y + yCentre);
        }
        String title = button.getLabel();
        FontMetrics fontMetrics = g2d.getFontMetrics();
        // Centres the title: x moves back by half the text width, and the baseline sits half a
        // font height below the centre.
        g2d.drawString(title, x + xCentre - fontMetrics.stringWidth(title) / 2, y + yCentre + fontMetrics.getHeight() / 2);
        g2d.drawString("Rejected", x + xCentre + radius, y + yCentre);
        g2d.drawString("Approved", x + xCentre, y + height + 15);
    }

    public void reset() {

    }

    public void setLabelBackground(Color color) {
        label.setBackground(color);
        button.setBackground(color);
        this.repaint();
    }

    /**
     * In view-only mode the id opens a transaction or an assignment view. Otherwise this chart
     * becomes the focus chart, and the parent type picks the branch or loop dialog. An id of 0
     * opens the add dialog with the parent id and index; any other id opens the edit dialog.
     */
    public void onClick() {
        if (application.getViewOnly()) {
            if (application.getShowProcess()) {
                JSEntity.showTransaction(assignmentId);
            } else {
                JSEntity.viewAssignment(assignmentId);
            }
        } else {
            int index = chart.indexOf(this);
            application.setFocusChart(chart);
            int typeId = getTypeId();
            switch (typeId) {
                case Constants.WORKFLOW_ASSIGNMENT_TYPE_BRANCH:
                    if (assignmentId == 0) {
                        JSEntity.showAddBranch(parentId, index);
                    } else {
                        JSEntity.showEditBranch(assignmentId, index);
                    }
                    break;
                case Constants.WORKFLOW_ASSIGNMENT_TYPE_LOOP:
                    if (assignmentId == 0) {
                        JSEntity.showAddLoop(parentId, index);
                    } else {
                        JSEntity.showEditLoop(assignmentId, index);
                    }
                    break;
                default: // do nothing
                    break;
            }
        }
    }

    /**
     * Reached from a right-button click; it opens the matrix only for a positive id outside
     * view-only mode.
     */
    public void onDoubleClick() {
        if (!application.getViewOnly() && assignmentId > 0) {
            JSEntity.showMatrix(assignmentId);
        }
    }

    public void setTitle(String title) {
        button.setLabel(title);
    }

    public void setParentPanel(Object xpanel) {
        parentPanel = xpanel;
    }

    public Object getParentPanel() {
        return parentPanel;
    }

    /**
     * Without a parent the id is stored here; with a DecisionPanel or LoopPanel parent it is
     * handed up, and any other parent type only logs a message.
     */
    public void updateAssignmentId(int assignmentId) {
        if (parentPanel == null) {
            this.setAssignmentId(assignmentId);
        } else {
            if (parentPanel instanceof DecisionPanel) {
                DecisionPanel decParent = (DecisionPanel) parentPanel;
                decParent.updateAssignmentId(assignmentId);
            } else if (parentPanel instanceof LoopPanel) {
                LoopPanel loopParent = (LoopPanel) parentPanel;
                loopParent.updateAssignmentId(assignmentId);
            } else {
                System.out.println("No parent panel");
            }
        }
    }

    /**
     * Returns null when the parent is neither a DecisionPanel nor a LoopPanel, and getParentIndex
     * then returns -1.
     */
    public RealChart getParentChart() {
        if (parentPanel instanceof DecisionPanel) {
            return ((DecisionPanel) parentPanel).getChart();
        } else if (parentPanel instanceof LoopPanel) {
            return ((LoopPanel) parentPanel).getChart();
        }
        return null;
    }

    public int getParentIndex() {
        if (parentPanel instanceof DecisionPanel) {
            DecisionPanel parent = (DecisionPanel) parentPanel;
            return parent.getChart().indexOf(parent);
        } else if (parentPanel instanceof LoopPanel) {
           LoopPanel parent = (LoopPanel) parentPanel;
           return parent.getChart().indexOf(parent);
        }
        return -1;
    }

    public RealChart getYesChart() {
        return yesChart;
    }

    public void setYesChart(RealChart yesChart) {
        this.yesChart = yesChart;
    }

    /**
     * Returns BRANCH for no parent, a DecisionPanel parent or an unknown parent type, and LOOP
     * only for a LoopPanel parent.
     */
    private int getTypeId() {
        int typeId = Constants.WORKFLOW_ASSIGNMENT_TYPE_BRANCH;
        if (parentPanel == null) {
            return typeId; // WORKFLOW_ASSIGNMENT_TYPE_BRANCH
        } else {
            if (parentPanel instanceof DecisionPanel) {
                typeId = Constants.WORKFLOW_ASSIGNMENT_TYPE_BRANCH;
            } else if (parentPanel instanceof LoopPanel) {
                typeId = Constants.WORKFLOW_ASSIGNMENT_TYPE_LOOP;
            }
            return typeId;
        }
    }

    public void setErgodicity() {
        ergodicity = true;
        this.repaint();
    }
    public void setRejected() {
        rejected = true;
        this.repaint();
    }

    public boolean getDoubleclick() {
        return doubleclick;
    }

    /**
     * Shows the button's title as the status message while the pointer is over it; leaving clears
     * it.
     */
    public void mouseEntered(MouseEvent event) {
        JSEntity.showStatusMessage(button.getLabel());
    }

    public void mouseExited(MouseEvent event) {
        JSEntity.showStatusMessage("");
    }

    public void mousePressed(MouseEvent event) { }
    public void mouseReleased(MouseEvent event) { }

    /**
     * BUTTON1 is the left button and BUTTON3 the right; any other button is ignored.
     */
    public void mouseClicked(MouseEvent event) {
        int mb = event.getButton();
        switch (mb) {
            case MouseEvent.BUTTON1 : {
                onClick();
                break;
            }

            case MouseEvent.BUTTON3 : {
                onDoubleClick();
                break;
            }
        }
    } // mouseClicked
}
