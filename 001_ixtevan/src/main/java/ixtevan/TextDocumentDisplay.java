/*
 * Builds a fixed-width text report in memory as a chain of 120-column, 40-line pages, then shows
 * it on screen or prints it. Callers append to a pending line with add, replicate, pad, center and
 * right, and skip commits that line to the current page; newPage starts another page. Pages never
 * break on their own, so callers use linesToBottom and newPage to stay within the height. getPanel
 * turns each page into a read-only text area with a right-click copy menu, and print draws one
 * page per index with a font scaled to fit. The inner Page and Line constructors link themselves
 * into the outer object's chain through currentPage.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class TextDocumentDisplay implements Printable
{
	/**
	 * Creating the first page here keeps currentPage non-null for every Line.
	 */
	protected TextDocumentDisplay()
	{
		new Page();
	}
	
	/**
	 * Appends to the pending line without committing it.
	 */
	protected TextDocumentDisplay add
	  (
	    String s
	  )
	{
		workLine += s;
		return this;
	}
	
	/**
	 * Text longer than 120 columns is cut to 117 characters plus "...". Both sides are then filled
	 * so the line is exactly 120 wide, and it is committed. For example, "TITLE" gets 57 fill
	 * characters on the left and 58 on the right.
	 */
	protected TextDocumentDisplay center
	  (
	    String s,
	    char   fill
	  )
	{
		if (s.length() > pageWidth)
			s = s.substring(0, pageWidth - 3) + "...";	
		int leftPad = Math.max(0, (pageWidth - s.length()) / 2);		
		replicate(fill, leftPad).add(s).replicate(fill, pageWidth - leftPad - s.length()).skip();
		return this;
	}
	  
	/**
	 * Pads only the left side and does not truncate. Text of 120 characters or more gets no
	 * padding. The line is committed.
	 */
	protected TextDocumentDisplay center
	  (
	    String s
	  )
	{
		int leftPad = Math.max(0, (pageWidth - s.length()) / 2);		
		replicate(' ', leftPad).add(s).skip();
		return this;
	}
	
	/**
	 * Pending text is committed first only when it is non-empty, so this adds no blank line.
	 */
	protected TextDocumentDisplay newPage()
	{
		if (!workLine.equals("")) new Line();
		new Page();
		return this;
	}
	
	/**
	 * Commits the pending line even when it is empty, which produces a blank line.
	 */
	protected TextDocumentDisplay skip()
	{
		new Line();
		return this;
	}
	
	protected TextDocumentDisplay skip
	  (
	    int n
	  )
	{
		for(int i=0; i<n; i++) new Line();
		return this;
	}
	
	/**
	 * Fills the page to pageHeight - 1 lines, leaving the last line free. For example, with 10
	 * lines used, 29 blank lines bring it to 39. On an overfull page n is negative and nothing is
	 * added.
	 */
	protected TextDocumentDisplay skipToBottom()
	{
		final int n = pageHeight - currentPage.noLine - 1;
		for(int i=0; i<n; i++)
		  new Line();
		return this;
	}
	
	/**
	 * The same, but leaves n lines free. The parameter is reused as the count of lines to add.
	 */
	protected TextDocumentDisplay skipToBottom
	  (
	    int n
	  )
	{
		n = pageHeight - currentPage.noLine - n;
		for(int i=0; i<n; i++) new Line();
		return this;
	}
	
	/**
	 * Lines still free on the current page; negative once the page is overfull.
	 */
	protected int linesToBottom()
	{
		return pageHeight - currentPage.noLine;
	}
	
	protected TextDocumentDisplay replicate
	  (
	    char fill,
	    int  n
	  )
	{  	
		for (int i=0; i < n; i++) workLine += fill;
		return this;
	}
	
	protected TextDocumentDisplay space
	  (
	    int n
	  )
	{
		return replicate(' ', n);
	}
	
	protected TextDocumentDisplay pad
	  (
	    String s1,
	    String s2,
	    int width
	  )
	{
	  // Defaults the fill character to '.'.
	  return pad(s1, s2, width, '.');
	}
	  
	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      String s2,
	      int    width,
	      char   fill
	    )
	  {
		// s1 is left-aligned and s2 right-aligned within width. For example, pad("Files", "12",
		// 20) gives "Files", 13 dots, then "12". When they exceed width, the negative count adds
		// nothing and the two strings simply touch.
		workLine += s1;
		replicate(fill, width - s1.length() - s2.length());
		workLine += s2;
		return this;
	  }
	  
	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      int value,
	      int width
	    )
	  {
		  return pad(s1, value, width, '.');
	  }

	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      int value,
	      int width,
	      char fill
	    )
	  {
		workLine += s1;
		// Uses the default locale's grouping separator, for example 1234567 becomes "1,234,567" in
		// an English locale.
		String s2 = String.format("%,d", value);
		replicate(fill, width - s1.length() - s2.length());
		workLine += s2;
		return this;
	  }
	  
	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      float value,
	      int   width
	    )
	  {
		  return pad(s1, value, width, '.');
	  }

	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      float  value,
	      int    width,
	      char   fill
	    )
	  {
		workLine += s1;
		// Rounded to a whole number, with grouping separators.
		String s2 = String.format("%,.0f", value);
		replicate(fill, width - s1.length() - s2.length());
		workLine += s2;
		return this;
	  }
	  
	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      double value,
	      int width
	    )
	  {
		  return pad(s1, value, width, '.');
	  }
		
	  protected TextDocumentDisplay pad
	    (
	      String s1,
	      double value,
	      int    width,
	      char   fill
	    )
	  {
		workLine += s1;
		// Rounded to one decimal place, with grouping separators.
		String s2 = String.format("%,.1f", value);
		replicate(fill, width - s1.length() - s2.length());
		workLine += s2;
		return this;
	  }
	  
	protected TextDocumentDisplay right
	  (
	    String text
	  )
	{
		// Pads so the text ends at column 120, counting what is already pending. The line is not
		// committed.
		replicate(' ', pageWidth - workLine.length() - text.length()).add(text);
	    return this;
	}
	
	protected int currentPageNumber()
	{
		return currentPageNo;
	}
	
	protected int getPageWidth()
	{
		return pageWidth;
	}
	
	/**
	 * Appends itself to the page chain and increments currentPageNo, so pages are numbered from 1.
	 */
	private class Page
	{
		private Page()
		{
			if (currentPage == null)
				firstPage = this;
			else
				currentPage.next = this;
			currentPage = this;
			currentPageNo++;
		}
		
		protected Page next = null;
		protected Line firstLine = null;
		protected Line currentLine = null;
		protected int noLine = 0;
		protected JTextArea text;
	}
	
	private class Line
	{
		/**
		 * Captures the pending text, appends it to the current page, and clears workLine for the
		 * next line.
		 */
		private Line()
		{
			line = new String(workLine);
			currentPage.noLine++;
			if (currentPage.currentLine == null)
				currentPage.firstLine = this;
			else
				currentPage.currentLine.next = this;
			currentPage.currentLine = this;
	        workLine = "";
		}
		
		protected String line;
		protected Line next = null;
	}
	
	/**
	 * The panel is built once and cached, so pages added after the first call do not appear in it.
	 * Each page becomes a text area 128 columns by 46 rows, and the areas are stacked vertically
	 * with a gap before each one. The horizontal layout centers the areas between stretchable gaps
	 * of at least 30 pixels.
	 */
	protected JPanel getPanel()
	{
		if (mainPanel != null) return mainPanel;

	    final int PREFERRED_SIZE = GroupLayout.PREFERRED_SIZE;
	    final int DEFAULT_SIZE = GroupLayout.DEFAULT_SIZE;
	    final int SMAX_VALUE = Short.MAX_VALUE;

		Border lb = BorderFactory.createLineBorder(Color.BLACK);
	    Border bb = BorderFactory.createRaisedBevelBorder();
	    
	    String fill = horizontalIndent + horizontalIndent;
	    for(int i = 0; i < pageWidth; i++) fill += ' ';
	    
		mainPanel = new JPanel();
		mainPanel.setBackground(GuiUtil.listNoSelectBackgroundColor);
	    GroupLayout layout = new GroupLayout(mainPanel);
	    mainPanel.setLayout(layout);

	    GroupLayout.SequentialGroup sg = layout.createSequentialGroup();
	    GroupLayout.ParallelGroup pg = layout.createParallelGroup();
	    JTextArea t;
		for (Page p=firstPage; p != null; p = p.next)
		{
	      sg.addGap(pageHeight);
		  t = new JTextArea();
		  t.setEditable(false);
		  t.setColumns((horizontalIndent.length() * 2) + pageWidth);
		  t.setRows(pageHeight + (verticalIndent * 2));
		  t.setFont(GuiUtil.monoBoldFont);
		  t.setFont(GuiUtil.monoPlainFont);
          t.setBorder(BorderFactory.createCompoundBorder(lb, bb));
          t.addMouseListener(new TextCopy(t));
		  p.text = t;
          sg.addComponent(t, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE);
          pg.addComponent(t, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE);
          for(int i=0; i < verticalIndent; i++) t.append("\n");
		  for (Line l=p.firstLine; l != null; l = l.next)
		    t.append("\n" + horizontalIndent + l.line);
		}
		sg.addGap(pageHeight, pageHeight, SMAX_VALUE);
		layout.setVerticalGroup(sg);
		layout.setHorizontalGroup(layout.createSequentialGroup().
				                  addGap(30, 30, SMAX_VALUE).
				                  addGroup(pg).
				                  addGap(30, 30, SMAX_VALUE));
		
		// firstPage always exists because the constructor creates it; placing the caret at 0 puts
		// the first page at the start of the text.
		firstPage.text.setCaretPosition(0);
		
		return mainPanel;
	}
	
	/**
	 * One popup per page area, opened by the right button (BUTTON3). "Copy" is enabled only when
	 * text is selected, and the page-copy items only when nothing is selected.
	 */
	private class TextCopy extends MouseAdapter implements MouseListener
	{
	  TextCopy
	    (
	      JTextArea t
	    )
	  {
		jTextArea = t;
		
		popup = new JPopupMenu();
        popup.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                		Color.LIGHT_GRAY, Color.BLACK));
        
        mItemCopy.setText("Copy");
        mItemCopy.setFont(GuiUtil.monoBoldFont);
        popup.add(mItemCopy);
		popup.addSeparator();
	    mItemCopyPage.setText("Copy Page");
	    mItemCopyPage.setFont(GuiUtil.monoBoldFont);
	    popup.add(mItemCopyPage);
	    mItemCopyAllPages.setText("Copy  All Pages");
	    mItemCopyAllPages.setFont(GuiUtil.monoBoldFont);
	    popup.add(mItemCopyAllPages);
	  }
	  
	  @Override
	  public void mouseClicked(MouseEvent evt)
	  {
		if (evt.getButton() != MouseEvent.BUTTON3) return;
			
		  final String selText = jTextArea.getSelectedText();
		  if (selText == null)
		  {
			mItemCopy.setEnabled(false);
			mItemCopyPage.setEnabled(true);
			mItemCopyAllPages.setEnabled(true);
		  }
		  else
		  {
			mItemCopy.setEnabled(true);
		    mItemCopyPage.setEnabled(false);
		    mItemCopyAllPages.setEnabled(false);
		  }
		  
		  popup.setInvoker(jTextArea);
		  popup.setLocation(evt.getLocationOnScreen());
		  popup.setVisible(true);	  
	  }
	  
	  public class Copy extends AbstractAction
	  {
		public static final long serialVersionUID = 1L;
		  
	    @Override
	    public void actionPerformed(ActionEvent evt)
	    {
	      EnvUtil.copyText(jTextArea);
	    }
	  }

	  public class CopyPage extends AbstractAction
	  {
		public static final long serialVersionUID = 1L;
		  
	    @Override
	    public void actionPerformed(ActionEvent evt)
	    {
	      // Selects everything to copy it, then clears the selection again.
	      jTextArea.selectAll();
	      EnvUtil.copyText(jTextArea);
	      jTextArea.select(0, 0);
	    }
	  }

	  public class CopyAllPages extends AbstractAction
	  {
		public static final long serialVersionUID = 1L;
		  
	    @Override
	    public void actionPerformed(ActionEvent evt)
	    {
	      // Joins the text of all pages with form-feed separators in a temporary area that is
	      // never shown, so no visible selection changes.
	      final JTextArea t = new JTextArea(firstPage.text.getText());	      
	      for(Page p = firstPage.next; p != null; p = p.next)
	    	  t.append("\f" + p.text.getText());
	      t.selectAll();
	      EnvUtil.copyText(t);
	    }
	  }

	  JPopupMenu  popup = new JPopupMenu();
	  JMenuItem   mItemCopy = new JMenuItem(new Copy());
	  JMenuItem   mItemCopyPage = new JMenuItem(new CopyPage());
	  JMenuItem   mItemCopyAllPages = new JMenuItem(new CopyAllPages());
	  JTextArea   jTextArea;
	}
	
    /**
     * Clearing printFont makes the next print call rescale the font for the landscape page format.
     */
    public void printDcoument()
    {
      printFont = null;
	  EnvUtil.print(this, PageFormat.LANDSCAPE);
    }
	
    @Override
    public int print
      (
        Graphics g,
        PageFormat pageFormat,
        int pageIndex
      )
    {
      // Walks the chain pageIndex links; an index past the last page returns NO_SUCH_PAGE.
      Page p = firstPage;
      for(int i=0; i<pageIndex; i++)
      {
        p = p.next;
        if (p == null) return Printable.NO_SUCH_PAGE;
      }
      
	  Graphics2D g2d = (Graphics2D)g;
	  
	  g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
	  g2d.setPaint(Color.black);
      
	  // The scale is computed once per job, because print is called for each page. One cell is the
	  // imageable width / 120 wide and the imageable height / 41 tall. The font size is multiplied
	  // by the smaller of the width ratio (against the maximum advance) and the height ratio
	  // (against ascent plus descent times 1.3). For example, a height of 451 gives 11 per cell.
	  if (printFont == null)
	  {
		charHeight = pageFormat.getImageableHeight() /(pageHeight + 1);
		charWidth = pageFormat.getImageableWidth() / pageWidth;
	    printFont = GuiUtil.monoPlainFont;
	    float s = printFont.getSize();
	    g2d.setFont(printFont);
	    FontMetrics fontMetrics = g2d.getFontMetrics();
	    s = (float) Math.min(charWidth/Math.abs(fontMetrics.getMaxAdvance()),
    		             charHeight/((fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent())*1.3))*s;
	    printFont = printFont.deriveFont(s);
	    g2d.setFont(printFont);
	    fontMetrics = g2d.getFontMetrics();
	    // The line step is recomputed from the scaled font's real metrics, keeping 1.3 line
	    // spacing.
	    charHeight = (fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent())*1.3;
	  }

	  g2d.setFont(printFont);
	  int i = 1;
      for(Line l = p.firstLine; l != null; l = l.next)
      {
        // The baseline of line i is at the rounded charHeight * i, starting at 1 so the first line
        // is not clipped at the top.
        g2d.drawString(l.line, 0, (int)(charHeight * (i++) + 0.5));
      }
       
      return Printable.PAGE_EXISTS;
    }

	private JPanel mainPanel = null;
	private Page firstPage = null;
	private Page currentPage = null;
	private int currentPageNo = 0;
	private String workLine = "";
    
    private Font printFont;
    private double charHeight, charWidth;
    
	/**
	 * Page size in characters and lines. horizontalIndent and verticalIndent only add margins to
	 * the on-screen areas.
	 */
	private static final int pageWidth = 120;
	private static final int pageHeight = 40;
	private static final String horizontalIndent = "    ";
	private static final int verticalIndent = 3;

}
