/*
 * An applet hosts the chart editor: a DrawChart in a scroll pane shows realChart, and oldChart
 * keeps a clone of what was last drawn. updateAdd and updateDelete draw the difference between the
 * two and then take a fresh clone. The add methods insert a panel and a new NormalSpot after the
 * selected hot spot, redraw, and then copy that spot's assignment id as parent id. Property edits
 * and deletions go through focusChart, which init, reload and Clear reset to realChart and
 * setFocusChart can redirect. Printing uses PrinterJob with a page format that is kept between
 * calls.
 */
package asi.workflow.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class WorkflowChart extends Applet implements ActionListener {

  /**
   * Must be set through setSelectedHotSpot before any add method runs, because those methods
   * dereference it directly.
   */
  private HotSpot selectedHotSpot;
  /**
   * Static, so it is shared by every instance of the applet and overwritten by each init.
   */
  private static Color bgColor;
  private DrawChart dc;
  private RealChart realChart;
  /**
   * Snapshot of the chart as last drawn, passed to DrawChart as the previous state so that only
   * changes are redrawn.
   */
  private RealChart oldChart;

  private boolean viewOnly;
  private boolean showProcess;
  /**
   * Null until setPage runs or the first print fills in the printer's default page.
   */
  private PageFormat pageFormat;
  /**
   * Built only when the showProcess parameter is "Yes". Otherwise it stays null and initialize is
   * called without it.
   */
  private FinishedSteps finishedSteps;

  /**
   * Chart that receives property edits and deletions coming from outside the applet.
   */
  private RealChart focusChart;

  /**
   * loadChart must fill realChart before the first draw, and the clone must follow the draw so
   * that the next update compares against what is on screen.
   */
  public void init () {
    viewOnly = false;
    showProcess = false;
    setLayout (new BorderLayout ());
    bgColor = Constants.BACKGROUND;
    setBackground (bgColor);
    
    dc = new DrawChart ();
    realChart = new RealChart (this);

    //Put in a scroll pane (scroll bars as needed)
    ScrollPane sp = new ScrollPane (ScrollPane.SCROLLBARS_AS_NEEDED);
    sp.add (dc);
    add ("Center", sp);

    validate ();
    loadChart ();
    dc.drawChart (realChart);    
    oldChart = (RealChart)realChart.clone ();
    JSEntity.init (this);
    
    focusChart = realChart;
  }

  /**
   * Climbs the container hierarchy recursively and returns the first Frame ancestor.
   */
  public Frame getParentFrame (Component comp) {
      Container parent = comp.getParent ();
      if (parent instanceof Frame)
          return (Frame)parent;
      else
          return getParentFrame (parent);
  }
  
  public HotSpot getSelectedHotSpot() {
    return selectedHotSpot;
  }

  public void setSelectedHotSpot (HotSpot newHotSpot) {
    selectedHotSpot = newHotSpot;
  }

  public Color getBackgroundColor () {
    return bgColor;
  }

  /**
   * After an insertion the chart is drawn against the old snapshot. Deletions use redrawChart
   * instead.
   */
  public void updateAdd () {
    dc.drawChart (realChart, oldChart);
    validate ();
    oldChart = (RealChart)realChart.clone ();
  }

  public void updateDelete () {
    dc.redrawChart (realChart, oldChart);
    validate ();
    oldChart = (RealChart)realChart.clone ();
  }

  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();
    // Any command other than "Clear" is ignored.
    if (command.equals ("Clear")) {
      //Clear and draw
      realChart = new RealChart (this);
      realChart.initialize ();
      dc.drawChart (realChart);
      oldChart = (RealChart)realChart.clone ();
      validate ();
      focusChart = realChart;
    }
  }

  //--------------------------------------------------------------

  public void deletePanel (MyPanel panel) {
    panel.getChart ().delete (panel);
    updateDelete ();
  }

  public void deleteNewPanel (MyPanel panel) {
    panel.getChart ().deleteNew (panel);
    updateDelete ();
  }

  /**
   * Unlike init, scroll bars are always shown, view-only and process display are switched off, and
   * initialize is never given FinishedSteps. Blank start title, end title and assignment list
   * produce an empty template.
   */
  public void reload (
      String startTitle, String endTitle, String assignmentList) {
        
    //1.Clear
    removeAll ();
    dc = new DrawChart ();  
    
    //Put in a scroll pane (with scroll bars)
    ScrollPane sp = new ScrollPane (ScrollPane.SCROLLBARS_ALWAYS);
    sp.add (dc);
    add ("Center", sp);
    
    realChart = new RealChart (this);
    viewOnly = false;
    showProcess = false;

    //2.Initialize
    if (isNewTemplate (startTitle, endTitle, assignmentList)) {
      realChart.initialize ();
    } else {
      realChart.initialize (startTitle, endTitle, assignmentList);
    }

    //3.Draw
    dc.drawChart (realChart);
    oldChart = (RealChart)realChart.clone ();
    validate ();
    focusChart = realChart;
  }

  //--------------------------------------------------------------

  public static void main( String[] args ) {
    // Standalone entry point that opens a RasterFrame instead of running inside a browser.
    RasterFrame window = new RasterFrame("Flow Chart");

    window.setSize( 1100, 3050 );
    window.show ();
  }

  public void setElementProperties (int asgnScn, String title) {
    focusChart.setElementTitle (asgnScn, title);
  }

  public void setElementProperties (
      int asgnScn, String title, int assignmentId) {
    // Children are re-parented only when setPanelAssigment reports a change.
    boolean changed =
      CommonMethod.setPanelAssigment (focusChart, asgnScn, title, assignmentId);

    if (changed) {
      // The panel that follows, at asgnScn + 2, and its spot take this step's id as parent id.
      CommonMethod.setPanelParentId (focusChart, asgnScn + 2, assignmentId);
    }
  }

  public void setElementProperties (
      int asgnScn, String title, int assignmentId, int agreeId, int rejectId) {
    // This overload sets both decision outcomes. A change re-parents the decision's children under
    // the new assignment id.
    boolean changed =
      CommonMethod.setPanelAssigment (focusChart, asgnScn, title, assignmentId, agreeId,
        rejectId);

    if (changed) {
      CommonMethod.setDecisionParentId (focusChart, asgnScn, assignmentId);
    }
  }

  public void setElementProperties (
      int asgnScn, String title, int assignmentId, int agreeId) {
    boolean changed =
      CommonMethod.setPanelAssigment (focusChart, asgnScn, title, assignmentId, agreeId);

    if (changed) {
      //When next set, need children be set
      CommonMethod.setDecisionParentId (focusChart, asgnScn, assignmentId);
    }
  }

  /**
   * Only a SeqPanel is removed here. Any other element is left in place, and the chart is still
   * redrawn.
   */
  public void deleteElement (int asgnScn) {
    Object obj = focusChart.get (asgnScn);

    if (obj instanceof SeqPanel) {
      focusChart.delete (asgnScn);
    }    
    updateDelete ();
  }

  public void deleteNewElement (int asgnScn) {
    Object obj = focusChart.get (asgnScn);

    // A DecisionButton removes the focus chart's parent panel through deleteNewPanel, which
    // redraws once itself, and the redraw below then runs a second time.
    if (obj instanceof SeqPanel) {
      focusChart.delete (asgnScn);
    } else if (obj instanceof DecisionButton) {
      deleteNewPanel (focusChart.getParentPanel ());
    }

    // A separate check rather than an else branch, and the jump panel is deleted by object, not by
    // index.
    if (obj instanceof JumpPanel) {
      focusChart.delete (obj);
    }

    updateDelete ();
  }

  public void setConverseId (int asgnScn, int converseId){
    CommonMethod.setConverseId (focusChart, asgnScn, converseId);
  }

  //----------------------------------------------------------------
  
  public void addSequence () {
    // The new spot takes over the selected spot's arrow flag, and the selected spot gets an arrow
    // because the sequence panel now follows it.
    HotSpot hotSpot = getSelectedHotSpot ();    
    RealChart chart = hotSpot.getChart ();
    Color color = hotSpot.getChartColor ();

    SeqPanel seqPanel = new SeqPanel (this, chart);
    NormalSpot newHotSpot = new NormalSpot (this, chart, color);
    int parentId = hotSpot.getAssignmentId ();

    chart.add (hotSpot, seqPanel, newHotSpot);
      
    newHotSpot.setArrowRequired (hotSpot.getArrowRequired ());
    hotSpot.setArrowRequired (true);

    // Parent ids are assigned after the redraw, from the assignment id captured before insertion.
    updateAdd ();
    seqPanel.setParentId (parentId);
    newHotSpot.setParentId (parentId);
  }

  public void addBranch () {
    HotSpot hotSpot = getSelectedHotSpot ();     
    RealChart chart = hotSpot.getChart ();
    Color color = hotSpot.getChartColor ();     

    DecisionPanel decisionPanel = new DecisionPanel (this, chart, color);
    NormalSpot newHotSpot = new NormalSpot (this, chart, color);
    int parentId = hotSpot.getAssignmentId ();

    chart.add (hotSpot, decisionPanel, newHotSpot);
    
    newHotSpot.setArrowRequired (hotSpot.getArrowRequired ());    
    // Unlike a sequence, the selected spot loses its arrow above a decision panel.
    hotSpot.setArrowRequired (false);

    updateAdd ();
    decisionPanel.setParentId (parentId);
    decisionPanel.setButtonParentId (parentId);
    newHotSpot.setParentId (parentId);
  }

  public void addLoop () {
    HotSpot hotSpot = getSelectedHotSpot ();
    RealChart chart = hotSpot.getChart ();
    Color color = hotSpot.getChartColor ();
    
    LoopPanel loopPanel = new LoopPanel (this, chart, color);
    NormalSpot newHotSpot = new NormalSpot (this, chart, color);
    int parentId = hotSpot.getAssignmentId ();

    chart.add (hotSpot, loopPanel, newHotSpot);
    
    newHotSpot.setArrowRequired (hotSpot.getArrowRequired ());    
    // As with a decision, no arrow is drawn from the selected spot into the loop panel.
    hotSpot.setArrowRequired (false);

    updateAdd ();
    loopPanel.setParentId (parentId);
    loopPanel.setButtonParentId (parentId);
    newHotSpot.setParentId (parentId);    
  }

  public void addJump () {
    HotSpot hotSpot = getSelectedHotSpot ();
    RealChart chart = hotSpot.getChart ();

    // When canAddJump refuses, a message is shown and the chart is left unchanged.
    if (!CommonMethod.canAddJump (chart, hotSpot)) {
      JSEntity.showUnavailableJump ();
      return;
    }
    
    Color color = hotSpot.getChartColor ();

    JumpPanel jumpPanel = new JumpPanel (this, chart);
    NormalSpot newHotSpot = new NormalSpot (this, chart, color);
    int parentId = hotSpot.getAssignmentId ();

    chart.add (hotSpot, jumpPanel, newHotSpot);

    newHotSpot.setArrowRequired (hotSpot.getArrowRequired ());
    hotSpot.setArrowRequired (true);

    updateAdd ();
    jumpPanel.setParentId (parentId);
    newHotSpot.setParentId (parentId);
    // The spot after a jump is hidden, and the chart then applies its jump-specific properties.
    newHotSpot.setHide ();
    
    chart.setPropertiesForJump ();
  }

  public void setStartLabel (String startTitle){
    if (realChart != null)
      realChart.setStartLabel (startTitle);
  }

  public void setEndLabel (String endTitle){
    if (realChart != null)
      realChart.setEndLabel (endTitle);
  }

  /**
   * Reads the three template parameters. Any one that is non-empty marks an existing template, and
   * only all three absent or empty count as new.
   */
  private boolean isNewTemplate () {
    //get value
    String startTitle = getParameter ("startTitle");
    String endTitle = getParameter ("endTitle");
    String assignmentList = getParameter ("assignmentList");

    boolean isNewTemplate = true;
    if (startTitle != null && !startTitle.equals (""))
      isNewTemplate = false;
    if (endTitle != null && !endTitle.equals (""))
      isNewTemplate = false;
    if (assignmentList != null && !assignmentList.equals (""))
      isNewTemplate = false;

    return isNewTemplate;
  }
  
  private boolean isNewTemplate (
      String startTitle, String endTitle, String assignmentList) {
    boolean isNewTemplate = true;
    if (startTitle != null && !startTitle.equals (""))
      isNewTemplate = false;
    if (endTitle != null && !endTitle.equals (""))
      isNewTemplate = false;
    if (assignmentList != null && !assignmentList.equals (""))
      isNewTemplate = false;

    return isNewTemplate;
  }
  
  /**
   * The flags match only the exact string "Yes". FinishedSteps is built from four more parameters
   * and is used only when an existing template is loaded.
   */
  private void loadChart () {
    //get value from html
    String viewOnlyString = getParameter ("viewOnly");
    if (viewOnlyString != null) {
      if (viewOnlyString.equals ("Yes")) {
        viewOnly = true;
      }
    }
    
    String showProcessString = getParameter ("showProcess");
    if (showProcessString != null) {
      if (showProcessString.equals ("Yes")) {
        String startStatus = getParameter ("startStatus");
        String endStatus = getParameter ("endStatus");
        String finishedAssignemt = getParameter ("finishedAssignments");
        String currentAssignment = getParameter ("currentAssignment");
        
        finishedSteps = new FinishedSteps (
            startStatus, endStatus, finishedAssignemt, currentAssignment);
        showProcess = true;
      }
    }
    
    if (isNewTemplate ()){
      realChart.initialize ();
    } else {
      String startTitle = getParameter ("startTitle");
      String endTitle = getParameter ("endTitle");
      String assignmentList = getParameter ("assignmentList");
      
      if (showProcess)
        realChart.initialize (startTitle, endTitle, assignmentList, finishedSteps);
      else
        realChart.initialize (startTitle, endTitle, assignmentList);
    }
  }

  public RealChart getFocusChart () {
    return focusChart;
  }

  public void setFocusChart (RealChart chart) {
    focusChart = chart;
  }

  public boolean getViewOnly () {
    return viewOnly;
  }

  /**
   * Leaves view-only mode and shows every spot on realChart, not on focusChart.
   */
  public void setWritable () {
    viewOnly = false;
    realChart.showAllSpots ();
  }

  public boolean getShowProcess () {
    return showProcess;
  }

  //----------------------------------------------------------------
  //printer method
  //----------------------------------------------------------------
  
  public void printApplet () {
    // realChart is printed, not focusChart. A page format chosen in setPage is reused, and
    // printing starts only when the print dialog is confirmed.
    ChartPrintable chartPrintable = new ChartPrintable ();
    chartPrintable.setChart (realChart);

    PrinterJob pj = PrinterJob.getPrinterJob ();
    if (pageFormat == null)
      pageFormat = pj.defaultPage ();
    pj.setPrintable (chartPrintable, pageFormat);

    if (pj.printDialog () == true) {
      try {
        pj.print ();
      } catch (PrinterException ex) {
        ex.printStackTrace ();
        // A print failure is logged and its message is shown in the status bar.
        JSEntity.showStatusMessage (ex.getMessage ());
      }
    }
  }
  
  public void setPage () {
    PrinterJob pj = PrinterJob.getPrinterJob ();
    pageFormat = pj.defaultPage ();
    // pageDialog returns the unchanged default page when the user cancels, so pageFormat is never
    // left null here.
    pageFormat = pj.pageDialog (pageFormat);
  }
}
