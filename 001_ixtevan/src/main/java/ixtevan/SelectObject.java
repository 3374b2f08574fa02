/*
 * Lists the objects of a statistics collection (BptBPC) so the user can pick one, and hands the
 * pick to the calling ShowStatSim through setObject. createObjectList walks the pool and object
 * chains and keeps rows that match the name prefix, the chosen pool and a get-page threshold;
 * sortObjects then orders them with the comparator of the last clicked header column. The cell
 * renderer draws rows as monospaced HTML and, from the pointer's character column, records a
 * partition toggle or name prefix under it, which the click handler then acts on. The Top button
 * swaps the list for a top-10 chart taken from the head of the sorted list.
 */
package ixtevan;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Shared state ties the pieces together: objectList holds the visible rows, and lastSort indexes
 * the parallel arrays sortComparator, topObjects and topLabels. jListXPos, focusPart and
 * nameFilterSelected carry hover information from the mouse listeners through the renderer to the
 * click handler.
 */
public class SelectObject extends JPanel 
{
  public static final long serialVersionUID = 1L;
  
  
  /**
   * BPC must be non-null; BPS may be null, meaning all pools. initComponents runs first because
   * createObjectList writes to objectJList, which initComponents creates.
   */
  public SelectObject(ShowStatSim callingFrame, BptBPC BPC, BptBPS BPS)
  {
    this.callingFrame = callingFrame;
    this.BPC = BPC;
    this.BPS = BPS;
    initComponents();
    
    // Pool names are appended after the initial "All Pools" entry in chain order, so index 0 stays
    // the all-pools choice.
    for (BptBPS BPsRun = BPC.firstBPS; BPsRun != null; BPsRun=BPsRun.nextBPS)
      selectionPool.addItem(BPsRun.poolName);
    
    // A given BPS preselects its own pool; otherwise index 0 picks "All Pools".
    if (this.BPS != null)
      selectionPool.setSelectedItem(this.BPS.poolName);
    else
       selectionPool.setSelectedIndex(0);
    
    // Builds the first list from the fields set above, with an empty filter and the default
    // threshold chosen in initComponents.
    createObjectList();
     
  }
  
  /**
   * Rebuilds objectList from BPC or BPS using the current filter text and threshold, then sorts
   * and shows it. One pass counts the matching rows, the array is sized from that count, and a
   * second pass with the same tests fills it; the two passes must stay identical or the fill
   * overruns the array or leaves null slots.
   */
  private void createObjectList()
  {
    // The prefix is trimmed, upper-cased and written back so the field shows what is really
    // applied; an empty prefix matches every name because startsWith("") is true.
    String filter = nameFilterText.getText().trim().toUpperCase();
    nameFilterText.setText(filter);
    
    // If parsing throws, the exception is swallowed and the threshold stays 0, which lists objects
    // regardless of activity.
    float threshold = 0;
    try
    {
      threshold = DataUtil.convToFloat((String)selectionThreshold.getSelectedItem(), 0, 3);
    }
    catch(Exception ex){}
    
    if (BPS == null)
    {
      int n = 0;
      // The threshold is a percentage of the collection's total get pages, truncated to int: 0.1
      // against 1,234,000 get pages gives 0.1 × 1,234,000 × 0.01 = 1,234 as the minimum.
      int minGetPages = (int)(threshold * BPC.noGetPages * 0.01);
      // A row passes when its name has the prefix, it meets the minimum, and it is either a
      // partition-0 row or a partition whose zero-partition row is expanded (displayPartitions).
      // Collapsed objects therefore hide their partitions.
      for (BptBPS Bpsrun = BPC.firstBPS; Bpsrun != null; Bpsrun = Bpsrun.nextBPS)
         for (BptBPD Bpdrun = Bpsrun.firstBPD; Bpdrun != null; Bpdrun = Bpdrun.nextBPD)
           if (Bpdrun.objName.startsWith(filter))
             if    (Bpdrun.totalNoGetPage >= minGetPages)
               if  (Bpdrun.partitionNo == 0 || Bpdrun.zeroPartition.displayPartitions)
                n++;
      
      // With no match the list is replaced by an empty array and still sorted, so old rows do not
      // stay on screen behind the message.
      if (n == 0)
      {
       GuiUtil.showInformation("No Objects found for filter prefix: [" + filter + "]");
       objectList = new BptBPD[0];
       sortObjects();
       return;
      }
      
      objectList = new BptBPD[n];

      // Second pass: same conditions as the count, reusing n as the write index.
      n = 0;
      for (BptBPS Bpsrun = BPC.firstBPS; Bpsrun != null; Bpsrun = Bpsrun.nextBPS)
        for (BptBPD Bpdrun = Bpsrun.firstBPD; Bpdrun != null; Bpdrun = Bpdrun.nextBPD)
          if (Bpdrun.objName.startsWith(filter))
           if (Bpdrun.totalNoGetPage >= minGetPages)
             if  (Bpdrun.partitionNo == 0 || Bpdrun.zeroPartition.displayPartitions)
              objectList[n++] = Bpdrun;
    }
    else
    {
      int n = 0;
      // For a single pool the percentage is taken of that pool's total get pages instead, e.g. 1.0
      // % of 250,000 gives a minimum of 2,500.
      int minGetPages = (int)(threshold * BPS.totalNoGetPage * 0.01);
      // Here an object's activity is summed from its random, sequential, RID-list and no-read
      // get-page counters rather than taken from totalNoGetPage.
      for (BptBPD Bpdrun = BPS.firstBPD; Bpdrun != null; Bpdrun = Bpdrun.nextBPD)
        if (Bpdrun.objName.startsWith(filter))
          if (Bpdrun.noRandomGetPage+Bpdrun.noSeqGetPage+Bpdrun.noRidlistGetPage+Bpdrun.noNoreadGetPage >= minGetPages)
             if  (Bpdrun.partitionNo == 0 || Bpdrun.zeroPartition.displayPartitions)
              n++;

      if (n == 0)
      {
       GuiUtil.showInformation("No Objects found for filter prefix: [" + filter + "]");
       objectList = new BptBPD[0];
       sortObjects();
       return;
      }
      
      objectList = new BptBPD[n];

      n = 0;
      for (BptBPD Bpdrun = BPS.firstBPD; Bpdrun != null; Bpdrun = Bpdrun.nextBPD)
        if (Bpdrun.objName.startsWith(filter))
          if   (Bpdrun.noRandomGetPage+Bpdrun.noSeqGetPage+Bpdrun.noRidlistGetPage+Bpdrun.noNoreadGetPage >= minGetPages)
            if (Bpdrun.partitionNo == 0 || Bpdrun.zeroPartition.displayPartitions)
              objectList[n++] = Bpdrun;
      
    }
    
    // Sorting also pushes the array to the JList and updates the Top button.
    sortObjects();
    
  }
  
  /**
   * Sorts objectList in place with the comparator for lastSort and gives the array to the JList.
   * The Top button is enabled only when that column has a TopObject; the Pool, Type and Name
   * columns have none, so the button reads "Top <...>" and is disabled.
   */
  private void sortObjects()
  {
    Arrays.sort(objectList, sortComparator[lastSort]);
    objectJList.setListData(objectList);
   
    if (topObjects[lastSort] == null)
    {
       topButton.setText("Top <...>");
       topButton.setEnabled(false);
    }
    else
    {
      topButton.setText("Top <" + topLabels[lastSort] + ">");
      topButton.setToolTipText("Click here to show the top 10 <" + topLabels[lastSort] + "> objects");
      topButton.setEnabled(true); 
    } 
  }
  
  /**
   * Empties the name filter and rebuilds; the blank text trims to an empty prefix that matches
   * every object.
   */
  public class ClearFilter implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
       nameFilterText.setText(null);
       refreshList();
    }
  }

  /**
   * Applies the typed prefix when the filter field fires its action event.
   */
  public class FilterRefresh implements java.awt.event.ActionListener 
  { 
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) 
    {
      refreshList(); 
    } 
  }
  
  /**
   * Shared by the pool and threshold combos; either change rebuilds the list from scratch.
   */
  public class ComboBoxRefresh implements java.awt.event.ActionListener 
  { 
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) 
    {
      refreshList();
    } 
  }
  
  /**
   * Re-derives BPS from the pool combo before rebuilding, so the pool filter follows the combo
   * rather than the constructor argument. A name that matches no pool, such as "All Pools" when no
   * pool bears that name, leaves BPS null and lists objects from every pool.
   */
  private void refreshList()
  {
      String poolName = ((String)selectionPool.getSelectedItem()).trim();
      BPS = null;
      for (BptBPS Bpsrun = BPC.firstBPS; Bpsrun != null;Bpsrun = Bpsrun.nextBPS)
        if (poolName.equals(Bpsrun.poolName))
        {
          BPS = Bpsrun;
          break;
        }
      
      createObjectList();
      objectJList.setListData(objectList);
      // Scrolls back to the first row so a new, possibly shorter list is not shown from a stale
      // scroll position.
      objectJList.ensureIndexIsVisible(0);

  }
  
  /**
   * Toggles between the object list and the top-10 chart of the current sort column; when the
   * chart is shown, showTopItemPanel flips the panels and relabels the button.
   */
  public class TopButtonAction implements java.awt.event.ActionListener 
  {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        // Chart visible: restore the list and the "Top <column>" caption that showTopItemPanel
        // replaced with "Return to Object List".
        if (topScrollPanel.isVisible())
        {
          topButton.setText("Top <" + topLabels[lastSort] + ">");
          topButton.setToolTipText("Click here to show the top 10 <" + topLabels[lastSort] + "> objects");
          objectScrollPanel.setVisible(true);
          topScrollPanel.setVisible(false);    
          return;
        }
        
        // Columns without a chart stop here; the button is disabled for them, and this check keeps
        // the call below off a null entry.
        if (topObjects[lastSort] == null)
          return;
        
        topObjects[lastSort].start();
    }
  }

  
  
  
  /**
   * Renders a row as fixed-width HTML whose columns line up under hdrLabel2. For the selected
   * (hovered) row it reads jListXPos to highlight and record a partition toggle in focusPart or a
   * name prefix in nameFilterSelected; those two fields are the link between what the pointer is
   * over and what a click does.
   */
  private class ObjectCellRenderer extends DefaultListCellRenderer 
  {
    public static final long serialVersionUID = 1L;
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // A one-pixel bottom line separates rows.
      setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, GuiUtil.listBorderColor));
      
      BptBPD BPD = (BptBPD)value;
      
      String type;
      if      (BPD.objType.startsWith("T")) type = "TS";
        else if (BPD.objType.startsWith("I")) type = "IX";
          else if (BPD.objType.startsWith("D")) type = "DR";
            else                                  type = "UD";
      
      // Builds the 7-character partition cell. Non-partitioned objects get blanks, a partition row
      // shows its number right-aligned (partition 12 becomes "   [12]"), and a partitioned
      // object's zero row shows [-] when expanded or [+] when collapsed.
      String part = null;
      // Only the selected row can set focusPart, so clearing it here drops a toggle left from an
      // earlier hover.
      if (isSelected) focusPart = null;
      if      (BPD.noPartition == 0)   part = "       ";
        else if (BPD.partitionNo != 0)   part = String.format("%7s", String.format("[%,d]",BPD.partitionNo));
          else
          {
            if (BPD.displayPartitions)  part = "[-]";
               else                        part = "[+]";

            // The toggle counts as hit when the pointer's character column is at offsets 3 to 5 of
            // the PartNo field (partNoLength is 6); the hit is highlighted and remembered for
            // mouseClicked.
            if (isSelected && jListXPos >= partNoPos+3 && jListXPos < partNoPos+partNoLength)
            {
              part = "    <FONT COLOR=WHITE BGCOLOR=BLUE>" +  part + "</FONT>";
              focusPart = BPD;
            }
            else
              part = "    " + part;
          }
      
      String name;
      if (isSelected) nameFilterSelected = null;
      // offset is the number of name characters up to and including the one under the pointer: at
      // namePos + 2 it is 3, so the first three characters are highlighted and become the filter
      // candidate.
      int offset = jListXPos-namePos+1;
      // Outside the name (offset below 1 or past its length) nothing is recorded and the name is
      // drawn plain.
      if (isSelected && offset >= 1 && offset <= BPD.objName.length())
      {
        nameFilterSelected = BPD.objName.substring(0, offset);
        name ="<FONT COLOR=WHITE BGCOLOR=BLUE>" + nameFilterSelected + "</FONT>" + BPD.objName.substring(offset) + " ";
      }
      else
       name = BPD.objName + " ";
      
      // Counts become per-second rates by dividing by the collection's elapsed seconds via
      // safeDivide; the two delay columns are printed as stored. These widths must match hdrLabel2
      // for the header and the hit tests to line up.
      String row = String.format("  %-6s   %,10.1f %,10.1f   %,7.1f [%,9d] %,7.1f [%,9d] %,7.1f %,7.1f %,7.1f   %,7.1f  %,7.1f   ", 
                                 BPD.parentBPS.poolName,
                                 DataUtil.safeDivide(BPD.totalNoGetPage, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.noSeqGetPage, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.totalNoReadIO, BPC.elapsedTimeSec),
                                 BPD.totalReadIODayDelay,
                                 DataUtil.safeDivide(BPD.noSynchReadIO, BPC.elapsedTimeSec),
                                 BPD.synchReadIODayDelay,
                                 DataUtil.safeDivide(BPD.noSeqPrefReadIO, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.noDynPrefReadIO, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.noListPrefReadIO, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.noAsynchWriteIO, BPC.elapsedTimeSec),
                                 DataUtil.safeDivide(BPD.noSynchWriteIO,   BPC.elapsedTimeSec)); 
      // avgWorkingSet of -1 marks an object without working-set data; otherwise average, maximum
      // and their difference are shown as percentages of the parent pool's virtual pages, e.g. 300
      // of 1,200 pages shows 25 %.
      if (BPD.avgWorkingSet != -1)
        row += String.format("%3.0f %%  %3.0f %%  %3.0f %%",
                                    DataUtil.safeDivide(BPD.avgWorkingSet, BPD.parentBPS.noVirtualPage)*100,
                                    DataUtil.safeDivide(BPD.maxWorkingSet, BPD.parentBPS.noVirtualPage)*100,
                                    DataUtil.safeDivide(BPD.maxWorkingSet-BPD.avgWorkingSet, BPD.parentBPS.noVirtualPage)*100);
      else
        row += "  N/A    N/A    N/A";

      // Type, partition count, partition cell and name close the row; the name goes last so its
      // varying length does not shift other columns.
      row += String.format("     %-3s%,7d " + part + "  " + name, type, BPD.noPartition);
      
      // Partition rows get their own background in both states so they stand out under their
      // expanded parent.
      if (isSelected) 
      {
          setForeground(Color.BLUE);
          if (BPD.partitionNo != 0)
             setBackground(GuiUtil.listBorderColor);
          else
             setBackground(Color.WHITE);
      } 
      else 
      {
         setForeground(Color.BLACK);
         if (BPD.partitionNo != 0)
            setBackground(GuiUtil.listNoSelectBackgroundColor);
         else
           setBackground(GuiUtil.listBackgroundColor);
      }
      
      // PRE keeps the spacing of the monospaced layout while allowing the FONT highlight tags
      // inside the row.
      setText("<HTML><PRE>" + row + "</PRE></HTML>");
      return this; 
    }
  }
  
  /**
   * Acts on the hover state the renderer last recorded: a partition toggle first, then a name
   * prefix, and otherwise the selected object is passed to the calling frame.
   */
  private class ObjectMouseListener extends MouseAdapter implements MouseListener 
  {
    @Override
    public void mouseClicked(MouseEvent e) 
    {
        if (focusPart != null)
        {
          // Flipping displayPartitions on the zero-partition row and rebuilding shows or hides its
          // partitions; the current pool, filter and sort are kept.
          focusPart.displayPartitions = (!focusPart.displayPartitions);
          createObjectList();
          objectJList.setListData(objectList);
          return;
        }
        
        if (nameFilterSelected != null)
        {
          // Clicking a highlighted prefix makes it the filter, narrowing the list to names that
          // start with it.
          nameFilterText.setText(nameFilterSelected);
          refreshList();
          return;
        }
        
        // A click on empty space below the rows leaves no selection, so nothing is passed on.
        if (objectJList.getSelectedValue() == null)
          return;
        
        callingFrame.setObject((BptBPD)objectJList.getSelectedValue());
    }
    
    /**
     * Leaving the list clears selection and hover state, so a later click cannot act on a row or
     * toggle that is no longer under the pointer.
     */
    @Override
    public void mouseExited(MouseEvent e) 
    {
       objectJList.clearSelection();
       focusPart = null;
       nameFilterSelected = null;
    }
  }

  /**
   * Passes the object at a row index of objectList; the index must be within the current list.
   */
  protected void objectSelected(int obj) 
  {
    callingFrame.setObject(objectList[obj]);
  }

  /**
   * Makes the selection follow the pointer and converts its x position to a character column for
   * the renderer's hit tests.
   */
  private class ObjectMouseMotionListener extends MouseAdapter implements MouseMotionListener 
  {
    @Override
    public void mouseMoved(MouseEvent e) 
    {
      // The list uses a monospaced font, so integer division by the character width gives the
      // column, e.g. x = 85 with 8-pixel characters is column 10.
      jListXPos = e.getX()/GuiUtil.monoCharWidth;
      setCellSelected(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) 
    {
      jListXPos = e.getX()/GuiUtil.monoCharWidth;
      setCellSelected(e);
    }

    private void setCellSelected(MouseEvent e) 
    {
      // Clearing first leaves nothing selected when the pointer is over no row.
      objectJList.clearSelection();
      // locationToIndex returns the nearest row even for points below the last one, so the bounds
      // test below keeps the last row from being selected from empty space.
      int i = objectJList.locationToIndex(e.getPoint());
      // no cell bounds when the list is empty
      Rectangle cellBounds = objectJList.getCellBounds( i, i);
      if (cellBounds != null && cellBounds.contains( e.getPoint()))
      objectJList.setSelectedIndex(i);
    }
  }
  
  /**
   * Turns the second header line into clickable sort targets and highlights the label under the
   * pointer.
   */
  public class HeaderListMouseListener implements MouseListener, MouseMotionListener
  {
      @Override
      public void mousePressed(MouseEvent e) {}
          
      @Override
      public void mouseReleased(MouseEvent e) {}
      
      @Override
      public void mouseClicked(MouseEvent e) 
      {
        // pickHeaderLabel returns a hdrLabel2 index only for sortable labels, otherwise -1.
        int x = pickHeaderLabel(e.getX(), e.getY());
        if (x < 0)
          return;
        
        // Sortable labels sit at odd indexes between spacer labels, so halving maps them onto the
        // comparator arrays: Seq GP at index 5 gives sort 2, Name at 37 gives sort 18.
        x /= 2;
             
        lastSort = x;
        sortObjects();
        // Re-sorting keeps the current filter and pool; the view scrolls back to the first row.
        objectJList.ensureIndexIsVisible(0);
      }
      
      @Override
      public void mouseEntered(MouseEvent e) {}
      
      @Override
      public void mouseExited(MouseEvent e) 
      {
        // Restores the unhighlighted header when the pointer leaves.
        oLHeader.setText(formatListHeader(-1));
      }
      
      @Override
      public void mouseMoved(MouseEvent e)
      {
         oLHeader.setText(formatListHeader(pickHeaderLabel(e.getX(), e.getY()))); 
      }
      
      @Override
      public void mouseDragged(MouseEvent e) {}
  }
  
  /**
   * Maps a pixel position on the header to a hdrLabel2 index by summing label widths in
   * characters; y below 20 is treated as the first header line, which has no sort targets. With
   * 8-pixel characters and x = 50: " " ends at 8 and is passed, " Name   " ends at 64, which
   * covers 50, so 1 is returned. Spacers, PartNo and points past the last label give -1.
   */
  private int pickHeaderLabel(int x, int y)
  {
    if (y < 20)
      return -1;
    
    int sl = 0;
    String s = "";
    for (int i = 0; i < hdrLabel2.length; i++)
    {
      s += hdrLabel2[i];
      sl = s.length()*GuiUtil.monoCharWidth;
      if (x > sl)
        continue;
      
      if (hdrLabel2Filter[i]) 
        return i;
      else
        return -1;
    }
    
    return -1;
  }
  
  /**
   * Builds the two-line header as HTML; label x, when non-negative and not blank, is drawn in blue
   * italics and the rest unchanged, so the text width stays the same.
   */
  private String formatListHeader(int x)
  {
    String s = "<HTML><PRE>" + hdrLabel1 + "<BR>";
    // Blank spacer labels are not highlighted; -1 from the mouse handlers draws the plain header.
    if (x < 0 || hdrLabel2[x].trim().length() == 0)
    {
     for (int i = 0; i < hdrLabel2.length; i++)
      s += hdrLabel2[i];
     return s + "</PRE></HTML>";
    }
    
    for (int i = 0; i < x; i++)
      s += hdrLabel2[i];
    s += "<FONT COLOR=BLUE><I>" + hdrLabel2[x] + "</I></FONT>";
    
    for (int i = x+1; i < hdrLabel2.length; i++)
      s += hdrLabel2[i];

    return s + "</PRE></HTML>";
  }
  
  
  
  // --- Object List Comparator definitions ---
  
  public static class ComparePool implements Comparator<BptBPD>
  {
    /**
     * Rows whose zeroPartition differs are ordered by the pool names of those zero-partition rows
     * via DataUtil.compareBufferPools, keeping an object's partitions grouped with it; rows
     * sharing a zeroPartition go by ascending partition number.
     */
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
        return DataUtil.compareBufferPools(b1.poolName, b2.poolName);
      }
      
      if (b1.partitionNo < b2.partitionNo)
        return -1;
      
      return 1;
    }
  }
  
  public static class CompareGetPage implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      // Rows whose zeroPartition differs are compared through those zero-partition rows, keeping
      // an object's partitions grouped with it; rows sharing a zeroPartition are compared on their
      // own values. The comparators below repeat this step.
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Descending, busiest first, which is the order the top-10 chart reads from the head of the
      // list.
      if (b1.totalNoGetPage > b2.totalNoGetPage) return -1; else
       if (b1.totalNoGetPage < b2.totalNoGetPage) return 1; else
        return 0;
    }
  }
  
  public static class CompareSeqGP implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noSeqGetPage > b2.noSeqGetPage) return -1; else
       if (b1.noSeqGetPage < b2.noSeqGetPage) return 1; else
        return 0;
    }
  }
  
  public static class CompareTotalReadIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.totalNoReadIO > b2.totalNoReadIO) return -1; else
       if (b1.totalNoReadIO < b2.totalNoReadIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareTotalReadIODelay implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Delays are compared as stored, larger first.
      if (b1.totalReadIODayDelay > b2.totalReadIODayDelay) return -1; else
       if (b1.totalReadIODayDelay < b2.totalReadIODayDelay) return 1; else
         return 0;
    }
  }
  
  public static class CompareSynchReadIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noSynchReadIO > b2.noSynchReadIO) return -1; else
       if (b1.noSynchReadIO < b2.noSynchReadIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareSynchReadIODelay implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.synchReadIODayDelay > b2.synchReadIODayDelay) return -1; else
       if (b1.synchReadIODayDelay < b2.synchReadIODayDelay) return 1; else
         return 0;
    }
  }
  
  public static class CompareSPrefReadIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noSeqPrefReadIO > b2.noSeqPrefReadIO) return -1; else
       if (b1.noSeqPrefReadIO < b2.noSeqPrefReadIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareDPrefReadIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noDynPrefReadIO > b2.noDynPrefReadIO) return -1; else
       if (b1.noDynPrefReadIO < b2.noDynPrefReadIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareLPrefReadIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noListPrefReadIO > b2.noListPrefReadIO) return -1; else
       if (b1.noListPrefReadIO < b2.noListPrefReadIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareAsynchWriteIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noAsynchWriteIO > b2.noAsynchWriteIO) return -1; else
       if (b1.noAsynchWriteIO < b2.noAsynchWriteIO) return 1; else
         return 0;
    }
  }
  
  public static class CompareSynchWriteIO implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      if (b1.noSynchWriteIO > b2.noSynchWriteIO) return -1; else
       if (b1.noSynchWriteIO < b2.noSynchWriteIO) return 1; else
         return 0;
    }
  }

  public static class CompareAvgWorkingSet implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Objects without working-set data (negative avgWorkingSet) go last and tie with each other;
      // the rest are ordered by average working set as a fraction of the parent pool's virtual
      // pages, largest first.
      if (b1.avgWorkingSet < 0 && b2.avgWorkingSet < 0) return 0; else
       if (b2.avgWorkingSet < 0) return -1; else
        if (b1.avgWorkingSet < 0) return 1; else
        {
         float ws1 = DataUtil.safeDivide(b1.avgWorkingSet, b1.parentBPS.noVirtualPage);
         float ws2 = DataUtil.safeDivide(b2.avgWorkingSet, b2.parentBPS.noVirtualPage);
         if (ws1 > ws2) return -1; else
           if (ws1 < ws2) return 1; else
             return 0;
        }
    }
  }
  
  public static class CompareMaxWorkingSet implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Validity is judged by avgWorkingSet here too, the same marker the renderer tests; valid
      // rows are ordered by maxWorkingSet as a share of the pool.
      if (b1.avgWorkingSet < 0 && b2.avgWorkingSet < 0) return 0; else
       if (b2.avgWorkingSet < 0) return -1; else
        if (b1.avgWorkingSet < 0) return 1; else
        {
          float ws1 = DataUtil.safeDivide(b1.maxWorkingSet, b1.parentBPS.noVirtualPage);
          float ws2 = DataUtil.safeDivide(b2.maxWorkingSet, b2.parentBPS.noVirtualPage);
          if (ws1 > ws2) return -1; else
            if (ws1 < ws2) return 1; else
              return 0;
        }
    }
  }
  
  public static class CompareDeltaWorkingSet implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Ordered by the spread between maximum and average working set relative to pool size, e.g.
      // max 600 and avg 400 in an 800-page pool gives 0.25.
      if (b1.avgWorkingSet < 0 && b2.avgWorkingSet < 0) return 0; else
       if (b2.avgWorkingSet < 0) return -1; else
        if (b1.avgWorkingSet < 0) return 1; else
        {
          float ws1 = DataUtil.safeDivide(b1.maxWorkingSet-b1.avgWorkingSet, b1.parentBPS.noVirtualPage);
          float ws2 = DataUtil.safeDivide(b2.maxWorkingSet-b2.avgWorkingSet, b2.parentBPS.noVirtualPage);
          if (ws1 > ws2) return -1; else
            if (ws1 < ws2) return 1; else
              return 0;
        } 
    }
  }
  
  public static class CompareType implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Compares the full objType strings in natural order; the renderer abbreviates them by first
      // letter.
      return b1.objType.compareTo(b2.objType);
    }
  }
  
  public static class CompareNoPart implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Most partitions first; non-partitioned objects (0) come last, which TopNoPartitions relies
      // on.
      if (b1.noPartition > b2.noPartition) return -1; else
       if (b1.noPartition < b2.noPartition) return 1; else
         return 0;
    }
  }
  
  public static class CompareName implements Comparator<BptBPD>
  {
    @Override
    public int compare(BptBPD b1, BptBPD b2)
    {
      if (b1.zeroPartition != b2.zeroPartition)
      {
        b1 = b1.zeroPartition;
        b2 = b2.zeroPartition;
      }
      
      // Alphabetical by object name, ascending.
      return b1.objName.compareTo(b2.objName);
     }
  }
  
  
  
  
  // === Top 10 Object definitions ===========================
  
  private abstract class TopObject 
  {   
    /**
     * Shows a chart in place of the list, labeled with the current filter, pool and threshold, and
     * switches the button to its return caption. Subclasses call this at the end of createData.
     */
    protected void showTopItemPanel(String title, String[] objectName, String[]label, float[]value)
    {
       topScrollPanel.setBorder(null);

       topItemPanel.setChart(title,
                             "Name Filter........... " + nameFilterText.getText() + "*",
                             "Selected Pool......... " + selectionPool.getSelectedItem(),
                             "Activity Threshold.... " + selectionThreshold.getSelectedItem(),
                             objectName, label, value);

       objectScrollPanel.setVisible(false);
       topScrollPanel.setVisible(true);
       
       topButton.setText("Return to Object List"); 
       topButton.setToolTipText("Click here to show the full object list");
    }
    
    /**
     * Entry point from the Top button: charts at most 10 rows.
     */
    protected void start()
    {
      allocate(10);
    }

    protected void allocate(int maxSize)
    {
      // Takes the first n rows of the current sorted objectList, so the chart matches its title
      // because topObjects[lastSort] pairs with the active comparator; with 4 rows listed the
      // arrays hold 4.
      int n = Math.min(maxSize, objectList.length);
      
       String[] objectName =  new String[n];
       String[] label =  new String[n];
       float[]value = new float[n];
      
       // Names carry the partition number, e.g. partition 0 of an object shows as name[0].
       for (int i = 0; i < objectName.length; i++)
         objectName[i] = objectList[i].objName + "[" + String.format("%d",objectList[i].partitionNo) + "]";
      
       createData(objectName, label, value);
    }      
    
    /**
     * Fills label and value for the same n rows and calls showTopItemPanel, or warns and returns
     * leaving the list on screen.
     */
    protected abstract void createData(String[] objectName, String[]label, float[]value);
    
  }
  
  private class TopGetPage extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
         // Same per-second rate as the list column.
         value[i]= DataUtil.safeDivide(objectList[i].totalNoGetPage, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Get Page/Second", objectName, label, value);
    }
  }

  private class TopSeqGP extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noSeqGetPage, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Seq GP/Second", objectName, label, value);
    }
  }

  private class TopTotalReadIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].totalNoReadIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Read I/O /Second", objectName, label, value);
    }
  }

  private class TopTotalReadIODelay extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        // Delay values are charted as stored, without the elapsed-time division.
        value[i]= objectList[i].totalReadIODayDelay;
         label[i]=String.format("%,10.0f Sec.",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Total Read I/O 24 Hour Delay in Seconds", objectName, label, value);
    }
  }
  
  private class TopSynchReadIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noSynchReadIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Synch Read I/O /Second", objectName, label, value);
    }
  }

  private class TopSynchReadIODelay extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= objectList[i].synchReadIODayDelay;
         label[i]=String.format("%,10.0f Sec.",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Synch Read I/O 24 Hour Delay in Seconds", objectName, label, value);
    }
  }

  private class TopSPrefReadIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noSeqPrefReadIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  SPref Read I/O /Second", objectName, label, value);
    }
  }

   private class TopDPrefReadIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noDynPrefReadIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects: DPref Read I/O /Second", objectName, label, value);
    }
  }

   private class TopLPrefReadIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noListPrefReadIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  LPref Read I/O /Second", objectName, label, value);
    }
  }

   private class TopAsynchWriteIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noAsynchWriteIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Asynch Write I/O /Second", objectName, label, value);
    }
  }

   private class TopSynchWriteIO extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      for (int i = 0; i < label.length; i++)
      {
        value[i]= DataUtil.safeDivide(objectList[i].noSynchWriteIO, BPC.elapsedTimeSec);
         label[i]=String.format("%10.1f/S",value[i]).trim();
      }
      
      showTopItemPanel("Top Objects:  Synch Write I/O /Second", objectName, label, value);
    }
  }

  private class TopAvgWorkingSet extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      
      int n = 0;
      // Stops at the first row without working-set data, relying on CompareAvgWorkingSet having
      // moved such rows to the end.
      for (;n < label.length && objectList[n].avgWorkingSet >= 0; n++)
      {
          value[n] = DataUtil.safeDivide(objectList[n].avgWorkingSet, objectList[n].parentBPS.noVirtualPage)*100;
          label[n] = String.format("%3.0f%%",value[n]).trim();
      }

      // Nothing valid: warn and keep the list on screen.
      if (n == 0)
      {
        GuiUtil.showWarning("No Object listed has a valid working set");
        return; 
      }
      
      // Shrinks the three arrays to the n valid entries so the chart has no empty bars, e.g. 10
      // slots with 6 valid become 6.
      if (n < objectName.length)
      {
        String[] to = new String[n];
        String[] tl = new String[n];
        float[] tv = new float[n];
        for (int i = 0; i < n; i++)
        {
          to[i] = objectName[i];
          tl[i] = label[i];
          tv[i] = value[i];  
        }
        objectName = to;
        label = tl;
        value = tv;
      }
      
      showTopItemPanel("Top Objects:  Avg Working Set", objectName, label, value); 
              
    }
  }
  
  private class TopMaxWorkingSet extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      int n = 0;
      // Same cut-off on avgWorkingSet as the sort, charting maxWorkingSet as a percentage of the
      // pool.
      for (;n < label.length && objectList[n].avgWorkingSet >= 0; n++)
      {
          value[n] = DataUtil.safeDivide(objectList[n].maxWorkingSet, objectList[n].parentBPS.noVirtualPage)*100;
          label[n] = String.format("%3.0f%%",value[n]).trim();
      }

      if (n == 0)
      {
        GuiUtil.showWarning("No Object listed has a valid working set");
        return; 
      }
      
      if (n < objectName.length)
      {
        String[] to = new String[n];
        String[] tl = new String[n];
        float[] tv = new float[n];
        for (int i = 0; i < n; i++)
        {
          to[i] = objectName[i];
          tl[i] = label[i];
          tv[i] = value[i];  
        }
        objectName = to;
        label = tl;
        value = tv;
      }
      
      showTopItemPanel("Top Objects:  Max Working Set", objectName, label, value); 
    }
  }
  
  private class TopDeltaWorkingSet extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      int n = 0;
      // Charts max minus average working set; 600 and 400 in an 800-page pool shows 25%.
      for (;n < label.length && objectList[n].avgWorkingSet >= 0; n++)
      {
          value[n] = DataUtil.safeDivide(objectList[n].maxWorkingSet-objectList[n].avgWorkingSet, objectList[n].parentBPS.noVirtualPage)*100;
          label[n] = String.format("%3.0f%%",value[n]).trim();
      }

      if (n == 0)
      {
        GuiUtil.showWarning("No Object listed has a valid working set");
        return; 
      }
      
      if (n < objectName.length)
      {
        String[] to = new String[n];
        String[] tl = new String[n];
        float[] tv = new float[n];
        for (int i = 0; i < n; i++)
        {
          to[i] = objectName[i];
          tl[i] = label[i];
          tv[i] = value[i];  
        }
        objectName = to;
        label = tl;
        value = tv;
      }
      
      showTopItemPanel("Top Objects:  Delta Working Set", objectName, label, value);  
    }
  }
  
  private class TopNoPartitions extends TopObject
  {
    @Override
    protected void createData(String[] objectName, String[]label, float[]value)
    {
      int n = 0;
      // Takes the leading zero-partition rows of partitioned objects; CompareNoPart puts
      // non-partitioned objects last, and a partition row of an expanded object ends the run.
      for (;n < label.length && objectList[n].partitionNo == 0 && objectList[n].noPartition != 0; n++)
      {
          value[n] = objectList[n].noPartition;
          label[n] = String.format("%.0f",value[n]).trim();
      }
      
      if (n < objectName.length)
      {
        // Checked only when the run ended early; an empty list makes both lengths 0 and shows an
        // empty chart without a warning.
        if (n==0)
        {
         GuiUtil.showWarning("No partitioned objects in list");
         return;
        }
        
        // A partition row ended the run, so the chart covers only the objects before it and the
        // user is told why.
        if (objectList[n].partitionNo != 0)
           GuiUtil.showWarning("<HTML>Object with non-zero partition encounterd in list<BR>Chart will show objects up to first non-zero partition object excluded</HTML>");
        
        String[] to = new String[n];
        String[] tl = new String[n];
        float[] tv = new float[n];
        for (int i = 0; i < n; i++)
        {
          to[i] = objectName[i];
          tl[i] = label[i];
          tv[i] = value[i];  
        }
        objectName = to;
        label = tl;
        value = tv;
      }
      
      showTopItemPanel("Top Objects:  Number of Partitions", objectName, label, value);  
    }
  }

  
  // === Initialization ===========================
  
  protected void resetChartColors()
  {
    // Passes through to the chart panel.
    topItemPanel.resetChartColors();
  }
  
  
  /**
   * Builds the list, header and layout. It runs from the constructor after the field initializers,
   * so hdrLabel2 and the listener objects already exist.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private void initComponents() 
  {                    
    GroupLayout.Alignment LEADING = GroupLayout.Alignment.LEADING;
    GroupLayout.Alignment TRAILING = GroupLayout.Alignment.TRAILING;
    GroupLayout.Alignment CENTER = GroupLayout.Alignment.CENTER;
    GroupLayout.Alignment BASELINE = GroupLayout.Alignment.BASELINE;
    int PREFERRED_SIZE = GroupLayout.PREFERRED_SIZE;
    int DEFAULT_SIZE = GroupLayout.DEFAULT_SIZE;
    int SMAX_VALUE = Short.MAX_VALUE;
    
    // The chart panel is shown through its parent container and starts hidden, leaving the list
    // visible.
    topScrollPanel.setViewportView(topItemPanel.getParent());
    topScrollPanel.setVisible(false);

    // Default threshold is index 1 (0.1 %), set before any listener is attached so it triggers no
    // refresh.
    selectionThreshold.setSelectedIndex(1);
    
    // The header sits in the scroll pane's column header, so it scrolls sideways with the list and
    // its character columns stay over the rows.
    oLHeader = new JLabel(formatListHeader(-1));
    oLHeader.setBackground(GuiUtil.listBorderColor);
    oLHeader.setFont(GuiUtil.monoBoldFont);
    oLHeader.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
    oLHeader.setOpaque(true);
    oLHeader.addMouseListener(headerListMouseListener);
    // The cast holds because HeaderListMouseListener implements both listener interfaces.
    oLHeader.addMouseMotionListener((MouseMotionListener) headerListMouseListener);
    objectScrollPanel.setColumnHeaderView(oLHeader);

    
    objectJList = new JList();
    objectJList.setName("objectJList");
    objectJList.setFont(GuiUtil.monoPlainFont);
    objectJList.setBackground(GuiUtil.listBackgroundColor);
    // A fixed cell height spares the list from measuring each HTML row.
    objectJList.setFixedCellHeight(objectJList.getFont().getSize()+10);
    // Single selection fits hover selection: one row at a time.
    objectJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    objectJList.setCellRenderer(objectCellRenderer);
    
    objectJList.addMouseListener(objectMouseListener);
    objectJList.addMouseMotionListener(objectMouseMotionListener);

    objectScrollPanel.setViewportView(objectJList);
    objectScrollPanel.setBackground(GuiUtil.listBorderColor);
    
    // --- Determine field positions of partition number and name in the list ------------------
    
    for (int i = 0; i < partNoFieldNo; i++)
      partNoPos += hdrLabel2[i].length();
    
    // partNoPos and namePos are the character offsets where the PartNo and Name labels start,
    // summed from hdrLabel2; the renderer compares jListXPos against them.
    partNoLength = hdrLabel2[partNoFieldNo].length();
    
    for (int i = 0; i < nameFieldNo; i++)
      namePos += hdrLabel2[i].length();
    
    // Listeners are attached last, after objectJList exists, because a refresh writes to it.
    selectionPool.addActionListener(new ComboBoxRefresh());
    selectionThreshold.addActionListener(new ComboBoxRefresh());
    nameFilterText.addActionListener(new FilterRefresh());
    
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Both scroll panes share the same column and only one is visible at a time; GroupLayout by
    // default gives invisible components no space.
    layout.setHorizontalGroup(
      layout.createSequentialGroup()
        .addGap(30)
        .addGroup(layout.createParallelGroup(LEADING)
            .addComponent(titleLabel, DEFAULT_SIZE, DEFAULT_SIZE, SMAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(nameFilterLabel, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
                .addGap(0)
                .addComponent(nameFilterText, PREFERRED_SIZE, PREFERRED_SIZE, SMAX_VALUE)
                .addGap(30)
                .addComponent(clearFilter, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(selectionPool.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
                .addGap(30, 30, SMAX_VALUE)
                .addComponent(selectionThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
                .addGap(30, 30, SMAX_VALUE)
                .addComponent(topButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE))
            .addComponent(topScrollPanel, 800, 800, SMAX_VALUE)
                 .addComponent(objectScrollPanel, 800, 800, SMAX_VALUE))
        .addGap(30)
    );
    // Vertically the title, filter row and selector row stack above the two scroll panes, each at
    // least 400 pixels tall.
    layout.setVerticalGroup(
      layout.createSequentialGroup()
          .addGap(0)
        .addComponent(titleLabel, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
        .addGap(10)
        .addGroup(layout.createParallelGroup(TRAILING)
            .addComponent(nameFilterLabel, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
            .addComponent(nameFilterText, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
            .addComponent(clearFilter, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE))
      .addGap(20)
        .addGroup(layout.createParallelGroup(TRAILING)
            .addComponent(selectionPool.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
            .addComponent(selectionThreshold.getParent(), PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE)
            .addComponent(topButton, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE
            ))
        .addGap(20)
      .addComponent(topScrollPanel, 400, 400, SMAX_VALUE)
      .addComponent(objectScrollPanel, 400, 400, SMAX_VALUE)
        .addGap(30)
    );
  }
              
  // Variables declaration                     
  private SelectObject thisClass = this;
  private javax.swing.JLabel titleLabel = GuiUtil.createTitleJLabel("titleLabel", "<HTML>Select Object Frame</HTML>",300,65);
  
  private javax.swing.JScrollPane objectScrollPanel = new JScrollPane();
  private javax.swing.JScrollPane topScrollPanel = new JScrollPane();
  private TopItemPanel topItemPanel = new TopItemPanel(this);
  private JLabel oLHeader;
  private javax.swing.JList objectJList = null;
  private javax.swing.JLabel nameFilterLabel =  GuiUtil.createJLabel("nameFileterLabel", "Object Name Filter:", SwingConstants.LEFT,  180);
  private JTextField nameFilterText = new JTextField("nameFileterText", "<HTML>Input object name prefix to be used as filter<BR>No fileter is used when blank</HTML>", true, javax.swing.SwingConstants.LEFT, 300);
  /**
   * Starts with the single entry "All Pools"; the constructor appends the real pool names.
   */
  private javax.swing.JComboBox selectionPool   = GuiUtil.createJComboBoxAndLabel("selectionPool", new String []{"All Pools"},120,"<HTML>Pool Containing object to be listed at time of collection<BR>Select \"All Pools\" to list ALL DB2 objects</HTML>", "Select Pool:", 180);
  /**
   * The chosen text is parsed as a number by createObjectList.
   */
  private javax.swing.JComboBox selectionThreshold  = GuiUtil.createJComboBoxAndLabel("selectionThreshold", new String [] {"0.0 % ","0.1 %","0.3 % ","1.0 % ","5.0 % "}, 120, "<HTML>Object list threshold as Get Page percentage<BR>Select 0.0 % to list ALL objects</HTML>", "Select Threshold:", 180);
  private javax.swing.JButton clearFilter = GuiUtil.createJButton("clearFilter", "Clear Filter", "Click here to clear the Object Name Filter", new ClearFilter(), 300);
  /**
   * Caption, tooltip and enabled state are set by sortObjects once the list is built.
   */
  private javax.swing.JButton topButton   = GuiUtil.createJButton("topButton", null, null, new TopButtonAction(), 300);
  
  private ObjectCellRenderer objectCellRenderer = new ObjectCellRenderer();
  private ObjectMouseListener objectMouseListener = new ObjectMouseListener();
  private ObjectMouseMotionListener objectMouseMotionListener = new ObjectMouseMotionListener(); 
  private MouseListener headerListMouseListener = new HeaderListMouseListener();
 
  private final SelectObject thisWindow = this;
  
  /**
   * First header line, not clickable; pickHeaderLabel ignores the top 20 pixels.
   */
  private final String hdrLabel1 = " Pool---   ----Activity /Sec----   -----------Read I/O /Sec  [24 Hour Delay in Seconds]-----------   -Write I/O /Sec-   ----Working Set----   ----------Object---------" + DataUtil.repeat('-', 286);
  
  /**
   * Second header line, split into labels alternating spacer and column title. Their lengths
   * define column positions for hit testing, so changing a label shifts partNoPos, namePos and the
   * click targets.
   */
  private final String[]  hdrLabel2      = {" ","Name   ", "   ", "  Get Page","   ","  Seq GP","   ","  Total", " ", "[  Delay  ]", " ", "  Synch", " ","[  Delay  ]", " ","  SPref", " ","  DPref", " ","  LPref", "  ","  Asynch","  ","  Synch","    "," Avg","   "," Max","  ","Delta","   ","Type","  ","NoPart","  ","PartNo","  ", "Name--->    "};
  /**
   * Parallel to hdrLabel2: true marks a sortable label. PartNo (35) is false, so sort index 17,
   * whose comparator slot is null, is not chosen from the header.
   */
  private final boolean[] hdrLabel2Filter= {false,   true,   false,   true,    false,  true,    false,  true, false,   true,           false, true,     false, true,        false, true,     false, true,     false, true,     false, true,      false, true,     false, true,     false, true,    false, true,   false, true,   false, true,     false, false,     false, true};
  /**
   * hdrLabel2 index of the PartNo label, under which the [+]/[-] toggle is drawn.
   */
  private final int partNoFieldNo = 35;
  private int partNoPos;
  private int partNoLength;
  /**
   * hdrLabel2 index of the trailing Name label.
   */
  private final int nameFieldNo = 37;
  private int namePos;
  /**
   * Pointer column in characters across the list, -1 until the mouse first moves.
   */
  private int jListXPos = -1;
  /**
   * Zero-partition row whose toggle is under the pointer, set by the renderer.
   */
  private BptBPD focusPart = null;
  /**
   * Name prefix under the pointer, set by the renderer and applied as the filter on click.
   */
  private String nameFilterSelected = null;
  
  // Program variables
  private ShowStatSim callingFrame;
  private BptBPC BPC;
  /**
   * Selected pool, or null for all pools; refreshList resets it from the combo.
   */
  private BptBPS BPS;
  /**
   * Current rows in display order; replaced on each rebuild and sorted in place.
   */
  private BptBPD[] objectList;

  /**
   * Indexed by sort number, i.e. hdrLabel2 index / 2; positions must stay aligned with topObjects
   * and topLabels.
   */
  private Comparator[] sortComparator = {new ComparePool(), new CompareGetPage(), new CompareSeqGP(), new CompareTotalReadIO(), new CompareTotalReadIODelay(), new CompareSynchReadIO(), new CompareSynchReadIODelay(), new CompareSPrefReadIO(), new CompareDPrefReadIO(), new CompareLPrefReadIO(), new CompareAsynchWriteIO(), new CompareSynchWriteIO(), new CompareAvgWorkingSet(), new CompareMaxWorkingSet(), new CompareDeltaWorkingSet(), new CompareType(), new CompareNoPart(), null, new CompareName()};
  /**
   * Starts on Get Page (1), so the list opens with the most get pages first.
   */
  private int lastSort = 1;
  /**
   * Top-10 builders per sort number; null disables the Top button for that column.
   */
  private TopObject[] topObjects = {null, new TopGetPage(), new TopSeqGP(), new TopTotalReadIO(), new TopTotalReadIODelay(), new TopSynchReadIO(), new TopSynchReadIODelay(), new TopSPrefReadIO(), new TopDPrefReadIO(), new TopLPrefReadIO(), new TopAsynchWriteIO(), new TopSynchWriteIO(), new TopAvgWorkingSet(), new TopMaxWorkingSet(), new TopDeltaWorkingSet(), null, new TopNoPartitions(), null, null};
  /**
   * Column names for the Top button caption and tooltip, with the same indexing.
   */
  private String[] topLabels = {null, "Get Page", "Seq GP", "Read I/O", "Read I/O 24 Hour Delay", "Synch Read I/O", "Synch Read I/O 24 Hour Delay", "SPref Read I/O", "DPref Read I/O", "LPref Read I/O", "Asynch Write I/O", "Synch Write I/O", "Avg Working Set", "Max Working Set", "Delta Working Set", null, "Number of Partitions", null, null};
 
}
