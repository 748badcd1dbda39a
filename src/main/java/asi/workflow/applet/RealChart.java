/*
 * Holds one row of a workflow chart as an ordered list of panels and connector spots, where each
 * step is followed by its own merge spot. The initialize overloads build the list from a
 * "::"-separated node table. They descend into the yes and no sub-charts of branch and loop panels
 * through two parallel stacks, and climb back out when a node names a parent other than the last
 * id seen. The add and delete methods keep each step paired with its spot, and updateArrowRequired
 * passes the arrow flag of the spot above a new step on to the step's merge spot.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.util.LinkedList;
import java.util.Stack;

public class RealChart extends LinkedList
{
	/**
	 * Shared application, handed to every panel and spot this chart creates and read for the
	 * background colour.
	 */
	private WorkflowChart application = null;
	private StartEndPanel startPanel = null;
	private StartEndPanel endPanel = null;
	private static final String defaultStartLabel = "START";
	private static final String defaultEndLabel = "END";
	/**
	 * Owning panel when this list is a sub-chart; it stays null until setParentPanel is called.
	 * delete and setPropertiesForJump use it to update a DecisionPanel's jump state.
	 */
	private MyPanel parentPanel = null;



	public RealChart ( WorkflowChart xWorkflowChart ) {
		application = xWorkflowChart;
	}



	/**
	 * Builds the minimal chart of start, one start spot carrying the arrow, and end, using the
	 * fixed BACKGROUND colour rather than the application's colour.
	 */
	public void initialize() {
		startPanel = new StartEndPanel ( application,defaultStartLabel );
		NormalSpot hotSpot = new NormalSpot ( application,this,Constants.BACKGROUND );
		hotSpot.setStartId ( true );
		hotSpot.setArrowRequired ( true );
		endPanel = new StartEndPanel ( application, defaultEndLabel );
		this.add ( startPanel );
		this.add ( hotSpot );
		this.add ( endPanel );
	} //initialize()



	// initialize(String, String, String)
	public void initialize ( String xStartLabel,
				 String xEndLabel,
				 String xButtonTable ) {
		// Builds the chart from the node table without status. preAsgnId holds the id that the
		// next node must name as its parent to stay in tempChart. No check is made while tempChart
		// is this chart, because the stack is then empty.
		int preAsgnId = 0;
		// The two stacks move together: each chart pushed has a matching id pushed with it, and
		// that id becomes preAsgnId when the chart is popped.
		Stack realChartStack = new Stack();
		Stack assignmentIdStack = new Stack();
		RealChart tempChart = this;
		Color backgroundColor = application.getBackgroundColor();

		// The panel is created with START and then retitled. setTitle ignores a null or empty
		// label, so START stays in that case, and the panel keeps its start role whatever the
		// title.
		startPanel = new StartEndPanel ( application,defaultStartLabel );
		startPanel.setTitle ( xStartLabel );
		this.add ( startPanel );
		NormalSpot hotSpot = new NormalSpot ( application,tempChart,backgroundColor );
		hotSpot.setStartId ( true );
		hotSpot.setArrowRequired ( true );
		this.add ( hotSpot );
		// A null or empty table leaves only the start panel, the start spot and the end panel.
		if ( xButtonTable != null &&
			!xButtonTable.equals ( "" ) ) {
			String pat = "::";
			// Empty pieces from consecutive separators, for example "a::::b" giving "a", "", "b",
			// are skipped by the check below.
			String nodes[] = xButtonTable.split ( pat );
			for ( int i=0; i<nodes.length; i++ ) {
				String nodeInfo = nodes[i];
				if ( nodeInfo != null &&
					!nodeInfo.equals ( "" ) ) {
					NodeEntity nodeEntity = new NodeEntity ( nodeInfo );
					String title = nodeEntity.getTitle();
					int assignmentId = nodeEntity.getAsgnId();
					int typeId = nodeEntity.getTypeId();
					int parentId = nodeEntity.getParentId();
					int agreeId = nodeEntity.getAgreeId();
					int rejectId = nodeEntity.getRejectId();
					// climb back to the chart that owns this node's parent
					while ( !realChartStack.empty() ) {
						// Example: after branch 5 with agree 6 and reject 7, tempChart is the yes
						// chart and preAsgnId is 6. A node with parent 6 stays there. A node with
						// parent 7 pops the no chart with id 7. A node with parent 5 pops twice,
						// reaching the outer chart with id 5. If no id matches, the stacks empty
						// and the node lands in this top chart, the first one pushed.
						if ( preAsgnId == parentId )
							break;
						else {
							preAsgnId = ( (Integer)assignmentIdStack.pop() ).intValue();
							tempChart = (RealChart)realChartStack.pop();
						} //else
					} //while
					SeqPanel seqPanel = null;
					NormalSpot merge = null;
					DecisionPanel decisionPanel = null;
					LoopPanel loopPanel = null;
					JumpPanel jumpPanel = null;
					// Each known type adds its panel and then a merge spot right after it. An
					// unknown type adds nothing but keeps whatever chart and id the climb above
					// left.
					switch ( typeId ) {
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_SEQUENCE:
						seqPanel = new SeqPanel ( application,tempChart,title );
						seqPanel.setAssignmentId ( assignmentId );
						seqPanel.setParentId ( parentId );
						tempChart.add ( seqPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						tempChart.add ( merge );
						// This must follow both adds, because updateArrowRequired finds the
						// panel's index and reads the spot above it.
						tempChart.updateArrowRequired ( seqPanel, merge );
						// The next node continues this chain only if it names this step's id as
						// its parent.
						preAsgnId = assignmentId;
						break;
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_BRANCH:
						decisionPanel = new DecisionPanel ( application,tempChart,backgroundColor );
						decisionPanel.setAssignmentId ( assignmentId );
						decisionPanel.setParentId ( parentId );
						decisionPanel.setButtonIdentification ( assignmentId, parentId );
						decisionPanel.setButtonLabel ( title );
						decisionPanel.setAgreeId ( agreeId );
						decisionPanel.setRejectId ( rejectId );
						tempChart.add ( decisionPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						tempChart.add ( merge );
						tempChart.updateArrowRequired ( decisionPanel, merge );
						// Push order matters: the outer chart goes below the no chart, so climbing
						// out of the yes chart passes through the no chart with rejectId before
						// reaching the outer chart with assignmentId.
						realChartStack.push ( tempChart );
						realChartStack.push ( decisionPanel.getNoChart() );
						// Following nodes go into the yes chart for as long as they name agreeId
						// as their parent.
						tempChart = decisionPanel.getYesChart();
						assignmentIdStack.push ( new Integer ( assignmentId ) );
						assignmentIdStack.push ( new Integer ( rejectId ) );
						preAsgnId = agreeId;
						break;
					// Works like a branch but has only a yes chart, so one chart and one id are
					// pushed. rejectId is stored as the loop's converse rather than opening a
					// second chart.
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_LOOP:
						loopPanel = new LoopPanel ( application,tempChart,backgroundColor );
						loopPanel.setAssignmentId ( assignmentId );
						loopPanel.setParentId ( parentId );
						loopPanel.setButtonIdentification ( assignmentId, parentId );
						loopPanel.setButtonLabel ( title );
						loopPanel.setAgreeId ( agreeId );
						loopPanel.setConverse ( rejectId );
						tempChart.add ( loopPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						tempChart.add ( merge );
						tempChart.updateArrowRequired ( loopPanel, merge );
						realChartStack.push ( tempChart );
						tempChart = loopPanel.getYesChart();
						assignmentIdStack.push ( new Integer ( assignmentId ) );
						preAsgnId = agreeId;
						break;
					// The merge spot after a jump is hidden, and the chart then tells an owning
					// DecisionPanel which of its rows holds the jump.
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_JUMP:
						jumpPanel = new JumpPanel ( application,tempChart,title );
						jumpPanel.setAssignmentId ( assignmentId );
						jumpPanel.setParentId ( parentId );
						jumpPanel.setOptionId ( rejectId );
						tempChart.add ( jumpPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						merge.setHide();
						tempChart.add ( merge );
						tempChart.updateArrowRequired ( jumpPanel, merge );
						// Runs on the chart that received the jump, so that chart's parentPanel
						// and first element decide the branch.
						tempChart.setPropertiesForJump();
						preAsgnId = assignmentId;
						break;
					default:
						break;
					} //switch
				} //if
			} //for
		} //if
		// The end panel is added only to this top chart; the sub-charts filled above get none
		// here.
		endPanel = new StartEndPanel ( application,defaultEndLabel );
		endPanel.setTitle ( xEndLabel );
		this.add ( endPanel );
	} //initialize(String, String, String)



	/**
	 * Does the same walk as the three-argument form, and also sets each panel's status from
	 * xFinishedSteps and flags spots, branch paths and loops as reached. xFinishedSteps is read
	 * before the table is checked, so it is needed even for an empty table.
	 */
	public void initialize ( String xStartLabel,
				 String xEndLabel,
				 String xButtonTable,
				 FinishedSteps xFinishedSteps ) {
		int preAsgnId = 0;
		// Built once from the whole table and then asked about branch and loop states during the
		// walk.
		TaskEntity taskEntity = new TaskEntity ( xButtonTable );
		Stack realChartStack = new Stack();
		Stack assignmentIdStack = new Stack();
		RealChart tempChart = this;
		Color backgroundColor = application.getBackgroundColor();

		startPanel = new StartEndPanel ( application, defaultStartLabel );
		startPanel.setTitle ( xStartLabel );
		int statusId = xFinishedSteps.getStartStatus();
		startPanel.setStatusId ( statusId );
		this.add ( startPanel );

		NormalSpot hotSpot = new NormalSpot ( application,tempChart,backgroundColor );
		hotSpot.setStartId ( true );
		hotSpot.setArrowRequired ( true );
		// A finished start marks the first spot as reached.
		if ( statusId == FinishedSteps.FINISHED )
			hotSpot.setErgodicity();
		this.add ( hotSpot );
		if ( xButtonTable != null &&
			!xButtonTable.equals ( "" ) ) {
			String pat = "::";
			String nodes[] = xButtonTable.split ( pat );
			for ( int i=0; i<nodes.length; i++ ) {
				String nodeInfo = nodes[i];
				if ( nodeInfo != null &&
					!nodeInfo.equals ( "" ) ) {
					NodeEntity nodeEntity = new NodeEntity ( nodeInfo );
					String title = nodeEntity.getTitle();
					int assignmentId = nodeEntity.getAsgnId();
					int typeId = nodeEntity.getTypeId();
					int parentId = nodeEntity.getParentId();
					int agreeId = nodeEntity.getAgreeId();
					int rejectId = nodeEntity.getRejectId();
					statusId = xFinishedSteps.getAssigmentStatus ( assignmentId );
					// climb back to the chart that owns this node's parent
					while ( !realChartStack.empty() ) {
						if ( preAsgnId == parentId )
							break;
						else {
							preAsgnId = ( (Integer)assignmentIdStack.pop() ).intValue();
							tempChart = (RealChart)realChartStack.pop();
						} //else
					} //while
					SeqPanel seqPanel = null;
					NormalSpot merge = null;
					DecisionPanel decisionPanel = null;
					LoopPanel loopPanel = null;
					JumpPanel jumpPanel = null;
					switch ( typeId ) {
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_SEQUENCE:
						seqPanel = new SeqPanel ( application,tempChart,title );
						seqPanel.setAssignmentId ( assignmentId );
						seqPanel.setParentId ( parentId );
						seqPanel.setStatusId ( statusId );
						tempChart.add ( seqPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						// The merge spot is marked as reached according to isAccess, separately
						// from the step's status value.
						if ( xFinishedSteps.isAccess ( assignmentId ) )
							merge.setErgodicity();
						tempChart.add ( merge );
						preAsgnId = assignmentId;
						tempChart.updateArrowRequired ( seqPanel, merge );
						break;
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_BRANCH:
						decisionPanel = new DecisionPanel ( application,tempChart,backgroundColor );
						decisionPanel.setAssignmentId ( assignmentId );
						decisionPanel.setParentId ( parentId );
						decisionPanel.setButtonIdentification ( assignmentId, parentId );
						decisionPanel.setButtonLabel ( title );
						decisionPanel.setAgreeId ( agreeId );
						decisionPanel.setRejectId ( rejectId );
						decisionPanel.setStatusId ( statusId );
						// Path flags are examined only for a status above 0; with 0 or less the
						// branch keeps its default look. The agree and reject checks are
						// independent, so both, one or neither path may be marked.
						if ( statusId > 0 ) {
							if ( taskEntity.isViaAgree ( assignmentId,
										agreeId,
										rejectId,
										xFinishedSteps ) )
								decisionPanel.setViaAgree();
							if ( taskEntity.isViaReject ( assignmentId,
										agreeId,
										rejectId,
										xFinishedSteps ) )
								decisionPanel.setViaReject();
							if ( taskEntity.isErgodicityAgree ( assignmentId,
										agreeId,
										rejectId,
										xFinishedSteps ) )
								decisionPanel.setErgodicityAgree();
							if ( taskEntity.isErgodicityReject ( assignmentId,
										agreeId,
										rejectId,
										xFinishedSteps ) )
								decisionPanel.setErgodicityReject();
							// Runs for any positive status, even when none of the path checks
							// above passes.
							decisionPanel.setErgodicity();
							decisionPanel.repaint();
						} //if statusID
						tempChart.add ( decisionPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						if ( statusId > 0 ) {
							// The merge spot below the branch depends only on isErgodicity for the
							// branch id, which is checked apart from the path flags.
							if ( taskEntity.isErgodicity ( assignmentId,
										xFinishedSteps ) ) {
								merge.setErgodicity();
							} //if
						} //if
						tempChart.add ( merge );
						tempChart.updateArrowRequired ( decisionPanel, merge );
						realChartStack.push ( tempChart );
						realChartStack.push ( decisionPanel.getNoChart() );
						tempChart = decisionPanel.getYesChart();
						assignmentIdStack.push ( new Integer ( assignmentId ) );
						assignmentIdStack.push ( new Integer ( rejectId ) );
						preAsgnId = agreeId;
						break;
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_LOOP:
						loopPanel = new LoopPanel ( application,tempChart,backgroundColor );
						loopPanel.setAssignmentId ( assignmentId );
						loopPanel.setParentId ( parentId );
						loopPanel.setButtonIdentification ( assignmentId, parentId );
						loopPanel.setButtonLabel ( title );
						loopPanel.setAgreeId ( agreeId );
						loopPanel.setConverse ( rejectId );
						loopPanel.setStatusId ( statusId );
						if ( statusId > 0 ) {
							// The loop counts as entered when its entry exists in the finished
							// steps and either isLoopBranchExist or isMultiAccess holds.
							if ( taskEntity.isLoopEntryExist ( agreeId, xFinishedSteps ) &&
								( taskEntity.isLoopBranchExist ( agreeId ) ||
								xFinishedSteps.isMultiAccess ( assignmentId ) ) )
								loopPanel.setVia();
							if ( taskEntity.isRepeatStep ( assignmentId, xFinishedSteps ) ) {
								loopPanel.setAgreed();
							}
							if ( taskEntity.isErgodicity ( assignmentId, xFinishedSteps ) ) {
								loopPanel.setRejected();
							} //if
							loopPanel.setErgodicity();
							loopPanel.repaint();
						} //statusID > 0
						tempChart.add ( loopPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						if ( statusId > 0 ) {
							if ( taskEntity.isErgodicity ( assignmentId, xFinishedSteps ) ) {
								merge.setErgodicity();
							} //if
						} //if
						tempChart.add ( merge );
						tempChart.updateArrowRequired ( loopPanel, merge );
						realChartStack.push ( tempChart );
						tempChart = loopPanel.getYesChart();
						assignmentIdStack.push ( new Integer ( assignmentId ) );
						preAsgnId = agreeId;
						break;
					case Constants.WORKFLOW_ASSIGNMENT_TYPE_JUMP:
						jumpPanel = new JumpPanel ( application,tempChart,title );
						jumpPanel.setAssignmentId ( assignmentId );
						jumpPanel.setParentId ( parentId );
						jumpPanel.setOptionId ( rejectId );
						tempChart.add ( jumpPanel );
						merge = new NormalSpot ( application,tempChart,backgroundColor );
						merge.setAssignmentId ( assignmentId );
						merge.setParentId ( parentId );
						merge.setHide();
						tempChart.add ( merge );
						preAsgnId = assignmentId;
						tempChart.updateArrowRequired ( jumpPanel, merge );
						tempChart.setPropertiesForJump();
						break;
					default:
						break;
					} //switch
				} //if
			} //for
		} //if
		endPanel = new StartEndPanel ( application,defaultEndLabel );
		endPanel.setTitle ( xEndLabel );
		// The start and end status come from their own getters rather than from the per-assignment
		// lookup.
		statusId = xFinishedSteps.getEndStatus();
		endPanel.setStatusId ( statusId );
		this.add ( endPanel );
	} //initialize(String, String, String, FinishedSteps)



	/**
	 * Inserts an element and its spot right after the given hot spot, both taking the hot spot's
	 * parent id. Inserting the spot and then the element at the same index gives the order hot
	 * spot, element, spot; for example, a hot spot at 3 puts the element at 4 and the spot at 5. A
	 * hot spot missing from the list gives index -1, so both go to the front.
	 */
	public void add ( HotSpot xHotSpot, Object xObject, NormalSpot xNormalSpot ) {
		int parentId = xHotSpot.getParentId();
		int index1 = this.indexOf ( xHotSpot );
		( (MyPanel)xObject ).setParentId ( parentId );
		xNormalSpot.setParentId ( parentId );
		this.add ( index1 + 1, xNormalSpot );
		this.add ( index1 + 1, xObject );
	}



	/**
	 * Removes an element and the spot after it, higher index first so that the lower index still
	 * points at the element. For a SeqPanel, CommonMethod.setPanelParentId first gets index + 2,
	 * just past the step's merge spot, with the step's parent id. Deleting a jump from a
	 * decision's sub-chart sets that decision's no-jump flag.
	 */
	public void delete ( Object o ) {
		int index = this.indexOf ( o );
		if ( o instanceof SeqPanel ){
			CommonMethod.setPanelParentId ( this, index + 2, ( (MyPanel)o ).getParentId() );
		}
		if ( o instanceof JumpPanel && parentPanel instanceof DecisionPanel )
			( (DecisionPanel)parentPanel ).setNoJump ( true );
		this.remove ( index + 1 );
		this.remove ( index );
	} //delete(Object)



	/**
	 * Removes the same pair but skips the parent-id and jump bookkeeping.
	 */
	public void deleteNew ( Object o ) {
		int index = this.indexOf ( o );
		this.remove ( index + 1 );
		this.remove ( index );
	} //delelteNew



	/**
	 * The caller must pass an element's position, not a spot's, because the entry after it is
	 * removed too.
	 */
	public void delete ( int index ) {
		this.remove ( index + 1 );
		this.remove ( index );
	}



	/**
	 * Does nothing until an initialize call has created the start panel.
	 */
	public void setStartLabel ( String xLabel ) {
		if ( startPanel != null ) {
			startPanel.setTitle ( xLabel );
		} //if
	}



	/**
	 * Does nothing until an initialize call has created the end panel.
	 */
	public void setEndLabel ( String xLabel ) {
		if ( endPanel != null ) {
			endPanel.setTitle ( xLabel );
		} //if
	}



	/**
	 * Only SeqPanel and DecisionButton elements take a title; any other element is left alone. A
	 * position outside the list makes get throw.
	 */
	public void setElementTitle ( int position, String title ) {
		Object o = this.get ( position );
		if ( o instanceof SeqPanel ) {
			( (SeqPanel)o ).setTitle ( title );
		} //if
		else if ( o instanceof DecisionButton ) {
			( (DecisionButton)o ).setTitle ( title );
		} //if
	}



	public void showAllSpots() {
		// Walks only this list's direct elements, making spots and decision or loop panels
		// visible.
		for ( int i=0; i<this.size(); i++ ) {
			Object o = this.get ( i );
			if ( o instanceof NormalSpot ) {
				( (NormalSpot)o ).setVisible();
			} //if
			else if ( o instanceof YesSpot ) {
				( (YesSpot)o ).setVisible();
			} //else if
			else if ( o instanceof DecisionPanel ) {
				( (DecisionPanel)o ).setVisible();
			} //else if
			else if ( o instanceof LoopPanel ) {
				( (LoopPanel)o ).setVisible();
			} //else if
		} //for
	} //showALLSpots



	public void setParentPanel ( MyPanel xMyPanel ) {
		parentPanel = xMyPanel;
	}



	public MyPanel getParentPanel() {
		return parentPanel;
	}



	/**
	 * Called after a panel and its merge spot are added. The merge spot takes the arrow flag the
	 * spot above had, and that upper spot is set to true for sequence and start or end panels and
	 * false for branch and loop panels. Example: a start spot with true followed by a branch gives
	 * a merge spot with true and a start spot with false. A JumpPanel matches no case, so its
	 * merge spot gets false. At index 0 or below nothing changes.
	 */
	public void updateArrowRequired ( Object o, NormalSpot merge ) {
		int index = this.indexOf ( o );
		if ( index > 0 ) {
			Object upperSpot = this.get ( index-1 );
			boolean arrowRequired = false;
			if ( o instanceof SeqPanel ) {
				arrowRequired = replaceSpotArrowRequired ( upperSpot, true );
			} //if
			else if ( o instanceof DecisionPanel ) {
				arrowRequired = replaceSpotArrowRequired ( upperSpot, false );
			} //else if
			else if ( o instanceof LoopPanel ) {
				arrowRequired = replaceSpotArrowRequired ( upperSpot, false );
			} //else if
			else if ( o instanceof StartEndPanel ) {
				arrowRequired = replaceSpotArrowRequired ( upperSpot, true );
			} //else if
			merge.setArrowRequired ( arrowRequired );
		} //if
	} //updateArrowRequired



	/**
	 * Returns the previous flag and stores the new one. An object that is neither spot type is
	 * left unchanged and gives false.
	 */
	public boolean replaceSpotArrowRequired ( Object o, boolean arrowRequired ) {
		boolean currentArrowRequired = false;
		if ( o instanceof YesSpot ) {
			YesSpot yesSpot = (YesSpot)o;
			currentArrowRequired = yesSpot.getArrowRequired();
			yesSpot.setArrowRequired ( arrowRequired );
		} //if
		else if ( o instanceof NormalSpot ) {
			NormalSpot normalSpot = (NormalSpot)o;
			currentArrowRequired = normalSpot.getArrowRequired();
			normalSpot.setArrowRequired ( arrowRequired );
		} //else if
		return currentArrowRequired;
	} //replaceSpotArrowRequired



	/**
	 * Acts only when the chart belongs to a DecisionPanel: it clears that panel's no-jump flag and
	 * records which branch holds the jump.
	 */
	public void setPropertiesForJump() {
		if ( parentPanel instanceof DecisionPanel ) {
			DecisionPanel decisionPanel = (DecisionPanel)parentPanel;
			decisionPanel.setNoJump ( false );
			// The no row starts with the DecisionButton; the yes row is the approved branch.
			if ( this.get ( 0 ) instanceof DecisionButton )
				decisionPanel.setJumpBranch ( Constants.BRANCH_REJECTED );
			else
				decisionPanel.setJumpBranch ( Constants.BRANCH_APPROVED );
		} //if
	} //setPropertiesForJump

} //class RealChart
