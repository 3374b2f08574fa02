/*
 * Holds at most one JFreeChart at a time and draws it as an image fitted inside the panel's
 * border. Each display method reloads the palette through refreshColors, then builds a pie, bar,
 * line or dual-axis line chart, styles its title, plot, legend, renderers and axes, and stores it
 * in the shared chart field, painting at once through the panel's own Graphics when prePaint is
 * set. A right click on a panel that holds a chart opens a popup whose four actions pass copyChart
 * a scale factor from 1 to 4, which sends an enlarged render to EnvUtil.copyImage. eraseChart
 * clears the field, so paint then draws only the bare panel.
 */
package ixtevan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryLineAnnotation;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PieLabelLinkStyle;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;

public class ChartPanel extends JPanel
{
	public static final long serialVersionUID = 1L;

	/**
	 * Field initializers run before this body, so popup already exists when the listener's
	 * constructor sets its border and when the menu items are added to it.
	 */
	public ChartPanel(String name, int w, int h)
	{
		// set the name, preferred size, and border of this panel
		this.setName(name);
		this.setPreferredSize(new Dimension(w,h));
		this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		this.addMouseListener(new CopyChartListener());
		// Each menu item's action calls copyChart with a fixed scale: 1, 2, 3 or 4.
		GuiUtil.createJMenuItem("smallCopy","Copy Chart - Screen Resoultion (1x)",this.popup,false,new CopyLowRes());
		GuiUtil.createJMenuItem("mediumCopy","Copy Chart - Printer Resoultion (2x)",this.popup,false,new CopyMediumRes());
		GuiUtil.createJMenuItem("largeCopy","Copy Chart - Printer High Resoultion (3x)",this.popup,false,new CopyHighRes());
		GuiUtil.createJMenuItem("veryLargeCopy","Copy Chart - Printer Very High Resoultion (4x)",this.popup,false,new CopyVeryHighRes());
	}
	
	// override the paint method, if there is a chart, then draw it
	public void paint(Graphics g)
	{
		// The background and border are drawn first, and the chart image is laid over them.
		super.paint(g);
		if (this.chart != null)
		{
			// The border insets are taken off the panel size so the image sits inside the bevel;
			// for example, a 400x300 panel with insets of 2 on each side gets a 396x296 image
			// drawn at (2,2).
			Border b = this.getBorder();
			Insets in;
			if (b != null) { in = this.getBorder().getBorderInsets(this); }
			else { in = new Insets(0,0,0,0); }
			((Graphics2D)g).drawImage(this.chart.createBufferedImage(this.getWidth()-in.left-in.right,this.getHeight()-in.top-in.bottom),in.left,in.top,null);
		}
	}
	
	// displays a pie chart given the title and the pie dataset
	public void displayPieChart(String title, DefaultPieDataset ds, boolean prePaint)
	{
		// This must run before chartColor is read below, because the palette is reloaded on every
		// display call.
		this.refreshColors();
		// No title, legend, tooltips or URLs are built here; the title is added next so its
		// padding and font can be set.
		this.chart = ChartFactory.createPieChart(null,ds,false,false,false);
		Color backgroundColor = this.getBackground();
		this.chart.setBackgroundPaint(backgroundColor);
		TextTitle tt = new TextTitle(title);
		tt.setPadding(new RectangleInsets(20,0,0,0));
		tt.setFont(GuiUtil.monoBoldFont);
		this.chart.setTitle(tt);
		
		// get reference to the pie plot
		PiePlot p = (PiePlot) this.chart.getPlot();
		p.setBackgroundPaint(GuiUtil.noColor);
		p.setOutlinePaint(GuiUtil.noColor);
		p.setInsets(new RectangleInsets(20,20,20,20));
		p.setInteriorGap(0.07f);
		p.setBaseSectionOutlinePaint(Color.BLACK);
		// Colours follow key order and cycle through the palette; with six colours and eight keys,
		// keys 7 and 8 reuse colours 1 and 2.
		List<Comparable> keys = ds.getKeys();
		for (int i=0; i<keys.size(); i++)
		{
			p.setSectionPaint(keys.get(i),this.chartColor[i%this.chartColor.length]);
		}
		// set the label information
		p.setLabelFont(GuiUtil.monoBoldSmallFont);
		p.setLabelPadding(new RectangleInsets(5,5,5,5));
		p.setLabelBackgroundPaint(GuiUtil.statSimBackgroundColor.brighter());
		p.setLabelLinkStyle(PieLabelLinkStyle.STANDARD);
		p.setLabelLinkMargin(0.01);
		
		// rotate the chart based on the position of the largest section
		float xSum = 0;
		// The total of all section values is the denominator for each section's share of the
		// circle.
		for (int i=0; i<ds.getItemCount(); i++) { xSum += ds.getValue(i).floatValue(); }
		int x = 0;
		float xMax = 0, xAngle = 0, angle = 0;
		// The loop keeps a running sweep of the sections before the current one. The first
		// strictly largest section sets xAngle to that sweep plus half its own sweep, which is the
		// offset from the chart's start to that section's middle. For values 1, 2, 1 (sum 4), the
		// first gives 45, the running angle becomes 90, the second gives 90 + 180 = 180, and the
		// third does not beat 2, so the start angle is 180. Ties keep the earlier section. An
		// empty dataset, or one with no positive value, leaves the angle at 0.
		for (int i=0; i<ds.getItemCount(); i++)
		{
			if (ds.getValue(i).floatValue() > xMax)
			{
				x = i;
				xMax = ds.getValue(i).floatValue();
				xAngle = angle + xMax/xSum*180;
			}
			angle += ds.getValue(i).floatValue()/xSum*360;
		}
		p.setStartAngle(xAngle);
		
		if (prePaint) { this.paint(this.getGraphics()); }
	}
	
	// displays a bar chart given the title and the category dataset
	public void displayBarChart(String title, CategoryDataset ds, String cx, String vx, float minRange, boolean prePaint)
	{
		this.refreshColors();
		// Unlike the pie chart, this chart is built with a legend, which is styled below.
		this.chart = ChartFactory.createBarChart(null,cx,vx,ds,PlotOrientation.VERTICAL,true,false,false);
		Color backgroundColor = this.getBackground();
		this.chart.setBackgroundPaint(backgroundColor);
		TextTitle tt = new TextTitle(title);
		tt.setPadding(new RectangleInsets(20,0,0,0));
		tt.setFont(GuiUtil.monoBoldFont);
		this.chart.setTitle(tt);
		
		CategoryPlot p = (CategoryPlot)this.chart.getPlot();
		p.setBackgroundPaint(GuiUtil.noColor);
		p.setOutlinePaint(GuiUtil.noColor);
		p.setInsets(new RectangleInsets(20,20,20,10));
		p.setRangeGridlinePaint(Color.BLACK);
		LegendTitle lt = this.chart.getLegend();
		lt.setItemFont(GuiUtil.monoBoldSmallFont);
		lt.setBackgroundPaint(this.getBackground());
		lt.setBorder(0,0,0,0);
		lt.setMargin(0,0,8,0);
		AbstractRenderer ar = (AbstractRenderer)p.getRenderer(0);
		for (int i=0; i<ds.getRowCount(); i++)
		{
			// Each row (series) gets a palette colour, cycling by index as in the pie chart.
			ar.setSeriesPaint(i,this.chartColor[i%this.chartColor.length]);
		}
		// set the width of the bars
		BarRenderer br = (BarRenderer)p.getRenderer();
		br.setItemMargin(0.03);
		// The width shrinks with the number of bars, with a floor at 0.01. Two rows by five
		// columns gives 0.2/10 = 0.02, while four rows by ten columns gives 0.005, which is raised
		// to 0.01.
		float barWidth = (float)Math.max(0.2/(ds.getRowCount()*ds.getColumnCount()),0.01);
		br.setMaximumBarWidth(barWidth);
		// The gap between bars in a category is set to 40% of the bar width, for example 0.008 for
		// a width of 0.02.
		br.setItemMargin(barWidth*0.4);
		br.setBarPainter(new StandardBarPainter());
		br.setDrawBarOutline(true);
		
		// value axis
		ValueAxis va = p.getRangeAxis();
		va.setLabelFont(GuiUtil.monoBoldSmallFont);
		// This reads the upper bound fitted to the data at creation and adds 5% headroom; the
		// lower bound is then pinned to the caller's minimum.
		va.setUpperBound(va.getUpperBound()*1.05);
		va.setLowerBound(minRange);
		va.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		CategoryAxis ca = p.getDomainAxis();
		ca.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		ca.setLabelFont(GuiUtil.monoBoldSmallFont);
		
		if (prePaint) { this.paint(this.getGraphics()); }
	}

	// displays a line chart given the category dataset
	public void displayLineChart(CategoryDataset ds, String cx, String vx, float minRange, boolean prePaint)
	{
		// This chart is built without a title, unlike the other display methods.
		this.refreshColors();
		this.chart = ChartFactory.createLineChart(null,cx,vx,ds,PlotOrientation.VERTICAL,true,false,false);
		this.chart.setBackgroundPaint(this.getBackground());
		CategoryPlot p = (CategoryPlot)this.chart.getPlot();
		p.setBackgroundPaint(GuiUtil.noColor);
		p.setOutlinePaint(GuiUtil.noColor);
		p.setRangeGridlinePaint(Color.BLACK);
		p.setDomainGridlinePaint(Color.BLACK);
		p.setDomainGridlinesVisible(true);
    
		LegendTitle lt = this.chart.getLegend();
		lt.setItemFont(GuiUtil.monoBoldSmallFont);
		lt.setBackgroundPaint(this.getBackground());
		lt.setBorder(0,0,0,0);
    
		LineAndShapeRenderer lsr = (LineAndShapeRenderer)p.getRenderer();
		// Every series draws filled point markers as well as its line.
		lsr.setBaseShapesVisible(true);
		lsr.setBaseShapesFilled(true);
		lsr.setBaseOutlineStroke(new BasicStroke(3));
		AbstractRenderer ar = (AbstractRenderer)p.getRenderer(0);
		for (int i=0; i<ds.getRowCount(); i++)
		{
			ar.setSeriesPaint(i,this.chartColor[i%this.chartColor.length]);
		}
    
		// value axis
		ValueAxis va = p.getRangeAxis();
		va.setLabelFont(GuiUtil.monoBoldSmallFont);
		va.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		// The upper bound must be stretched first, because the next line reads it. An auto upper
		// bound of 100 becomes 105, and with minRange 0 the lower bound becomes -10.5.
		va.setUpperBound(va.getUpperBound()*1.05);
		va.setLowerBound(minRange-va.getUpperBound()*0.1);
    
		// domain axis
		CategoryAxis ca = p.getDomainAxis();
		ca.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		ca.setLabelFont(GuiUtil.monoBoldSmallFont);
		// Small margins keep the first and last points off the plot edges.
		ca.setLowerMargin(0.02);
		ca.setUpperMargin(0.02);
    
		if (prePaint) { this.paint(this.getGraphics()); }
	}

	/**
	 * Plots two datasets against one category axis, with ds1 on the left-hand axis and ds2 on a
	 * second axis. Each axis and its lines share one darkened palette colour, so a reader can tell
	 * which axis each line belongs to.
	 */
	public void displayLine2Chart(String title, CategoryDataset ds1, CategoryDataset ds2, String cx, String vx1, String vx2, float minRange1, float maxRange1, float minRange2, float maxRange2, boolean prePaint)
	{
		this.refreshColors();
		this.chart = ChartFactory.createLineChart(null,cx,vx1,ds1,PlotOrientation.VERTICAL,true,false,false);
		this.chart.setBackgroundPaint(this.getBackground());

		// set the title
		TextTitle tt = new TextTitle(title);
		tt.setPadding(new RectangleInsets(20,0,0,0));
		tt.setFont(GuiUtil.monoBoldFont);
		this.chart.setTitle(tt);

		// edit the plot
		CategoryPlot p = (CategoryPlot)this.chart.getPlot();
		p.setInsets(new RectangleInsets(10.0,10.0,10.0,10.0));
		p.setAxisOffset(new RectangleInsets(10.0,10.0,10.0,10.0));
		// This puts the primary range axis at the left of the vertical plot.
		p.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
		// 2nd plot
		p.setDataset(1,ds2);
		// Dataset index 1 is scaled against range axis 1, which is created and installed just
		// below.
		p.mapDatasetToRangeAxis(1,1);
		NumberAxis va2 = new NumberAxis(vx2);
		p.setRangeAxis(1,va2);

		// plot color/stroke
		p.setBackgroundPaint(GuiUtil.noColor);
		p.setOutlinePaint(GuiUtil.noColor);
		p.setRangeGridlinePaint(Color.BLACK);
		p.setDomainGridlinePaint(Color.BLACK);
		p.setDomainGridlinesVisible(true);

		// legend
		LegendTitle lt = this.chart.getLegend();
		lt.setItemFont(GuiUtil.monoBoldSmallFont);
		lt.setBackgroundPaint(this.getBackground());
		lt.setBorder(0,0,0,0);

		// render line and shape
		LineAndShapeRenderer lsr1 = (LineAndShapeRenderer)p.getRenderer();
		lsr1.setBaseShapesVisible(true);
		lsr1.setBaseShapesFilled(true);
		lsr1.setBaseOutlineStroke(new BasicStroke(3));
		// The second renderer gives dataset 1 its own shape settings and series colours.
		LineAndShapeRenderer lsr2 = new LineAndShapeRenderer();
		p.setRenderer(1,lsr2);
		lsr2.setBaseShapesVisible(true);
		lsr2.setBaseShapesFilled(true);
		lsr2.setBaseOutlineStroke(new BasicStroke(3));
    
		// set series paint for plot 1
		for (int i=0; i<ds1.getRowCount(); i++)
		{
			// Every series in ds1 gets the same colour, matching its axis.
			lsr1.setSeriesPaint(i,this.axis1Color);
		}
    
		// value axis, plot 1
		ValueAxis va1 = p.getRangeAxis();
		va1.setLabelFont(GuiUtil.monoBoldSmallFont);
		va1.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		va1.setAxisLinePaint(this.axis1Color);
		va1.setLabelPaint(this.axis1Color);
		va1.setTickLabelPaint(this.axis1Color);
    // The padding is the largest of 10% of the span, 10% of the larger magnitude, and 1. For 0..50
    // that is 5, so the axis runs -5..55. For 2..3 it is max(0.1, 0.3, 1) = 1, so the axis runs
    // 1..4. When min and max are both 0, the axis runs -1..1, so it never collapses to a zero
    // span.
    double d = Math.abs(maxRange1-minRange1)*0.1;
    double v = Math.max(Math.abs(maxRange1),Math.abs(minRange1))*0.1;
    d = Math.max(Math.max(d,v),1.0);
		va1.setUpperBound(maxRange1+d);
		va1.setLowerBound(minRange1-d);

		// set series paint for plot 2
		for (int i=0; i<ds2.getRowCount(); i++)
		{
			lsr2.setSeriesPaint(i,this.axis2Color);
		}
    
		// value axis, plot 2
		va2.setLabelFont(GuiUtil.monoBoldSmallFont);
		va2.setTickLabelFont(GuiUtil.monoPlainSmallFont);
	va2.setAxisLinePaint(this.axis2Color);
	va2.setLabelPaint(this.axis2Color);
	va2.setTickLabelPaint(this.axis2Color);
	// The same padding rule is applied to the second range.
	d = Math.abs(maxRange2-minRange2)*0.1;
	v = Math.max(Math.abs(maxRange2),Math.abs(minRange2))*0.1;
    d = Math.max(Math.max(d,v),1.0);
		va2.setUpperBound(maxRange2+d);
		va2.setLowerBound(minRange2-d);

// domain axis
		CategoryAxis ca = p.getDomainAxis();
		ca.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		ca.setLabelFont(GuiUtil.monoBoldSmallFont);
		// Small margins keep the first and last points off the plot edges.
		ca.setLowerMargin(0.02);
		ca.setUpperMargin(0.02);
    
		if (prePaint) { this.paint(this.getGraphics()); }
	}

  // display a line chart with two axis
	public void displayLineChartTwoAxis(String title, CategoryDataset ds1, CategoryDataset ds2, String cx,
																			String vx1, String vx2, int invalidColumn, int statSizeColumn,
																			float minRange1, float maxRange1, float minRange2, float maxRange2, boolean prePaint)
	{
		// Same layout as displayLine2Chart, plus optional dashed reference lines. An index of -1
		// or below turns a line off; any other index must be a valid column of ds1, or
		// getColumnKey fails.
		this.refreshColors();

		// set the title
		this.chart = ChartFactory.createLineChart(null,cx,vx1,ds1,PlotOrientation.VERTICAL,true,false,false);
		this.chart.setBackgroundPaint(this.getBackground());
		TextTitle tt = new TextTitle(title);
		tt.setPadding(new RectangleInsets(20,0,0,0));
		tt.setFont(GuiUtil.monoBoldFont);
		this.chart.setTitle(tt);

		// edit the plot
		CategoryPlot p = (CategoryPlot)this.chart.getPlot();
		p.setInsets(new RectangleInsets(10,10,10,10));
		p.setAxisOffset(new RectangleInsets(10,10,10,10));
		p.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
		// 2nd plot
		p.setDataset(1,ds2);
		p.mapDatasetToRangeAxis(1,1);
		NumberAxis va2 = new NumberAxis(vx2);
		p.setRangeAxis(1,va2);

		// plot color/stroke
		p.setBackgroundPaint(GuiUtil.noColor);
		p.setOutlinePaint(GuiUtil.noColor);
		p.setRangeGridlinePaint(Color.BLACK);
		p.setDomainGridlinePaint(Color.BLACK);
		p.setDomainGridlinesVisible(true);

		// legend
		LegendTitle lt = this.chart.getLegend();
		lt.setItemFont(GuiUtil.monoBoldSmallFont);
		lt.setBackgroundPaint(this.getBackground());
		lt.setBorder(0,0,0,0);
		// This leaves an 8-unit gap below the legend.
		lt.setMargin(0,0,8,0);

		// render line and shape
		LineAndShapeRenderer lsr1 = (LineAndShapeRenderer)p.getRenderer();
		lsr1.setBaseShapesVisible(true);
		lsr1.setBaseShapesFilled(true);
		lsr1.setBaseOutlineStroke(new BasicStroke(3));
		LineAndShapeRenderer lsr2 = new LineAndShapeRenderer();
		p.setRenderer(1,lsr2);
		lsr2.setBaseShapesVisible(true);
		lsr2.setBaseShapesFilled(true);
		lsr2.setBaseOutlineStroke(new BasicStroke(3));

		// set series paint for plot 1
		for (int i=0; i<ds1.getRowCount(); i++)
		{
			lsr1.setSeriesPaint(i,this.axis1Color);
		}
    
		// value axis, plot 1
		ValueAxis va1 = p.getRangeAxis();
		va1.setLabelFont(GuiUtil.monoBoldSmallFont);
		va1.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		va1.setAxisLinePaint(this.axis1Color);
		va1.setLabelPaint(this.axis1Color);
		va1.setTickLabelPaint(this.axis1Color);
    double d = Math.abs(maxRange1-minRange1)*0.1;
    double v = Math.max(Math.abs(maxRange1),Math.abs(minRange1))*0.1;
    d = Math.max(Math.max(d,v),1.0);
		va1.setUpperBound(maxRange1+d);
		// The annotation code below reuses d, so these axis 1 bounds must be set before the second
		// range recomputes d.
		va1.setLowerBound(minRange1-d);
    // reference lines
    if (invalidColumn > -1)
    {
    	// The dashed line is vertical at the category of the invalid column and spans the full
    	// padded axis 1 range. Its dash pattern is 4 units drawn and 5 units skipped.
    	CategoryLineAnnotation cla = new CategoryLineAnnotation(ds1.getColumnKey(invalidColumn),minRange1-d,ds1.getColumnKey(invalidColumn),maxRange1+d,Color.RED,new BasicStroke(1,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1,new float[]{4,5},0));
    	p.addAnnotation(cla);
    	// The label sits halfway into the top padding, above the highest point of the data range.
    	CategoryTextAnnotation cta = new CategoryTextAnnotation("",ds1.getColumnKey(invalidColumn),maxRange1+d/2);
    	// The text is centred on the category, so the trailing or leading spaces push the visible
    	// words to one side of the line. Columns past the middle put the label on the left,
    	// pointing right at the line. Integer division is used here: with 9 columns, index 4 is
    	// not past the middle, so its label goes on the right.
    	if (invalidColumn > ds1.getColumnCount()/2) { cta.setText("UGP < 30% -->             "); }
    	else { cta.setText("             --> UGP < 30%"); }
    	cta.setPaint(Color.RED);
    	cta.setFont(GuiUtil.monoPlainSmallFont);
    	p.addAnnotation(cta);
    }
    if (statSizeColumn > -1)
    {
    	CategoryLineAnnotation cla = new CategoryLineAnnotation(ds1.getColumnKey(statSizeColumn),minRange1-d,ds1.getColumnKey(statSizeColumn),maxRange1+d,this.axis1Color,new BasicStroke(1,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,1,new float[]{4,5},0));
    	p.addAnnotation(cla);
    	// This label sits halfway into the bottom padding and uses the axis 1 colour instead of
    	// red.
    	CategoryTextAnnotation cta = new CategoryTextAnnotation("",ds1.getColumnKey(statSizeColumn),minRange1-d/2);
    	if (statSizeColumn > ds1.getColumnCount()/2) { cta.setText("Stat Size -->             "); }
    	else { cta.setText("             --> Stat Size"); }
    	cta.setPaint(this.axis1Color);
    	cta.setFont(GuiUtil.monoPlainSmallFont);
    	p.addAnnotation(cta);
    }

		// set series paint for plot 2
    Color tc = new Color(this.axis2Color.getRed(),this.axis2Color.getGreen(),this.axis2Color.getBlue(),120);
		for (int i=0; i<ds2.getRowCount(); i++)
		{
			lsr2.setSeriesPaint(i,tc);
		}
    
		// value axis, plot 2
		va2.setLabelFont(GuiUtil.monoBoldSmallFont);
		va2.setTickLabelFont(GuiUtil.monoPlainSmallFont);
	va2.setAxisLinePaint(this.axis2Color);
	va2.setLabelPaint(this.axis2Color);
	va2.setTickLabelPaint(this.axis2Color);
	// This recomputes d with the same rule for the second range, after the annotations above have
	// used the axis 1 value.
	d = Math.abs(maxRange2-minRange2)*0.1;
	v = Math.max(Math.abs(maxRange2),Math.abs(minRange2))*0.1;
    d = Math.max(Math.max(d,v),1.0);
		va2.setUpperBound(maxRange2+d);
		va2.setLowerBound(minRange2-d);

// domain axis
		CategoryAxis ca = p.getDomainAxis();
		ca.setTickLabelFont(GuiUtil.monoPlainSmallFont);
		ca.setLabelFont(GuiUtil.monoBoldSmallFont);
		ca.setLowerMargin(0.02);
		ca.setUpperMargin(0.02);
    
		if (prePaint) { this.paint(this.getGraphics()); }
	}

	// refresh the color array
	private void refreshColors()
	{
		// The palette must have at least two entries, because indexes 0 and 1 are read for the two
		// axis colours.
		this.chartColor = GuiUtil.getChartColors();
		this.axis1Color = this.chartColor[0].darker();
		this.axis2Color = this.chartColor[1].darker();
	}

  // erase the current chart
	public void eraseChart()
	{
		// With the field cleared, paint only runs super.paint, which redraws the panel without a
		// chart.
		this.chart = null;
		this.paint(this.getGraphics());
	}

	// mouse listener that copies chart to the clip board
	public class CopyChartListener extends MouseAdapter implements MouseListener
	{
		/**
		 * Only one listener is made, in the panel's constructor, so the shared popup's border is
		 * set once.
		 */
		public CopyChartListener()
		{
			popup.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.LIGHT_GRAY,Color.BLACK));
		}
		public void mouseClicked(MouseEvent evt)
		{
			// A missing chart leaves copyChart nothing to render, so no menu is offered.
			if (chart == null) { return; }
			// right click will bring up menu options to copy chart
			if (evt.getButton() != MouseEvent.BUTTON3) { return; }
			// setLocation takes screen coordinates, which is why the event's on-screen location is
			// used; the invoker ties the popup to this panel.
			popup.setLocation(evt.getLocationOnScreen());
			popup.setInvoker(thisPanel);
			popup.setVisible(true);
		}
	}
	
	public class CopyLowRes extends AbstractAction
	{
		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent evt)
		{
			copyChart(1);
		}
	}

	public class CopyMediumRes extends AbstractAction
	{
		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent evt)
		{
			copyChart(2);
		}
	}

	public class CopyHighRes extends AbstractAction
	{
		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent evt)
		{
			copyChart(3);
		}
	}

	public class CopyVeryHighRes extends AbstractAction
	{
		public static final long serialVersionUID = 1L;
		public void actionPerformed(ActionEvent evt)
		{
			copyChart(4);
		}
	}
	
	private void copyChart(int res)
	{
		// The menu is hidden before the copy so it does not stay open afterwards.
		popup.setVisible(false);
		// The chart is laid out at the panel's full size (border not taken off) and scaled to res
		// times that. A 400x300 panel at res 3 gives a 1200x900 image with the same layout as on
		// screen, only larger.
		EnvUtil.copyImage(chart.createBufferedImage(getWidth()*res,getHeight()*res,getWidth(),getHeight(),null));
	}
	
	//////////////////////////// PRIVATE VARIABLES ///////////////////////////
	private ChartPanel thisPanel = this;
	// data
	private JFreeChart chart = null;
	// for copying image to clipboard
	private JPopupMenu popup = new JPopupMenu();
	/**
	 * This stays null until the first display call runs refreshColors.
	 */
	private Color[] chartColor;
	/**
	 * This is the darkened first palette colour, used for the ds1 lines and axis and the stat-size
	 * marker.
	 */
	private Color axis1Color;
	/**
	 * This is the darkened second palette colour, used for the ds2 lines and axis; the two-axis
	 * chart draws its lines in a translucent copy of it.
	 */
	private Color axis2Color;
}
