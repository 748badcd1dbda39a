/*
 * Gathers static helpers for drawing chart shapes and for editing chart contents. The paint* and
 * fill methods fill small polygons (thick lines, arrowheads, a rhombus) in a given or default
 * colour, while the print* and draw methods stroke one-pixel outlines for printed output. The set*
 * methods write ids into the panel at an index of a RealChart and then into the NormalSpot at
 * index + 1, so they rely on each spot sitting directly after its panel. isExistNextId and
 * canAddJump read that same layout to answer editing questions.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Graphics2D;

/** Static rendering helpers shared across chart components. */
public class CommonMethod {

    /**
     * Black colour used by every overload that takes no Color, and returned by getDefaultColor.
     */
    private static final Color defaultColor = Color.black;

    /**
     * List each corner of the rhombus, starting from the top
     * and going counterclockwise.
     */
    public static void drawRhombus(Graphics2D g2d, int x, int y, int radius) {
        // Corners run top, left, bottom, right; centre (45,35) with radius 35 gives (45,0),
        // (10,35), (45,70), (80,35).
        int[] px = {x, x - radius, x, x + radius};
        int[] py = {y - radius, y, y + radius, y};
        g2d.drawPolygon(px, py, px.length);
    }

    public static void fillRhombus(Graphics2D g2d, int x, int y, int radius, Color c) {
        int[] px = {x, x - radius, x, x + radius};
        int[] py = {y - radius, y, y + radius, y};
        // Sets the colour on the shared Graphics2D and does not restore it, so later drawing with
        // this context also uses c.
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    /**
     * Fills a band 2*delta pixels thick centred on y between x1 and x2; with delta 1 and y 35 it
     * covers y 34 to 36.
     */
    public static void paintHorizontalLine(Graphics2D g2d, int x1, int x2, int y, int delta, Color c) {
        int[] px = {x1, x1, x2, x2};
        int[] py = {y - delta, y + delta, y + delta, y - delta};
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    /**
     * Vertical counterpart: a band 2*delta pixels wide centred on x between y1 and y2.
     */
    public static void paintVerticalLine(Graphics2D g2d, int x, int y1, int y2, int delta, Color c) {
        int[] px = {x - delta, x + delta, x + delta, x - delta};
        int[] py = {y1, y1, y2, y2};
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    public static void paintHorizontalLine(Graphics2D g2d, int x1, int x2, int y, int delta) {
        paintHorizontalLine(g2d, x1, x2, y, delta, defaultColor);
    }

    public static void paintVerticalLine(Graphics2D g2d, int x, int y1, int y2, int delta) {
        paintVerticalLine(g2d, x, y1, y2, delta, defaultColor);
    }

    /**
     * These overloads use delta 1 and, unless a colour is passed, black.
     */
    public static void paintHorizontalLine(Graphics2D g2d, int x1, int x2, int y) {
        paintHorizontalLine(g2d, x1, x2, y, 1);
    }

    public static void paintVerticalLine(Graphics2D g2d, int x, int y1, int y2) {
        paintVerticalLine(g2d, x, y1, y2, 1);
    }

    public static void paintHorizontalLine(Graphics2D g2d, int x1, int x2, int y, Color c) {
        paintHorizontalLine(g2d, x1, x2, y, 1, c);
    }

    public static void paintVerticalLine(Graphics2D g2d, int x, int y1, int y2, Color c) {
        paintVerticalLine(g2d, x, y1, y2, 1, c);
    }

    public static void paintDownArrow(Graphics2D g2d, int x, int y, int width, int height) {
        paintDownArrow(g2d, x, y, width, height, defaultColor);
    }

    public static void paintLeftArrow(Graphics2D g2d, int x, int y, int width, int height) {
        paintLeftArrow(g2d, x, y, width, height, defaultColor);
    }

    public static void paintRightArrow(Graphics2D g2d, int x, int y, int width, int height) {
        paintRightArrow(g2d, x, y, width, height, defaultColor);
    }

    /**
     * Tip at (x,y) with the base height pixels above it; width 5, height 6 and tip (45,70) give
     * base corners (50,64) and (40,64).
     */
    public static void paintDownArrow(Graphics2D g2d, int x, int y, int width, int height, Color c) {
        int[] px = {x, x + width, x - width};
        int[] py = {y, y - height, y - height};
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    /**
     * Tip at (x,y) pointing left; the base is width pixels to the right and spans y - height to y
     * + height.
     */
    public static void paintLeftArrow(Graphics2D g2d, int x, int y, int width, int height, Color c) {
        int[] px = {x, x + width, x + width};
        int[] py = {y, y + height, y - height};
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    /**
     * Tip at (x,y) pointing right; width 6, height 5 and tip (10,35) give base corners (4,40) and
     * (4,30).
     */
    public static void paintRightArrow(Graphics2D g2d, int x, int y, int width, int height, Color c) {
        int[] px = {x, x - width, x - width};
        int[] py = {y, y + height, y - height};
        g2d.setColor(c);
        g2d.fillPolygon(px, py, px.length);
    }

    /**
     * Default sizes: the down arrow uses width 5 and height 6, and the left and right arrows use
     * width 6 and height 5, so in each case the tip is 6 pixels from the base.
     */
    public static void paintDownArrow(Graphics2D g2d, int x, int y, Color c) {
        paintDownArrow(g2d, x, y, 5, 6, c);
    }

    public static void paintLeftArrow(Graphics2D g2d, int x, int y, Color c) {
        paintLeftArrow(g2d, x, y, 6, 5, c);
    }

    public static void paintRightArrow(Graphics2D g2d, int x, int y, Color c) {
        paintRightArrow(g2d, x, y, 6, 5, c);
    }

    public static void paintDownArrow(Graphics2D g2d, int x, int y) {
        paintDownArrow(g2d, x, y, 5, 6);
    }

    public static void paintLeftArrow(Graphics2D g2d, int x, int y) {
        paintLeftArrow(g2d, x, y, 6, 5);
    }

    public static void paintRightArrow(Graphics2D g2d, int x, int y) {
        paintRightArrow(g2d, x, y, 6, 5);
    }

    /**
     * Draws a one-pixel line in whatever colour the context already holds.
     */
    public static void printHorizontalLine(Graphics2D g2d, int x1, int x2, int y) {
        g2d.drawLine(x1, y, x2, y);
    }

    public static void printVerticalLine(Graphics2D g2d, int x, int y1, int y2) {
        g2d.drawLine(x, y1, x, y2);
    }

    /** Assign title + assignment id to the panel at the given index (and the spot following it). */
    public static boolean setPanelAssigment(RealChart chart, int index, String title, int assignmentId) {
        boolean flag = false;
        int size = chart.size();
        // An index at or past the chart size changes nothing and returns false.
        if (index < size) {
            Object obj = chart.get(index);
            // Only a SeqPanel or JumpPanel is updated; it gets the title and id, the NormalSpot
            // after it gets the same id, and any other item returns false.
            if (obj instanceof SeqPanel) {
                SeqPanel seqPanel = (SeqPanel) obj;
                seqPanel.setTitle(title);
                seqPanel.setAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, assignmentId);
                flag = true;
            }
            if (obj instanceof JumpPanel) {
                JumpPanel jumpPanel = (JumpPanel) obj;
                jumpPanel.setTitle(title);
                jumpPanel.setAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, assignmentId);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * For a decision, assignmentId goes through updateAssignmentId, rejectId goes to the spot that
     * follows, and agreeId goes to the YesSpot that must be item 0 of the yes chart.
     */
    public static boolean setPanelAssigment(RealChart chart, int index, String title, int assignmentId, int agreeId, int rejectId) {
        boolean flag = false;
        int size = chart.size();
        if (index < size) {
            Object obj = chart.get(index);
            if (obj instanceof DecisionButton) {
                DecisionButton decButton = (DecisionButton) obj;
                decButton.setTitle(title);
                decButton.updateAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, rejectId);
                RealChart yesChart = decButton.getYesChart();
                // Runs only when a yes chart is attached; without one, agreeId is not stored
                // anywhere.
                if (yesChart != null) {
                    YesSpot yesSpot = (YesSpot) yesChart.get(0);
                    yesSpot.setAssignmentId(agreeId);
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Like the six-argument form, but the spot after the button receives agreeId and no yes chart
     * is touched; a non-DecisionButton returns false.
     */
    public static boolean setPanelAssigment(RealChart chart, int index, String title, int assignmentId, int agreeId) {
        boolean flag = false;
        int size = chart.size();
        if (index < size) {
            Object obj = chart.get(index);
            if (obj instanceof DecisionButton) {
                DecisionButton decButton = (DecisionButton) obj;
                decButton.setTitle(title);
                decButton.updateAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, agreeId);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same as the title-setting form for SeqPanel and JumpPanel, but the title is left as it is.
     */
    public static boolean setPanelAssigmentId(RealChart chart, int index, int assignmentId) {
        boolean flag = false;
        int size = chart.size();
        if (index < size) {
            Object obj = chart.get(index);
            if (obj instanceof SeqPanel) {
                SeqPanel seqPanel = (SeqPanel) obj;
                seqPanel.setAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, assignmentId);
                flag = true;
            }
            if (obj instanceof JumpPanel) {
                JumpPanel jumpPanel = (JumpPanel) obj;
                jumpPanel.setAssignmentId(assignmentId);
                setSpotAssigmentId(chart, index + 1, size, assignmentId);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Decision and loop panels go through updateParentId, sequence and jump panels through
     * setParentId; in each case the following NormalSpot gets the same parent id.
     */
    public static boolean setPanelParentId(RealChart chart, int panelIndex, int parentId) {
        boolean flag = false;
        int spotIndex = panelIndex + 1;
        int size = chart.size();
        if (panelIndex < size) {
            Object obj = chart.get(panelIndex);
            if (obj instanceof SeqPanel) {
                SeqPanel seqPanel = (SeqPanel) obj;
                seqPanel.setParentId(parentId);
                setSpotParentId(chart, spotIndex, size, parentId);
                flag = true;
            } else if (obj instanceof DecisionPanel) {
                DecisionPanel decPanel = (DecisionPanel) obj;
                decPanel.updateParentId(parentId);
                setSpotParentId(chart, spotIndex, size, parentId);
                flag = true;
            } else if (obj instanceof LoopPanel) {
                LoopPanel loopPanel = (LoopPanel) obj;
                loopPanel.updateParentId(parentId);
                setSpotParentId(chart, spotIndex, size, parentId);
                flag = true;
            }
            if (obj instanceof JumpPanel) {
                JumpPanel jumpPanel = (JumpPanel) obj;
                jumpPanel.setParentId(parentId);
                setSpotParentId(chart, spotIndex, size, parentId);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The item at index is cast to DecisionButton without a check, and the button needs a
     * DecisionPanel or LoopPanel parent, because otherwise there is no parent chart. The target is
     * two places after that parent, past its spot: a parent at index 3 targets index 5.
     */
    public static boolean setDecisionParentId(RealChart chart, int index, int parentId) {
        DecisionButton decButton = (DecisionButton) chart.get(index);
        RealChart parentChart = decButton.getParentChart();
        int pindex = decButton.getParentIndex() + 2;
        return setPanelParentId(parentChart, pindex, parentId);
    }

    /**
     * Marks the spot after the panel as converse only when converse equals LOOP_OPTION_APPROVED
     * (0); any other value clears the mark. An out-of-range index or an item that is not a
     * NormalSpot is ignored.
     */
    public static void setConverseId(RealChart chart, int index, int converse) {
        int spotIndex = index + 1;
        if (spotIndex < chart.size()) {
            Object obj = chart.get(spotIndex);
            if (obj instanceof NormalSpot) {
                NormalSpot spot = (NormalSpot) obj;
                spot.setConverse(converse == Constants.LOOP_OPTION_APPROVED);
                spot.repaint();
            }
        }
    }

    /**
     * The caller passes size instead of the method reading it, so it must be the chart's current
     * size; an item that is not a NormalSpot is left alone.
     */
    public static void setSpotAssigmentId(RealChart workChart, int index, int size, int assignId) {
        if (index < size) {
            Object obj = workChart.get(index);
            if (obj instanceof NormalSpot) {
                NormalSpot spot = (NormalSpot) obj;
                spot.setAssignmentId(assignId);
            }
        }
    }

    public static void setSpotParentId(RealChart workChart, int index, int size, int parentId) {
        if (index < size) {
            Object obj = workChart.get(index);
            if (obj instanceof NormalSpot) {
                NormalSpot spot = (NormalSpot) obj;
                spot.setParentId(parentId);
            }
        }
    }

    /**
     * Returns false only when the panel at index + 1 has assignment id 0, and only if index + 2 is
     * inside the chart. An item of another type keeps the default 1, so it gives true. With size 5
     * and index 2, item 3 is read and its id 0 gives false.
     */
    public static boolean isExistNextId(RealChart chart, int index) {
        boolean flag = true;
        int nextSpotIndex = index + 2;
        int assignmentId = 1;
        if (nextSpotIndex < chart.size()) {
            Object obj = chart.get(index + 1);
            if (obj instanceof SeqPanel) {
                SeqPanel seqPanel = (SeqPanel) obj;
                assignmentId = seqPanel.getAssignmentId();
            } else if (obj instanceof DecisionPanel) {
                DecisionPanel decPanel = (DecisionPanel) obj;
                assignmentId = decPanel.getAssignmentId();
            } else if (obj instanceof LoopPanel) {
                LoopPanel loopPanel = (LoopPanel) obj;
                assignmentId = loopPanel.getAssignmentId();
            } else if (obj instanceof JumpPanel) {
                JumpPanel jumpPanel = (JumpPanel) obj;
                assignmentId = jumpPanel.getAssignmentId();
            }

            if (assignmentId == 0) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * True only for a DecisionPanel that has no jump yet; null or any other type gives false.
     */
    public static boolean canAddJump(Object obj) {
        boolean flag = true;
        if (obj instanceof DecisionPanel) {
            DecisionPanel decPanel = (DecisionPanel) obj;
            if (decPanel.hasJump()) {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * A jump fits only at the last item of a chart whose item 0 is a DecisionButton or YesSpot,
     * and only when that chart's parent panel passes the check above; with size 5, only index 4
     * can pass.
     */
    public static boolean canAddJump(RealChart chart, HotSpot hotSpot) {
        boolean flag = false;
        int size = chart.size();
        int spotIndex = chart.indexOf(hotSpot);
        if (spotIndex < size - 1) {
            flag = false;
        } else {
            Object obj = chart.get(0);
            if (obj instanceof DecisionButton || obj instanceof YesSpot) {
                Object parentPanel = chart.getParentPanel();
                flag = canAddJump(parentPanel);
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Yellow marks elements that carry a status.
     */
    public static Color getErgodicityColor() {
        return Color.yellow;
    }

    public static Color getDefaultColor() {
        return defaultColor;
    }

    /** Returns erg color when true, default color otherwise. */
    public static Color getStatusColor(boolean b) {
        // Used by DecisionButton to colour its outgoing line yellow once it is rejected.
        if (b) {
            return getErgodicityColor();
        }
        return getDefaultColor();
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, null included, so a result of 0 cannot be
     * told apart from a real "0".
     */
    public static int parseInt(String value) {
        int vInt = 0;
        try {
            vInt = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // not need any operation
        }

        return vInt;
    }
}
