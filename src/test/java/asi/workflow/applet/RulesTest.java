/*
 * Checks the rules under the jobs one class at a time: NodeEntity reading one colon-separated
 * entry, FinishedSteps turning status words and the finished list into a status per id, TaskEntity
 * deciding which path a run took through branches and loops, CommonMethod's edit rules, RealChart
 * nesting and parent ids, and the escaping JSEntity applies to status text. Most tests build these
 * classes directly; those that need panels start the applet through Host.start.
 */
package asi.workflow.applet;

import static asi.workflow.applet.Host.SAVED;
import static asi.workflow.applet.Host.choose;
import static asi.workflow.applet.Host.describe;
import static asi.workflow.applet.Host.pageCalls;
import static asi.workflow.applet.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on: parsing, run status, paths taken, chart edits and page text. */
public class RulesTest {

    @Test
    public void nodeEntityKeepsDefaultsForShortOrBadInput() {
        // Fields in order are title, assignment id, type, parent, agree id and reject id.
        NodeEntity full = new NodeEntity("Approve?:2:2:1:3:4");
        assertEquals("Approve?", full.getTitle());
        assertEquals(2, full.getAsgnId());
        assertEquals(2, full.getTypeId());
        assertEquals(1, full.getParentId());
        assertEquals(3, full.getAgreeId());
        assertEquals(4, full.getRejectId());

        // Missing fields keep their defaults: type 1 and parent 0.
        NodeEntity twoFields = new NodeEntity("Review:12");
        assertEquals(12, twoFields.getAsgnId());
        assertEquals(1, twoFields.getTypeId());
        assertEquals(0, twoFields.getParentId());

        // A bad number ends the reading: 5 is kept, type stays 1 and the 7 after it is not taken
        // as parent.
        NodeEntity badNumber = new NodeEntity("Fix:5:x:7");
        assertEquals(5, badNumber.getAsgnId());
        assertEquals(1, badNumber.getTypeId());
        assertEquals(0, badNumber.getParentId());

        // A single field gives no title and id 0, and null input is accepted without throwing.
        NodeEntity oneField = new NodeEntity("Lonely");
        assertNull(oneField.getTitle());
        assertEquals(0, oneField.getAsgnId());
        assertNull(new NodeEntity(null).getTitle());
    }

    @Test
    public void finishedStepsReadStatusWordsRepeatsAndCurrent() {
        // Processing maps to current and Finished to finished; the list 3:7:3 holds 3 twice and
        // the current id is 7.
        FinishedSteps run = new FinishedSteps("Processing", "Finished", "3:7:3", "7");
        assertEquals(FinishedSteps.CURRENT, run.getStartStatus());
        assertEquals(FinishedSteps.FINISHED, run.getEndStatus());
        // 7 counts as current even though it is also in the finished list.
        assertEquals(FinishedSteps.CURRENT, run.getAssigmentStatus(7));
        assertEquals(FinishedSteps.FINISHED, run.getAssigmentStatus(3));
        assertEquals(FinishedSteps.UNPROCESS, run.getAssigmentStatus(9));
        // 3 appears twice, so it ran twice; getIndex gives its first position 0 and -1 for an id
        // not listed.
        assertEquals(2, run.getExecuteTimes(3));
        assertEquals(0, run.getIndex(3));
        assertEquals(-1, run.getIndex(9));
        assertTrue(run.isMultiAccess(7));
        assertTrue(run.isAccess(7));
        assertFalse(run.isAccess(9));
    }

    @Test
    public void finishedStepsMarkEndFinishedOnlyWhenNothingIsCurrent() {
        // With start Finished and end word Waiting, an empty current gives a finished end, while
        // end word Processing gives current even with null current.
        assertEquals(FinishedSteps.FINISHED, new FinishedSteps("Finished", "Waiting", "1", "").getEndStatus());
        assertEquals(FinishedSteps.CURRENT, new FinishedSteps("Finished", "Processing", "1", null).getEndStatus());
        // Unrecognised words, with step 4 running, leave both start and end unprocessed.
        FinishedSteps running = new FinishedSteps("Other", "Finished?", "1", "4");
        assertEquals(FinishedSteps.UNPROCESS, running.getStartStatus());
        assertEquals(FinishedSteps.UNPROCESS, running.getEndStatus());
    }

    @Test
    public void taskEntityPassesAStepByItsNextStepOrByLeavingItsBody() {
        TaskEntity saved = new TaskEntity(SAVED);
        // With Fix 5 finished the branch 2 counts as passed; the loop 7 is still current, so it
        // does not.
        assertTrue(saved.isErgodicity(2, new FinishedSteps(null, null, "1:2:5", "7")));
        assertFalse(saved.isErgodicity(7, new FinishedSteps(null, null, "1:2:5", "7")));

        // Branch 1 is the only top-level step and its body step Inside 4 sits in the agree row
        // (parent 2): while 4 is current the branch is not passed, once 4 is finished it is.
        TaskEntity lastBranch = new TaskEntity("Check?:1:2:0:2:3::Inside:4:1:2");
        assertFalse(lastBranch.isErgodicity(1, new FinishedSteps(null, null, "1", "4")));
        assertTrue(lastBranch.isErgodicity(1, new FinishedSteps(null, null, "1:4", "")));
    }

    @Test
    public void taskEntityTellsTheBranchPathTaken() {
        TaskEntity task = new TaskEntity(SAVED);
        FinishedSteps approved = new FinishedSteps(null, null, "1:2:5", "7");
        // Fix 5 lies in agree row 3, so with 5 finished the branch 2 was taken through agree, not
        // reject 4.
        assertTrue(task.isViaAgree(2, 3, 4, approved));
        assertFalse(task.isViaReject(2, 3, 4, approved));
        assertTrue(task.isErgodicityAgree(2, 3, 4, approved));
        assertFalse(task.isErgodicityReject(2, 3, 4, approved));

        // Stop 6 lies in reject row 4, so finishing it flips the answers.
        FinishedSteps rejected = new FinishedSteps(null, null, "1:2:6", "");
        assertFalse(task.isViaAgree(2, 3, 4, rejected));
        assertTrue(task.isViaReject(2, 3, 4, rejected));

        // Inside's parent 3 puts it in the reject row and leaves the agree row empty, which does
        // not count as taken.
        TaskEntity emptyAgree = new TaskEntity("Check?:1:2:0:2:3::Inside:4:1:3");
        assertFalse(emptyAgree.isViaAgree(1, 2, 3, new FinishedSteps(null, null, "1:4", "")));
    }

    @Test
    public void taskEntityChecksLoopEntryBodyAndRepeat() {
        TaskEntity task = new TaskEntity(SAVED);
        // The list runs the loop 7, its body Rework 9, then 7 again as current, so the loop is
        // repeated and its body row 8 was entered.
        FinishedSteps repeated = new FinishedSteps(null, null, "1:2:5:7:9", "7");
        assertTrue(task.isRepeatStep(7, repeated));
        assertTrue(task.isLoopEntryExist(8, repeated));
        // 8 is the loop's body row id, while 9 is a step id, not a loop row.
        assertTrue(task.isLoopBranchExist(8));
        assertFalse(task.isLoopBranchExist(9));

        // Without 9 in the list the loop has only started: no repeat and no entry.
        FinishedSteps first = new FinishedSteps(null, null, "1:2:5", "7");
        assertFalse(task.isRepeatStep(7, first));
        assertFalse(task.isLoopEntryExist(8, first));
    }

    @Test
    public void commonMethodNeedsASavedNextStep() {
        WorkflowChart applet = start();
        RealChart chart = applet.getFocusChart();
        // The new chart passes, but a freshly added step has id 0 and fails until it is given id
        // 4.
        assertTrue(CommonMethod.isExistNextId(chart, 1));
        choose(applet, (HotSpot) chart.get(1), "Sequence");
        assertFalse(CommonMethod.isExistNextId(chart, 1));
        ((MyPanel) chart.get(2)).setAssignmentId(4);
        assertTrue(CommonMethod.isExistNextId(chart, 1));
    }

    @Test
    public void commonMethodAllowsOneJumpAtTheEndOfABranchRow() {
        WorkflowChart applet = start();
        RealChart chart = applet.getFocusChart();
        choose(applet, (HotSpot) chart.get(1), "Branch");
        choose(applet, (HotSpot) chart.get(3), "Loop");
        DecisionPanel branch = (DecisionPanel) chart.get(2);
        RealChart loopChart = ((LoopPanel) chart.get(4)).getYesChart();

        // A jump fits only at the last spot of a branch row: the lone yes spot and the last no
        // spot pass, the top row and the loop body fail.
        assertTrue(CommonMethod.canAddJump(branch.getYesChart(), (HotSpot) branch.getYesChart().get(0)));
        assertTrue(CommonMethod.canAddJump(branch.getNoChart(), (HotSpot) branch.getNoChart().get(1)));
        assertFalse(CommonMethod.canAddJump(chart, (HotSpot) chart.get(1)));
        assertFalse(CommonMethod.canAddJump(loopChart, (HotSpot) loopChart.get(1)));
        // Once a step follows it, the first yes spot is no longer last and is refused.
        choose(applet, (HotSpot) branch.getYesChart().get(0), "Sequence");
        assertFalse(CommonMethod.canAddJump(branch.getYesChart(), (HotSpot) branch.getYesChart().get(0)));

        assertTrue(CommonMethod.canAddJump(branch));
        // A branch takes one jump only, and the spot after that jump is refused too.
        choose(applet, (HotSpot) branch.getNoChart().get(1), "Jump");
        assertFalse(CommonMethod.canAddJump(branch));
        assertFalse(CommonMethod.canAddJump(branch.getNoChart(), (HotSpot) branch.getNoChart().get(3)));
    }

    @Test
    public void commonMethodSetsConverseAndParsesNumbers() {
        WorkflowChart applet = start("assignmentList", SAVED);
        RealChart loopChart = ((LoopPanel) applet.getFocusChart().get(6)).getYesChart();
        // Converse is set on the spot after the loop's title: 0 turns it on and Constants.CONVERSE
        // turns it off.
        CommonMethod.setConverseId(loopChart, 0, 0);
        assertTrue(Host.converse(loopChart.get(1)));
        CommonMethod.setConverseId(loopChart, 0, Constants.CONVERSE);
        assertFalse(Host.converse(loopChart.get(1)));
        CommonMethod.setConverseId(loopChart, 3, 0);

        assertEquals(42, CommonMethod.parseInt("42"));
        // A string that is not a whole number parses to 0.
        assertEquals(0, CommonMethod.parseInt("4x"));
    }

    @Test
    public void realChartNestsAndClimbsBackOutOfBranchesAndLoops() {
        // A? is branch 1 with agree 2 and reject 3; In (parent 2) goes to the yes row, loop L?
        // (parent 3) to the no row, Body (parent 6) into the loop, After (parent 1) back to the
        // top row; Odd (type 4) appears in none of the rows described.
        WorkflowChart applet = start("assignmentList",
                "A?:1:2:0:2:3::In:4:1:2::L?:5:3:3:6:0::Body:7:1:6::After:8:1:1::Odd:9:4:8");
        RealChart chart = applet.getFocusChart();
        assertEquals("START:0 spot:0 branch:1 spot:1 After:8 spot:8 END:0", describe(chart));
        DecisionPanel branch = (DecisionPanel) chart.get(2);
        assertEquals("spot:2 In:4 spot:4", describe(branch.getYesChart()));
        assertEquals("A?:1 spot:3 loop:5 spot:5", describe(branch.getNoChart()));
        assertEquals("L?:5 spot:6 Body:7 spot:7", describe(((LoopPanel) branch.getNoChart().get(2)).getYesChart()));
        // After climbs back out of the branch and keeps parent 1.
        assertEquals(1, ((MyPanel) chart.get(4)).getParentId());
    }

    @Test
    public void realChartAddAndDeleteHandOnParentIds() {
        WorkflowChart applet = start("assignmentList", SAVED);
        RealChart chart = applet.getFocusChart();
        RealChart yes = ((DecisionPanel) chart.get(4)).getYesChart();
        SeqPanel added = new SeqPanel(applet, yes);
        NormalSpot addedSpot = new NormalSpot(applet, yes, Constants.BACKGROUND);
        // The new step and spot go after spot:5 but take the row's id 3 as parent, not the spot's
        // id 5.
        yes.add((HotSpot) yes.get(2), added, addedSpot);
        assertEquals("spot:3 Fix:5 spot:5 Undefined:0 spot:0", describe(yes));
        assertEquals(3, added.getParentId());
        assertEquals(3, addedSpot.getParentId());

        // Removing Draft moves the branch to index 2, and it, its button and the next spot take
        // parent 0 from the spot after start.
        chart.delete(chart.get(2));
        DecisionPanel branch = (DecisionPanel) chart.get(2);
        assertEquals(0, branch.getParentId());
        assertEquals(0, branch.getDecisionButton().getParentId());
        assertEquals(0, ((MyPanel) chart.get(3)).getParentId());
    }

    @Test
    public void realChartPutsArrowsAboveStepsButNotAboveBranchesOrLoops() {
        RealChart chart = start("assignmentList", SAVED).getFocusChart();
        StringBuilder arrows = new StringBuilder();
        for (int i = 1; i < chart.size(); i += 2) {
            // The five spots sit at odd indexes; only those followed by a step or end need an
            // arrow, so the spots before the branch and the loop give '-'.
            arrows.append(((HotSpot) chart.get(i)).getArrowRequired() ? 'v' : '-');
        }
        assertEquals("v--vv", arrows.toString());
    }

    @Test
    public void statusMessageIsEscapedForTheScriptLiteral() {
        start();
        // The backslash is doubled, quotes become \' and CR LF becomes \r\n inside the
        // single-quoted literal, while null is written as the word null.
        assertEquals("setStatusMessage('a\\\\b \\'c\\'\\r\\nd')\nsetStatusMessage('null')", pageCalls(() -> {
            JSEntity.showStatusMessage("a\\b 'c'\r\nd");
            JSEntity.showStatusMessage(null);
        }));
    }
}
