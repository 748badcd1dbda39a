/*
 * Drives the applet end to end. Each test sets page parameters and builds the applet through
 * Host.start or a main method, plays clicks, hover or dialog choices on its panels, then checks
 * the chart model, the panels on screen, their colours and the page calls captured from standard
 * output. In these tests the top-level chart has steps at even indexes and spots at odd ones, and
 * nested rows come from getYesChart and getNoChart. The private helpers read the panels actually
 * on screen, so model and screen can be compared with one string.
 */
package asi.workflow.applet;

import static asi.workflow.applet.Host.SAVED;
import static asi.workflow.applet.Host.choose;
import static asi.workflow.applet.Host.click;
import static asi.workflow.applet.Host.describe;
import static asi.workflow.applet.Host.mouse;
import static asi.workflow.applet.Host.pageCalls;
import static asi.workflow.applet.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.Test;

/** One test a job of the applet, through the code as the program joins it. */
public class JobsTest {

    /**
     * State colours are read from the panel's first child, so the panel must have at least one
     * child or getComponent(0) throws.
     */
    private static Color colour(Object panel) {
        return ((Container) panel).getComponent(0).getBackground();
    }

    /** The panels the applet shows, top to bottom: those of the chart pane inside its scroll pane. */
    private static Component[] panels(WorkflowChart applet) {
        // Reaches two levels down from the applet by index, so a change in how the applet nests
        // its panes breaks this cast.
        Container pane = (Container) ((Container) applet.getComponent(0)).getComponent(0);
        Component[] panels = pane.getComponents();
        // Container order need not be screen order, so sorting by y gives the top-to-bottom order
        // that describe prints for the model; Arrays.sort on objects is stable, so panels at equal
        // y keep their container order.
        Arrays.sort(panels, Comparator.comparingInt(Component::getY));
        return panels;
    }

    /**
     * Same text form as describe of the model, so one assertEquals shows whether the screen
     * matches the model.
     */
    private static String shown(WorkflowChart applet) {
        return describe(Arrays.asList(panels(applet)));
    }

    @Test
    public void startOpensFlowChartWithNewTemplate() {
        // With no arguments every known parameter is cleared, so values from an earlier test
        // cannot leak into main.
        Host.parameters();
        // main opens its own frame, so the test looks it up by title and must dispose it at the
        // end.
        WorkflowChart.main(new String[0]);
        Frame frame = Host.shownFrame("Flow Chart");
        WorkflowChart applet = (WorkflowChart) frame.getComponent(0);
        // With no saved list the chart holds only start, one spot and end, all with id 0.
        assertEquals("START:0 spot:0 END:0", describe(applet.getFocusChart()));
        assertEquals("START:0 spot:0 END:0", shown(applet));
        frame.dispose();
    }

    @Test
    public void savedChartLoadsNestedBranchLoopAndJump() throws InterruptedException {
        // Each entry's parent field says where it goes: Approve? (parent 1) follows Draft, Fix
        // (parent 3) opens the row whose spot carries Approve?'s agree id 3, Stop (parent 4) the
        // row with reject id 4, Rework (parent 8) the loop body, and Publish (parent 7) follows
        // the loop.
        WorkflowChart applet = start("startTitle", "Begin", "endTitle", "Done", "assignmentList", SAVED);
        RealChart chart = applet.getFocusChart();
        assertEquals("Begin:0 spot:0 Draft:1 spot:1 branch:2 spot:2 loop:7 spot:7 Publish:10 spot:10 Done:0",
                describe(chart));
        DecisionPanel branch = (DecisionPanel) chart.get(4);
        // The branch's title panel leads its no row, so that row has four panels while the yes row
        // has three.
        assertEquals("Approve?:2 spot:4 jump:6 spot:6", describe(branch.getNoChart()));
        assertEquals("spot:3 Fix:5 spot:5", describe(branch.getYesChart()));
        assertEquals("Repeat?:7 spot:8 Rework:9 spot:9", describe(((LoopPanel) chart.get(6)).getYesChart()));
        assertEquals(describe(chart), shown(applet));

        // MediaTracker waits for loading because Image.getWidth returns -1 until the size is
        // known; the expected width is 50.
        Image stopSign = ((JumpPanel) branch.getNoChart().get(2)).getStopSignImage();
        MediaTracker tracker = new MediaTracker(applet);
        tracker.addImage(stopSign, 0);
        tracker.waitForAll();
        assertFalse(tracker.isErrorAny());
        assertEquals(50, stopSign.getWidth(null));
    }

    @Test
    public void progressViewColoursFinishedCurrentAndTakenPaths() {
        // Progress view: steps 1, 2 and 5 are finished and the loop 7 is current.
        WorkflowChart applet = start("assignmentList", SAVED, "viewOnly", "Yes", "showProcess", "Yes",
                "startStatus", "Finished", "finishedAssignments", "1:2:5", "currentAssignment", "7");
        RealChart chart = applet.getFocusChart();
        DecisionPanel branch = (DecisionPanel) chart.get(4);
        LoopPanel loop = (LoopPanel) chart.get(6);
        // Finished elements are yellow: start (startStatus Finished), Draft 1 and the branch 2.
        assertEquals(Color.yellow, colour(chart.get(0)));
        assertEquals(Color.yellow, colour(chart.get(2)));
        assertEquals(Color.yellow, colour(branch.getDecisionButton()));
        // Fix 5 in the yes row is finished, so the yes spot is marked as passed while the spot
        // after Approve? in the no row is not.
        assertTrue(((NormalSpot) branch.getYesChart().get(0)).ergodicity);
        assertFalse(((NormalSpot) branch.getNoChart().get(1)).ergodicity);
        // The current loop shows red on its title panel; Publish 10 and end, not yet reached, are
        // light gray.
        assertEquals(Color.red, colour(loop.getYesChart().get(0)));
        assertEquals(Color.lightGray, colour(chart.get(8)));
        assertEquals(Color.lightGray, colour(chart.get(10)));
        // Each click adds one line: the finished Draft gives showTransaction(1) and end gives
        // showEndTransaction().
        assertEquals("showTransaction(1)\nshowEndTransaction()", pageCalls(() -> {
            click(chart.get(2), MouseEvent.BUTTON1);
            click(chart.get(10), MouseEvent.BUTTON1);
        }));

        // A second applet with only currentAssignment 1 colours Draft red and leaves end light
        // gray.
        RealChart started = start("assignmentList", SAVED, "showProcess", "Yes", "currentAssignment", "1")
                .getFocusChart();
        assertEquals(Color.red, colour(started.get(2)));
        assertEquals(Color.lightGray, colour(started.get(10)));
    }

    @Test
    public void viewOnlyHidesSpotsAndAsksThePageToView() {
        WorkflowChart applet = start("assignmentList", SAVED, "viewOnly", "Yes");
        RealChart chart = applet.getFocusChart();
        NormalSpot spot = (NormalSpot) chart.get(1);
        // The spot after Rework inside the loop body, used to see that setWritable also reaches
        // nested rows.
        NormalSpot nested = (NormalSpot) ((LoopPanel) chart.get(6)).getYesChart().get(3);
        assertFalse(spot.hotButton.isVisible());
        // In view mode clicks become view calls: Draft gives viewAssignment(1), start viewStart(),
        // the branch button viewAssignment(2) and end viewEnd().
        assertEquals("viewAssignment(1)\nviewStart()\nviewAssignment(2)\nviewEnd()", pageCalls(() -> {
            click(chart.get(2), MouseEvent.BUTTON1);
            click(chart.get(0), MouseEvent.BUTTON1);
            click(((DecisionPanel) chart.get(4)).getDecisionButton(), MouseEvent.BUTTON1);
            click(chart.get(10), MouseEvent.BUTTON1);
        }));
        applet.setWritable();
        assertTrue(spot.hotButton.isVisible());
        assertTrue(nested.hotButton.isVisible());
    }

    @Test
    public void spotAddsEachStepTypeOrRefuses() {
        WorkflowChart applet = start();
        RealChart chart = applet.getFocusChart();
        // The branch goes in at index 2 with a new spot at 3; the later choices fill its rows and
        // add a loop after it.
        choose(applet, (HotSpot) chart.get(1), "Branch");
        DecisionPanel branch = (DecisionPanel) chart.get(2);
        choose(applet, (HotSpot) branch.getYesChart().get(0), "Sequence");
        choose(applet, (HotSpot) branch.getNoChart().get(1), "Jump");
        choose(applet, (HotSpot) chart.get(3), "Loop");
        // Every new element carries id 0; a new sequence is labelled Undefined and a new branch's
        // title panel ???.
        assertEquals("START:0 spot:0 branch:0 spot:0 loop:0 spot:0 END:0", describe(chart));
        assertEquals("spot:0 Undefined:0 spot:0", describe(branch.getYesChart()));
        assertEquals("???:0 spot:0 jump:0 spot:0", describe(branch.getNoChart()));
        assertEquals(describe(chart), shown(applet));

        // With an Undefined step in the chart, pressing a spot sends this error call to the page.
        assertEquals("showUndefinedStepExistsError()",
                pageCalls(() -> ((NormalSpot) chart.get(3)).actionPerformed(null)));
        // A jump on the top row is refused with one page call, and the chart keeps its seven
        // panels.
        assertEquals("showUnavailableJump()", pageCalls(() -> choose(applet, (HotSpot) chart.get(5), "Jump")));
        assertEquals(7, chart.size());
    }

    @Test
    public void clicksAndHoverBecomePageCalls() {
        // The apostrophe in the title makes the hover text show its escaping in the expected
        // status call.
        WorkflowChart applet = start("assignmentList", SAVED.replace("Draft", "It's"));
        RealChart chart = applet.getFocusChart();
        DecisionPanel branch = (DecisionPanel) chart.get(4);
        NormalSpot spot = (NormalSpot) chart.get(9);
        // Adding a sequence after Publish puts a new step at index 10 and moves end to index 12,
        // the indexes clicked below.
        choose(applet, spot, "Sequence");
        assertEquals(String.join("\n", "showEditStep(1,2)", "showMatrix(1)", "showEditStart()", "showEndMatrix()",
                "showEditBranch(2,0)", "showEditLoop(7,0)", "showEditJump(6,2)", "showGotoMatrix()",
                "showAddStep(10,10)", "setStatusMessage('It\\'s')", "setStatusMessage('')", "setStatusMessage('')"),
                pageCalls(() -> {
                    // Each action below yields one expected line in order: left button edits and
                    // right button opens a matrix, so Draft gives showEditStep(1,2) then
                    // showMatrix(1).
                    click(chart.get(2), MouseEvent.BUTTON1);
                    click(chart.get(2), MouseEvent.BUTTON3);
                    click(chart.get(0), MouseEvent.BUTTON1);
                    click(chart.get(12), MouseEvent.BUTTON3);
                    click(branch.getDecisionButton(), MouseEvent.BUTTON1);
                    click(((LoopPanel) chart.get(6)).getYesChart().get(0), MouseEvent.BUTTON1);
                    // Left click on the jump edits it (id 6 in row 2) and right click asks for the
                    // goto matrix.
                    click(branch.getNoChart().get(2), MouseEvent.BUTTON1);
                    click(branch.getNoChart().get(2), MouseEvent.BUTTON3);
                    click(chart.get(10), MouseEvent.BUTTON1);
                    // Entering a step shows its title in the status line, leaving clears it, and
                    // entering a spot also sends an empty message.
                    mouse(chart.get(2), MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
                    mouse(chart.get(2), MouseEvent.MOUSE_EXITED, MouseEvent.NOBUTTON);
                    mouse(spot, MouseEvent.MOUSE_ENTERED, MouseEvent.NOBUTTON);
                }));
    }

    @Test
    public void pageUpdatesTitlesIdsAndLabels() {
        WorkflowChart applet = start();
        RealChart chart = applet.getFocusChart();
        // After these choices the row is start, spot, loop (2), spot, branch (4), spot, Undefined
        // (6), spot, end.
        choose(applet, (HotSpot) chart.get(1), "Sequence");
        choose(applet, (HotSpot) chart.get(1), "Loop");
        choose(applet, (HotSpot) chart.get(3), "Branch");
        LoopPanel loop = (LoopPanel) chart.get(2);
        DecisionPanel branch = (DecisionPanel) chart.get(4);

        // Index 6 is the Undefined step, which takes title Write and id 11.
        applet.setElementProperties(6, "Write", 11);
        // After this click, calls with index 0 act on the loop: title Again?, id 30 and body spot
        // 31.
        pageCalls(() -> click(loop.getYesChart().get(0), MouseEvent.BUTTON1));
        applet.setElementProperties(0, "Again?", 30, 31);
        applet.setConverseId(0, 0);
        // After clicking the branch button, index 0 acts on the branch: ids 20, yes spot 21 and no
        // spot 22, then a title-only call renames it.
        pageCalls(() -> click(branch.getDecisionButton(), MouseEvent.BUTTON1));
        applet.setElementProperties(0, "Ok?", 20, 21, 22);
        applet.setElementProperties(0, "Sure?");
        applet.setStartLabel("Begin");
        applet.setEndLabel("Finish");

        assertEquals("Begin:0 spot:0 loop:30 spot:30 branch:20 spot:20 Write:11 spot:11 Finish:0", describe(chart));
        assertEquals("Again?:30 spot:31", describe(loop.getYesChart()));
        assertEquals("Sure?:20 spot:22", describe(branch.getNoChart()));
        assertEquals("spot:21", describe(branch.getYesChart()));
        // Each element's parent is the id of the spot before it: 30 after the loop, 20 after the
        // branch.
        assertEquals(30, branch.getParentId());
        assertEquals(20, ((MyPanel) chart.get(6)).getParentId());
        assertTrue(Host.converse(loop.getYesChart().get(1)));
    }

    @Test
    public void deleteRemovesStepJumpLoopAndPanel() {
        WorkflowChart applet = start("assignmentList", SAVED);
        RealChart chart = applet.getFocusChart();
        DecisionPanel branch = (DecisionPanel) chart.get(4);

        // Selecting the jump first lets deleteNewElement(2) remove it and its spot from the no
        // row.
        pageCalls(() -> click(branch.getNoChart().get(2), MouseEvent.BUTTON1));
        applet.deleteNewElement(2);
        assertEquals("Approve?:2 spot:4", describe(branch.getNoChart()));
        assertFalse(branch.hasJump());

        pageCalls(() -> click(chart.get(2), MouseEvent.BUTTON1));
        // Removing Draft at index 2 shifts the loop from 6 to index 4, where the next click finds
        // it.
        applet.deleteElement(2);
        pageCalls(() -> click(((LoopPanel) chart.get(4)).getYesChart().get(0), MouseEvent.BUTTON1));
        applet.deleteNewElement(0);
        applet.deletePanel((MyPanel) chart.get(4));
        // After the deletions only the branch remains between start and end, and the first spot
        // falls back to id 0.
        assertEquals("START:0 spot:0 branch:2 spot:2 END:0", describe(chart));
        assertEquals(describe(chart), shown(applet));
    }

    @Test
    public void reloadAndClearStartOver() {
        WorkflowChart applet = start("assignmentList", SAVED, "viewOnly", "Yes");
        // reload swaps titles and list and leaves view-only mode, so spots show their buttons
        // again.
        applet.reload("Go", "Halt", "Draft:1:1:0");
        assertEquals("Go:0 spot:0 Draft:1 spot:1 Halt:0", describe(applet.getFocusChart()));
        assertEquals(describe(applet.getFocusChart()), shown(applet));
        assertFalse(applet.getViewOnly());
        assertTrue(((NormalSpot) applet.getFocusChart().get(1)).hotButton.isVisible());

        // Clear returns the screen to the new-template chart, so the test reads the screen to pick
        // the spot under start.
        applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, "Clear"));
        assertEquals("START:0 spot:0 END:0", shown(applet));
        choose(applet, (HotSpot) panels(applet)[1], "Sequence");
        // Index 2 with a title alone renames the new step and keeps its id 0.
        applet.setElementProperties(2, "Write");
        assertEquals("START:0 spot:0 Write:0 spot:0 END:0", shown(applet));
    }

    @Test
    public void printDrawsTheChartOnPageZeroOnly() {
        WorkflowChart applet = start("assignmentList", SAVED);
        ChartPrintable printable = new ChartPrintable();
        printable.setChart(applet.getFocusChart());
        // A white page lets the black drawing be found by single pixels.
        BufferedImage page = new BufferedImage(600, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 600, 1000);
        g.setColor(Color.black);
        // A default PageFormat; the drawing is offset by its imageable origin, which the pixel
        // checks add back.
        PageFormat format = new PageFormat();

        assertEquals(Printable.PAGE_EXISTS, printable.print(g, format, 0));
        int x = (int) format.getImageableX() + 1;
        int y = (int) format.getImageableY() + 1;
        assertEquals(Color.black.getRGB(), page.getRGB(x, y + 25));        // start oval, left side
        assertEquals(Color.black.getRGB(), page.getRGB(x + 10, y + 80));   // Draft box, top edge
        assertEquals(Color.white.getRGB(), page.getRGB(x + 10, y + 79));   // just above it

        // Only page 0 exists, so the chart is drawn on one page.
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, format, 1));
    }

    @Test
    public void newWorkflowChartOpensNameFieldFrame() {
        NewWorkflowChart.main(new String[0]);
        // The frame is found by title; its third field holds the default name text.
        Frame frame = Host.shownFrame("The AWT Components");
        Container fields = (Container) frame.getComponent(0);
        assertEquals("acom demo test", ((TextField) fields.getComponent(2)).getText());
        frame.dispose();
    }
}
