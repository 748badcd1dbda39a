package asi.workflow.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/***************************************************************************
 * JumpPanel is the icon to represent "JUMP" in the workflow design.
 */
public class JumpPanel extends MyPanel implements MouseListener {

	/**
	 * Also the drawn size; the constructor takes width, height and the 25, 25 centre from these 50
	 * by 50.
	 */
	Dimension circleDim = new Dimension(50, 50);
	private WorkflowChart application = null;
	private String label = null;
	private boolean doubleclick = false;
	

	/**
	 * Static so one loaded image serves every jump icon; the first panel to ask for it loads it.
	 */
	private static Image stopSignImage = null;  // Image to be cached
	private static Image backToSubmitterImage = null;
	private int optionId = 0;

	/**
	 * Creates a jump icon in the given chart.
	 * @param app		the applet
	 * @param cht		the chart this panel belongs to
	 * @param title		the label drawn on the icon
	 */
	public JumpPanel(WorkflowChart app, RealChart cht, String title) {
		application = app;
		chart = cht;
		width = (int) circleDim.getWidth();
		height = (int) circleDim.getHeight();
		xCentre = width / 2;
		yCentre = height / 2;	
		setLayout( null );
		label = title;
		addMouseListener(this);
	}
	
	/**
	 * Constructor without title. It' title is set to "Stop" 
	 * @param app
	 * @param cht
	 */

	public JumpPanel(WorkflowChart app, RealChart cht) {
		// The title "Stop" matches the default stop sign image.
		this(app, cht, "Stop");
	}
	
	public void paint(Graphics g) {
		
		int width = (int) circleDim.getWidth();
		int height = (int) circleDim.getHeight();
		Graphics2D g2 = (Graphics2D)g;

		Image scaleImage = null;
		
		// Option 1 shows the back to submitter image; 0 and any other value show the stop sign.
		switch(optionId){
			case Constants.JUMP_OPTION_STOP: scaleImage = getStopSignImage(); //a Stop Sign
					break;
			case Constants.JUMP_OPTION_GOTO_SUMBITTER: scaleImage = getBackToSubmitterImage(); //a "Back To Submitter" Sign
		    		break;
			default: scaleImage = getStopSignImage();//a Stop Sign
		}
		g2.drawImage(scaleImage, 0, 0, width, height, this);
	  	
	  	FontMetrics fm = g2.getFontMetrics();
	  	// Centres the label; a text 30 wide starts at 25 - 15 = 10.
	  	int xPoint = xCentre - fm.stringWidth(label) / 2;
	  	// A quarter of the font height below centre puts the text about midway in the icon.
	  	int yPoint = yCentre + fm.getHeight() / 4;
	  	
	  	Font originalFont = g2.getFont();
	  	Font newFont = new Font(originalFont.getFontName(), Font.BOLD, originalFont.getSize());
	  	
	  	g2.setFont(newFont);
	  	g2.setColor(Color.WHITE);
		g2.drawString(label, xPoint, yPoint);
	  	
		// Restores font and colour so later painting with the same Graphics is unaffected.
		g2.setFont(originalFont);
		g2.setColor(defaultColor);
	}

	public void drawChart() {
	}

	/**
	 * Draws an empty rectangle with the label and an arrow on the Graphics2D
	 * that represents the JumpPanel.
	 * @param point		the point in the Graphics2D to draw the JumpPanel
	 * @param g2		the Graphics2D that will represent this jumppanel
	 */
	public void printChart(Point point, Graphics2D g2) {
		int x = point.x;
		int y = point.y;
		g2.drawRect(x, y, (int) circleDim.getWidth(), (int) circleDim.getHeight());
		
	  	FontMetrics fm = g2.getFontMetrics();
	  	int xPoint = x + xCentre - fm.stringWidth(label) / 2;
	  	// Printing shifts text by half the font height, not the quarter used on screen.
	  	int yPoint = y + yCentre + fm.getHeight() / 2;
	  	g2.drawString(label, xPoint, yPoint);
	  	
	  	// Arrow enters from the top when vertical and from the left otherwise.
	  	if (isVertical()) {
			CommonMethod.paintDownArrow(g2, x + xCentre, y);
	  	} else {
	  		CommonMethod.paintRightArrow(g2, x, y + yCentre);
	  	}		
	}

	
	public void reset(){
		
	}
	
	
	/**
	 * Returns the image of the stop sign, caching it for
	 * future access.
	 * @return		the image that should appear to indicate a stop sign
	 */
	public Image getStopSignImage() {
	  	if (stopSignImage == null) {
	  		// Loaded relative to the page document base, so the image must sit in res beside that
	  		// page.
	  		stopSignImage = application.getImage(application.getDocumentBase(), "res/stopsign.gif");
		}
		return stopSignImage;
	}
	
	/**
	 * Returns the image of the backToSubmitter sign, caching it for
	 * future access.
	 * @return		the image that should appear to indicate a BackToSubmitter Image
	 */
	public Image getBackToSubmitterImage() {
	  	if (backToSubmitterImage == null) {
	  		backToSubmitterImage = application.getImage(application.getDocumentBase(), "res/backtosubmitter.gif");
		}
		return backToSubmitterImage;
	}


	/** ************************************************************************
	 * Handles a click on the panel: in view-only mode it shows the transaction
	 * or the assignment, otherwise it opens the add or edit jump page.
	 */
	public void onClick(){
		if (application.getViewOnly()) {
			if (application.getShowProcess()) {
				JSEntity.showTransaction(assignmentId);
			} else {
				JSEntity.viewAssignment(assignmentId);
			}
		} else {
			int index = chart.indexOf(this);
			
			// Records the chart being edited before the page opens the add or edit form.
			application.setFocusChart(chart);

			// An assignment id of 0 means no jump is saved yet, so it is added under parentId.
			if (assignmentId == 0) {
				JSEntity.showAddJump(parentId, index);
			}else {
				JSEntity.showEditJump(assignmentId, index);
			}
		}		
	}
	
	

	public void onDoubleClick() {
		JSEntity.showGotoMatrix();
	}

	public void setTitle(String title) {
		label = title;
	}
	
	public void mouseEntered(MouseEvent evt) {
		// A null label is shown as the text null in the status line.
		JSEntity.showStatusMessage(label);
	}

	public void mouseExited(MouseEvent evt) {
		JSEntity.showStatusMessage("");
	}
	
	public void mouseClicked(MouseEvent evt) {

		switch (evt.getButton()) {
			case MouseEvent.BUTTON1 :
				onClick();
				break;
			// The right button, not a second click, runs the double click action; doubleclick is
			// never set here.
			case MouseEvent.BUTTON3 :
				onDoubleClick();
				break;
			default :
				break;
		}
	}
	
	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}

	public void delete() {
		application.deletePanel(this);
	}

	public boolean getDoubleclick() {
		return doubleclick;
	}
	
	public void setOptionId(int id) {
		optionId = id;
	}

}
