/*
 * Lays out and paints a two-branch decision block: a reject row holding the decision button and
 * its reject spot, stacked above an approve row holding a yes spot. drawChart and redrawChart
 * place each row's child panels left to right and stack the rows 20 px apart. They record each
 * row's top and width in yAxis and xAxis, then snapshot the rows into oldClauses so the next
 * layout can tell which children were added or removed. paint and printChart draw the connecting
 * spine, branch lines and return path from those recorded axes, so a layout pass must run before
 * either. Status and jump flags set from outside choose which of six paint routines runs and how
 * each segment is coloured.
 */
package asi.workflow.applet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.LinkedList;

public class DecisionPanel extends MyPanel
{

	/**
	 * Rows of the block in drawing order; the constructor puts the reject row first and the
	 * approve row second, and the paint routines place the label at yAxis[1], so at least two rows
	 * are expected.
	 */
	private LinkedList clauses;
	/**
	 * Snapshot of the rows from the last layout; findInOld compares against it by panel identity
	 * to decide which children to add to or remove from this container.
	 */
	private LinkedList oldClauses;
	private RealChart yesClause;
	private RealChart noClause;
	/**
	 * The yes spot, which the layout switches to horizontal once the approve row holds more than
	 * this spot or the block is horizontal; nothing here switches it back.
	 */
	private YesSpot hotSpotYes;
	private Color bgColor;
	/**
	 * Width of each row from the last layout; the branch lines start at these x positions.
	 */
	private int[] xAxis;
	/**
	 * Top of each row relative to the first row, without the 10 px top margin; rows 60 and 40 high
	 * give {0, 80}.
	 */
	private int[] yAxis;

	/**
	 * Status flags set by the setErgodicity and setVia methods; ergodicity selects the coloured
	 * paint routines, and the others pick colours for individual segments.
	 */
	private boolean ergodicity = false;
	private boolean ergodicityAgree = false;
	private boolean viaAgree = false;
	private boolean ergodicityReject = false;
	private boolean viaReject = false;

	/**
	 * Together with jumpBranch this selects the paint routine: while it is true the full routine
	 * runs, otherwise jumpBranch picks a jump variant.
	 */
	private boolean noJump = true;
	private int jumpBranch = 0;

	public DecisionPanel(WorkflowChart aChart, RealChart orgChart, Color borderColor)
	{
		super();
		// The panel and its child spots share a lighter shade of the border colour.
		bgColor = borderColor.brighter();
		setBackground(bgColor);
		this.chart = orgChart;
		setLayout(null);
		clauses = new LinkedList();
		oldClauses = new LinkedList();

		// no chart
		noClause = new RealChart(aChart);
		// Snapshot taken before the row gets its panels, so findInOld's empty-snapshot check can
		// make the first drawChart treat every panel as new.
		oldClauses.add(noClause.clone());
		DecisionButton normalDiamond = new DecisionButton(aChart, noClause, bgColor);
		normalDiamond.setParentPanel(this);
		NormalSpot hotSpotNo = new NormalSpot(aChart, noClause, bgColor);
		// The spot after the diamond is the reject target; setRejectId and setViaReject reach it
		// as index 1 of this row.
		hotSpotNo.setIsReject();
		hotSpotNo.setArrowRequired(true);
		noClause.add(normalDiamond);
		noClause.add(hotSpotNo);
		noClause.setParentPanel(this);
		clauses.add(noClause);

		// yes clause
		yesClause = new RealChart(aChart);
		oldClauses.add(yesClause.clone());
		// Kept in a field so the layout can switch it to horizontal and setViaAgree can mark it.
		hotSpotYes = new YesSpot(aChart, yesClause, bgColor);
		hotSpotYes.setArrowRequired(true);
		yesClause.add(hotSpotYes);
		yesClause.setParentPanel(this);
		clauses.add(yesClause);
		// Links the diamond to the approve row it branches to.
		normalDiamond.setYesChart(yesClause);
	}

	@Override
	public void drawChart()
	{
		// Stacks the rows from y = 10 with a 20 px gap. Rows 60 and 40 high and 130 and 40 wide
		// give yAxis {0, 80}, xAxis {130, 40}, height 140 + 10 = 150 and width 130 + 10 = 140.
		int maxW = 0;
		int totalH = 0;
		// First, draw No chart
		// Then draw yesChart
		int s = clauses.size();
		yAxis = new int[s];
		xAxis = new int[s];

		if (yesClause.size() > 1 || !this.isVertical())
		{
			hotSpotYes.setHorizontal();
		}

		// starting paint point
		Point p = new Point(0, 10);

		for (int i = 0; i < s; i++)
		{
			yAxis[i] = totalH;
			// Matches this row to its snapshot by first panel, so only panels new since the last
			// layout get added.
			int j = findInOld(i);

			RealChart clause = (RealChart) clauses.get(i);
			RealChart orgClause = null;
			if (j != -1)
			{
				orgClause = (RealChart) oldClauses.get(j);
			}
			Dimension d = drawChart(p, clause, orgClause);
			p.translate(0, d.height + 20);
			xAxis[i] = d.width;
			if (d.width > maxW)
			{
				maxW = d.width;
			}

			totalH = totalH + d.height + 20;
		}

		// set the width and height
		height = totalH + 10;
		width = maxW + 10;
		xCentre = width / 2;
		yCentre = height / 2;
		// Must follow the layout so the next pass compares against what is now on screen.
		updateOld();
	}

	/**
	 * Places one row's panels left to right from startPoint and returns the summed width and the
	 * tallest panel height; a panel's vertical offset shifts it down but is not counted in the
	 * height.
	 */
	private Dimension drawChart(Point startPoint, RealChart clause, RealChart orgClause)
	{
		int w = 0;
		int h = 0;
		Point p = new Point(startPoint);

		for (int i = 0; i < clause.size(); i++)
		{
			MyPanel myPanel = (MyPanel) clause.get(i);
			// A panel missing from the snapshot has not yet been added to this container.
			if (orgClause == null || (orgClause.indexOf(myPanel) == -1))
			{
				add(myPanel);
				repaint();
				((MyPanel) clause.get(0)).repaint();
			}
			// Every panel after the first is forced horizontal; the first is forced horizontal
			// only when it is the decision button and the block is horizontal.
			if (i > 0)
			{
				myPanel.setHorizontal();
			}
			else if (myPanel instanceof DecisionButton && !this.isVertical())
			{
				myPanel.setHorizontal();
			}

			// A horizontal HotSpot gets offset 20: it is placed 20 px lower, then the point
			// returns to the row line and moves right by its width.
			int off = getVerticalOffset(myPanel);

			p.translate(0, off);
			myPanel.drawChart();
			myPanel.setBounds(p.x, p.y, myPanel.getWidth(), myPanel.getHeight());
			p.translate(myPanel.getWidth(), -off);
			if (myPanel.getHeight() > h)
			{
				h = myPanel.getHeight();
			}
			w = w + myPanel.getWidth();
		}
		return new Dimension(w, h);
	}

	@Override
	public void redrawChart()
	{
		// Uses the same row stacking as drawChart, but each row is laid out from its snapshot, so
		// children that left a row are removed and none are added.
		int maxW = 0;
		int totalH = 0;
		// First, draw No chart
		// Then draw yesChart
		int s = clauses.size();
		yAxis = new int[s];
		xAxis = new int[s];

		if (yesClause.size() > 1 || !this.isVertical())
		{
			hotSpotYes.setHorizontal();
		}

		// starting paint point
		Point p = new Point(0, 10);

		for (int i = 0; i < s; i++)
		{
			yAxis[i] = totalH;
			int j = findInOld(i);

			RealChart clause = (RealChart) clauses.get(i);
			RealChart orgClause = null;
			if (j != -1)
			{
				orgClause = (RealChart) oldClauses.get(j);
			}
			// Relies on findInOld having found a snapshot for every row, since the row helper
			// reads orgClause directly.
			Dimension d = redrawChart(p, clause, orgClause);
			p.translate(0, d.height + 20);
			xAxis[i] = d.width;
			if (d.width > maxW)
			{
				maxW = d.width;
			}

			totalH = totalH + d.height + 20;
		}

		// set the width and height
		height = totalH + 10;
		width = maxW + 10;
		xCentre = width / 2;
		yCentre = height / 2;
		updateOld();
	}

	/**
	 * Walks the previous snapshot rather than the current row, so panel order comes from the last
	 * layout; panels gone from the row are removed and skipped, adding nothing to width or height.
	 */
	private Dimension redrawChart(Point startPoint, RealChart clause, RealChart orgClause)
	{
		int w = 0;
		int h = 0;
		Point p = new Point(startPoint);

		for (int i = 0; i < orgClause.size(); i++)
		{
			MyPanel myPanel = (MyPanel) orgClause.get(i);
			if (clause.indexOf(myPanel) == -1)
			{
				remove(myPanel);
				repaint();
				continue;
			}
			if (i > 0)
			{
				myPanel.setHorizontal();
			}
			else if (myPanel instanceof DecisionButton && !this.isVertical())
			{
				myPanel.setHorizontal();
			}
			// First check the vertical offset
			int off = getVerticalOffset(myPanel);

			p.translate(0, off);
			// Unlike drawChart, each child is asked to redraw rather than draw.
			myPanel.redrawChart();
			myPanel.setBounds(p.x, p.y, myPanel.getWidth(), myPanel.getHeight());
			p.translate(myPanel.getWidth(), -off);
			if (myPanel.getHeight() > h)
			{
				h = myPanel.getHeight();
			}
			w = w + myPanel.getWidth();
		}
		return new Dimension(w, h);
	}

	/**
	 * Prints the same picture as paintWithoutStatus shifted by orgPoint: the children first, then
	 * the connectors in default colours.
	 */
	@Override
	public void printChart(Point orgPoint, Graphics2D g2d)
	{
		int orgX = orgPoint.x;
		int orgY = orgPoint.y;

		int startX = orgPoint.x;
		int startY = orgPoint.y + 10;
		// draw shapes
		for (int i = 0; i < clauses.size(); i++)
		{
			// Each row restarts at the left edge and moves down by its tallest panel plus 20,
			// matching the layout spacing.
			Point p = new Point(startX, startY);
			int w = 0;
			int h = 0;
			RealChart clause = (RealChart) clauses.get(i);
			for (int j = 0; j < clause.size(); j++)
			{
				MyPanel myPanel = (MyPanel) clause.get(j);

				int off = getVerticalOffset(myPanel);

				p.translate(0, off);
				myPanel.printChart(p, g2d);
				p.translate(myPanel.getWidth(), -off);
				if (myPanel.getHeight() > h)
				{
					h = myPanel.getHeight();
				}
				w = w + myPanel.getWidth();
			}
			startY = startY + h + 20;
		}

		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		// Branch lines sit 45 px below each row's recorded top; with yAxis {0, 80} the right bar
		// runs from 45 to 125.
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			// Spine segment from 80 below one row's top down to the next row's branch line.
			CommonMethod.printVerticalLine(g2d, orgX + onLeg, orgY + yAxis[i] + 80,
					orgY + yAxis[i + 1] + 20 + 25);
		}
		// draw sigle X axis

		for (int i = 0; i < length - 1; i++)
		{
			// Joins the end of each row except the last to the right bar at width - 5.
			CommonMethod.printHorizontalLine(g2d, orgX + xAxis[i], orgX + width - 5, orgY + yAxis[i] + 20 + 25);
		}

		// draw end right bar
		CommonMethod.printVerticalLine(g2d, orgX + width - 5, orgY + yStartPoint, orgY + yEndPoint);

		// Vertical blocks get an entry arrow at the top and a return path from the bottom of the
		// right bar back to the spine; horizontal blocks get a short exit stub off the right edge.
		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, orgX + onLeg, orgY + 10);
			CommonMethod.printVerticalLine(g2d, orgX + onLeg, orgY, orgY + 10);
			CommonMethod.printVerticalLine(g2d, orgX + width - 5, orgY + height - 5, orgY + yEndPoint);
			CommonMethod.printHorizontalLine(g2d, orgX + width - 5, orgX + onLeg, orgY + height - 5);
			CommonMethod.printVerticalLine(g2d, orgX + onLeg, orgY + height - 5, orgY + height);
		}
		else
		{
			CommonMethod.printVerticalLine(g2d, orgX + width - 5, orgY + yStartPoint - 10, orgY + yEndPoint);
			CommonMethod.printHorizontalLine(g2d, orgX + width - 5, orgX + width, orgY + yStartPoint - 10);
		}

		// When the approve row holds only its spot in a vertical block, a short stub at the bottom
		// is drawn; otherwise the last row gets its own branch line.
		if (yesClause.size() <= 1 && this.isVertical())
		{
			CommonMethod.printVerticalLine(g2d, orgX + onLeg, orgY + height - 10, orgY + height);
		}
		else
		{
			int l = clauses.size() - 1;
			CommonMethod.printHorizontalLine(g2d, orgX + xAxis[l], orgX + width - 5, orgY + yAxis[l] + 20 + 25);
		}

	}

	/**
	 * Restores the decision button's label to the default colour.
	 */
	public void reset()
	{
		this.getDecisionButton().setLabelBackground(defaultColor);
	}

	/**
	 * Returns the index of the snapshot whose first panel is the same object as row i's first
	 * panel, or -1. An empty snapshot ends the search with -1 even if a later snapshot would
	 * match.
	 */
	private int findInOld(int i)
	{
		MyPanel mypanel = (MyPanel) ((RealChart) clauses.get(i)).get(0);
		for (int j = 0; j < oldClauses.size(); j++)
		{
			RealChart clause = (RealChart) oldClauses.get(j);
			if (clause.size() == 0)
			{
				return -1;
			}
			if (mypanel == clause.get(0))
			{
				return j;
			}
		}
		return -1;
	}

	/**
	 * Replaces the snapshot list rather than editing it, holding one clone per current row in the
	 * same order.
	 */
	private void updateOld()
	{
		oldClauses = new LinkedList();
		for (int i = 0; i < clauses.size(); i++)
		{
			RealChart clause = (RealChart) clauses.get(i);
			oldClauses.add(clause.clone());
		}
	}

	/**
	 * Dispatches on three pieces of state: ergodicity picks coloured or plain lines, noJump picks
	 * the full routine, and otherwise jumpBranch picks the reject or approve jump routine.
	 */
	@Override
	public void paint(Graphics g)
	{
		if (ergodicity)
		{
			if (noJump)
				paintWithStatus(g);
			else if (jumpBranch == Constants.BRANCH_REJECTED)
			{
				paintWithinStatusRejectJump(g);
			}
			else
			{
				paintWithinStatusApproveJump(g);
			}
		}
		else
		{
			if (noJump)
				paintWithoutStatus(g);
			else if (jumpBranch == Constants.BRANCH_REJECTED)
			{
				paintWithinRejectJump(g);
			}
			else
			{
				paintWithinApproveJump(g);
			}
		}
	}

	/**
	 * Draws the full connector set in status colours: the spine by viaAgree, the row-end branch
	 * lines by ergodicityReject, the entry arrow in the ergodicity colour, and the return path by
	 * agree-or-reject, or by reject alone when the approve row holds only its spot.
	 */
	public void paintWithStatus(Graphics g)
	{
		boolean ergodicityAgreeReject = ergodicityAgree | ergodicityReject;
		Color c = CommonMethod.getErgodicityColor();
		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25,
					CommonMethod.getStatusColor(viaAgree));
		}
		// draw sigle X axis

		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintHorizontalLine(g2d, xAxis[i], width - 4, yAxis[i] + 20 + 25,
					CommonMethod.getStatusColor(ergodicityReject));
		}
		// draw end right bar
		Color color = CommonMethod.getStatusColor(ergodicityAgree);
		if (this.isVertical())
		{
			color = CommonMethod.getStatusColor(ergodicityReject);
		}
		CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 1, yEndPoint + 1, color);

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10, c);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10, c);
			Color alternColor = CommonMethod.getStatusColor(ergodicityAgreeReject);
			if (yesClause.size() > 1)
			{
				alternColor = CommonMethod.getStatusColor(ergodicityAgreeReject);
			}
			else
			{
				alternColor = CommonMethod.getStatusColor(ergodicityReject);
			}

			CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1, alternColor);
			CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5, alternColor);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}
		else
		{
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yStartPoint - 1,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}

		if (yesClause.size() <= 1 && this.isVertical())
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 10, height,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}
		else
		{
			int l = clauses.size() - 1;
			CommonMethod.paintHorizontalLine(g2d, xAxis[l], width - 4, yAxis[l] + 20 + 25,
					CommonMethod.getStatusColor(ergodicityAgree));
		}
		g2d.setColor(CommonMethod.getStatusColor(viaAgree));
		// The label sits just right of the spine at the approve row's top.
		g2d.drawString("Approved", onLeg + 4, yAxis[1]);
		// Leaves the reject colour selected on the graphics after drawing.
		g2d.setColor(CommonMethod.getStatusColor(viaReject));
	}

	/**
	 * Same geometry as paintWithStatus, drawn in default colours.
	 */
	public void paintWithoutStatus(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25);
		}
		// draw sigle X axis

		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintHorizontalLine(g2d, xAxis[i], width - 4, yAxis[i] + 20 + 25);
		}
		// draw end right bar
		CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 1, yEndPoint + 1);

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10);
			CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1);
			CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height);
		}
		else
		{
			// In a horizontal block this bar runs from 10 above the first branch line down to the
			// last one.
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yEndPoint + 1);
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10);
		}

		if (yesClause.size() <= 1 && this.isVertical())
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 10, height);
		}
		else
		{
			int l = clauses.size() - 1;
			CommonMethod.paintHorizontalLine(g2d, xAxis[l], width - 4, yAxis[l] + 20 + 25);
		}
		g2d.drawString("Approved", onLeg + 4, yAxis[1]);
	}

	/**
	 * Jump variant for the reject branch: it omits the row-end branch lines and the right bar of
	 * the full routine, and in a vertical block it draws the return path only when the approve row
	 * holds more than its spot.
	 */
	public void paintWithinRejectJump(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25);
		}

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height);
			if (yesClause.size() > 1)
			{
				CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1);
				CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5);
			}
		}
		else
		{
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yEndPoint + 1);
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10);
		}
		if (yesClause.size() <= 1 && this.isVertical())
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 10, height);
		}
		else
		{
			int l = clauses.size() - 1;
			CommonMethod.paintHorizontalLine(g2d, xAxis[l], width - 4, yAxis[l] + 20 + 25);
		}
		g2d.drawString("Approved", onLeg + 4, yAxis[1]);
	}

	/**
	 * Jump variant for the approve branch: it keeps the row-end branch lines but never draws the
	 * last row's line, and in a horizontal block the right bar is only the 10 px stub above the
	 * first branch line.
	 */
	public void paintWithinApproveJump(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25);
		}
		// draw sigle X axis

		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintHorizontalLine(g2d, xAxis[i], width - 4, yAxis[i] + 20 + 25);
		}

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10);
			CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1);
			CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height);

			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 1, yEndPoint + 1);
		}
		else
		{
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yStartPoint - 1);
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10);
		}

		g2d.drawString("Approved", onLeg + 4, yAxis[1]);
	}

	/**
	 * Coloured form of paintWithinRejectJump, using the same flag-to-colour rules as
	 * paintWithStatus.
	 */
	public void paintWithinStatusRejectJump(Graphics g)
	{
		boolean ergodicityAgreeReject = ergodicityAgree | ergodicityReject;
		Color c = CommonMethod.getErgodicityColor();
		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25,
					CommonMethod.getStatusColor(viaAgree));
		}

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10, c);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10, c);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height,
					CommonMethod.getStatusColor(ergodicityAgreeReject));

			if (yesClause.size() > 1)
			{
				Color alternColor = CommonMethod.getStatusColor(ergodicityAgreeReject);
				CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1, alternColor);
				CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5, alternColor);
			}

		}
		else
		{
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yEndPoint + 1,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}
		if (yesClause.size() <= 1 && this.isVertical())
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 10, height,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}
		else
		{
			int l = clauses.size() - 1;
			CommonMethod.paintHorizontalLine(g2d, xAxis[l], width - 4, yAxis[l] + 20 + 25,
					CommonMethod.getStatusColor(ergodicityAgree));
		}
		g2d.setColor(CommonMethod.getStatusColor(viaAgree));
		g2d.drawString("Approved", onLeg + 4, yAxis[1]);
		g2d.setColor(CommonMethod.getStatusColor(viaReject));
	}

	/**
	 * Coloured form of paintWithinApproveJump; in a vertical block the full right bar follows
	 * ergodicityReject.
	 */
	public void paintWithinStatusApproveJump(Graphics g)
	{
		boolean ergodicityAgreeReject = ergodicityAgree | ergodicityReject;
		Color c = CommonMethod.getErgodicityColor();

		Graphics2D g2d = (Graphics2D) g;
		// draw lines and arrow
		int onLeg = 45;
		int length = yAxis.length;
		int yStartPoint = yAxis[0] + 20 + 25;
		int yEndPoint = yAxis[length - 1] + 20 + 25;

		// draw sigle Y axis
		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintVerticalLine(g2d, onLeg, yAxis[i] + 50, yAxis[i + 1] + 20 + 25,
					CommonMethod.getStatusColor(viaAgree));
		}
		// draw sigle X axis

		for (int i = 0; i < length - 1; i++)
		{
			CommonMethod.paintHorizontalLine(g2d, xAxis[i], width - 4, yAxis[i] + 20 + 25,
					CommonMethod.getStatusColor(ergodicityReject));
		}

		if (this.isVertical())
		{
			CommonMethod.paintDownArrow(g2d, onLeg, 10, c);
			CommonMethod.paintVerticalLine(g2d, onLeg, 0, 10, c);
			Color alternColor = CommonMethod.getStatusColor(ergodicityAgreeReject);
			if (yesClause.size() > 1)
			{
				alternColor = CommonMethod.getStatusColor(ergodicityAgreeReject);
			}
			else
			{
				alternColor = CommonMethod.getStatusColor(ergodicityReject);
			}
			CommonMethod.paintVerticalLine(g2d, width - 5, height - 4, yEndPoint + 1, alternColor);
			CommonMethod.paintHorizontalLine(g2d, width - 4, onLeg - 1, height - 5, alternColor);
			CommonMethod.paintVerticalLine(g2d, onLeg, height - 6, height,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 1, yEndPoint + 1,
					CommonMethod.getStatusColor(ergodicityReject));
		}
		else
		{
			CommonMethod.paintVerticalLine(g2d, width - 5, yStartPoint - 10 - 1, yStartPoint - 1,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
			CommonMethod.paintHorizontalLine(g2d, width - 6, width, yStartPoint - 10,
					CommonMethod.getStatusColor(ergodicityAgreeReject));
		}
		g2d.setColor(CommonMethod.getStatusColor(viaAgree));
		g2d.drawString("Approved", onLeg + 4, yAxis[1]);

		g2d.setColor(CommonMethod.getStatusColor(viaReject));
	}

	/**
	 * Both ids go to the decision button only, not to this panel.
	 */
	public void setButtonIdentification(int assignmentId, int parentId)
	{
		DecisionButton d = this.getDecisionButton();
		d.setParentId(parentId);
		d.setAssignmentId(assignmentId);
	}

	public void setButtonParentId(int parentId)
	{
		this.getDecisionButton().setParentId(parentId);
	}

	public void setButtonLabel(String label)
	{
		this.getDecisionButton().setTitle(label);
	}

	/**
	 * Returns the first panel of the first row, or null if that row is empty or its first panel is
	 * not a DecisionButton, because any exception is swallowed.
	 */
	public DecisionButton getDecisionButton()
	{
		DecisionButton ret = null;
		try
		{
			ret = (DecisionButton) ((RealChart) clauses.get(0)).get(0);
		}
		catch (Exception e)
		{
		}
		return ret;
	}

	/**
	 * Sets the id on this panel, on the panel right after it in the containing chart, and on the
	 * decision button, in that order. An exception at any step, such as the next panel not being a
	 * NormalSpot, silently skips the remaining steps.
	 */
	public void updateParentId(int parentId)
	{
		try
		{
			this.setParentId(parentId);
			int index = this.chart.indexOf(this);
			((NormalSpot) this.chart.get(index + 1)).setParentId(parentId);
			((DecisionButton) ((RealChart) clauses.get(0)).get(0)).setParentId(parentId);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Same three targets and the same stop-on-exception order as updateParentId.
	 */
	public void updateAssignmentId(int assignmentId)
	{
		try
		{
			this.setAssignmentId(assignmentId);
			int index = this.chart.indexOf(this);
			((NormalSpot) this.chart.get(index + 1)).setAssignmentId(assignmentId);
			((DecisionButton) ((RealChart) clauses.get(0)).get(0)).setAssignmentId(assignmentId);
		}
		catch (Exception e)
		{
		}
	}

	public RealChart getYesChart()
	{
		return yesClause;
	}

	public RealChart getNoChart()
	{
		return noClause;
	}

	/**
	 * Targets the first panel of the approve row only if it is a YesSpot; otherwise nothing is
	 * set.
	 */
	public void setAgreeId(int id)
	{
		Object o = yesClause.get(0);
		if (o instanceof YesSpot)
		{
			((YesSpot) o).setAssignmentId(id);
		}
	}

	/**
	 * Index 1 of the reject row is the spot the constructor placed after the diamond.
	 */
	public void setRejectId(int id)
	{
		Object o = noClause.get(1);
		if (o instanceof NormalSpot)
		{
			((NormalSpot) o).setAssignmentId(id);
		}
	}

	/**
	 * Turns on the coloured paint routines and marks the decision button.
	 */
	public void setErgodicity()
	{
		ergodicity = true;
		getDecisionButton().setErgodicity();
	}

	public void setErgodicityAgree()
	{
		ergodicityAgree = true;
	}

	/**
	 * Colours the spine and the label, and marks the yes spot.
	 */
	public void setViaAgree()
	{
		viaAgree = true;
		hotSpotYes.setErgodicity();
	}

	public void setErgodicityReject()
	{
		ergodicityReject = true;
	}

	/**
	 * Marks the decision button rejected, and marks the reject spot if it is still at index 1.
	 */
	public void setViaReject()
	{
		viaReject = true;
		getDecisionButton().setRejected();
		Object o = noClause.get(1);
		if (o instanceof NormalSpot)
		{
			((NormalSpot) o).setErgodicity();
		}
	}

	/**
	 * Shows the spots of both rows; this panel itself is not touched.
	 */
	public void setVisible()
	{
		yesClause.showAllSpots();
		noClause.showAllSpots();
	}

	/**
	 * Returns how far a panel is shifted down inside its clause row.
	 */
	public int getVerticalOffset(MyPanel p)
	{
		// Checks run in order, so a later match overrides an earlier one; panels of any other type
		// get 0.
		int off = 0;
		if (p instanceof SeqPanel)
		{
			off = 10;
		}
		if (p instanceof JumpPanel)
		{
			off = 10;
		}
		// Hot spots sit 10 px down when vertical and 20 px down when horizontal.
		if (p instanceof HotSpot)
		{
			if (p.isVertical())
			{
				off = 10;
			}
			else
			{
				off = 20;
			}
		}

		return off;
	}

	public void setNoJump(boolean v)
	{
		this.noJump = v;
	}

	/**
	 * True once setNoJump(false) has been called; a new panel starts without a jump.
	 */
	public boolean hasJump()
	{
		return !noJump;
	}

	/**
	 * Only equality with Constants.BRANCH_REJECTED is tested, so every other value paints as the
	 * approve jump.
	 */
	public void setJumpBranch(int db)
	{
		jumpBranch = db;
	}
}
