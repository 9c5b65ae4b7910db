/*
 * Shows a directory listing in a custom-painted list box, pairing each list item with three
 * parallel vectors: a file-or-directory flag, a size and a time. Those vectors are indexed exactly
 * like the inherited items, so clear, addItemDir, addItemFile and delItem update all of them
 * together, and TotalSize follows the sizes added and removed. paint lays out scrollbars, then
 * draws each visible row with its icon and name and, for files, a right-aligned size and a
 * formatted date in columns whose pixel offsets adjustWidth derives from the font and the box
 * width. Crossed-out items get a red strike line and tagged items an outline.
 */
package ae;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class DirBox extends DListBox {

    // Directory Items
    VectorBoolean VType;
    /**
     * File length and timestamp per item, both 0 for directories; the timestamp is passed to Date,
     * so it is milliseconds since the epoch.
     */
    VectorLong VSize;
    VectorLong VDate;

    // Global Size
    public long TotalSize;

     // Size selected item
    public long TaggedSize;

	int namePos = 20;
    /**
     * Pixel offsets from the start of the item text to the size column, the date column and past
     * the date; set by adjustWidth.
     */
    int sizePos;
    int datePos;
    int endPos;

    /**
     * Advance of the digit 0, used as the width of one size character; 8 is used until
     * adjustFontWidth measures the real font.
     */
    int charWidth = 8;
    int dateWidth;
    int sizeWidth;

    /**
     * Size column width in characters, passed to Tool.longToString and multiplied by charWidth for
     * the column's pixel width.
     */
    final static int sizeLen = 9;
    final static int dateLen = 11;

    /**
     * One shared formatter, with short date and full time style, used for every file row.
     */
    static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.FULL);
    
    int oldWidth = 0;
    /**
     * True when font measurements are out of date: set initially and by setFont, cleared by
     * adjustFontWidth, checked by adjustWidth.
     */
    boolean restarted = true;
    /**
     * Total pixel width of a row including the size and date columns; it decides whether the
     * horizontal scrollbar appears and sets its range.
     */
    int fullLineLength;

    DirBox(boolean mselect) {
      super(mselect);
    }

    DirBox() {
        this(false);
    }

    /**
     * Marking the item dirty makes the next paint clear its row before drawing the strike line;
     * indices out of range are ignored.
     */
    @Override
    public void crossOut(int index) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem)items.elementAt(index);
            tempItem.deleted = true;
            tempItem.bDirty = true;
        }
    }

    /**
     * Same as crossOut(int), but can also remove the mark when val is false.
     */
    @Override
    public void crossOut(int index, boolean val) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem)items.elementAt(index);
            tempItem.deleted = val;
            tempItem.bDirty = true;
        }
    }

    /**
     * False for any index out of range.
     */
    public boolean isCrossOut(int index) {
        if (validIndex(index)) {
            ListItem tempItem = (ListItem)items.elementAt(index);
            return tempItem.deleted;
        }
        return false;
    }

    /**
     * True as soon as one item carries the cross-out mark; otherwise the whole list is scanned.
     */
    public boolean isCrossOut() {
        int l = items.size();
         for (int index=0;index<l;index++) {
            ListItem tempItem = (ListItem)items.elementAt(index);
            if (tempItem.deleted) return true;
        }
        return false;
    }

     /**
      * Selects every enabled item from index MAXINDIRS to the end, and only in multiple-selection
      * mode. countSelected grows only for items not already selected, so a repeated call leaves it
      * unchanged. Example: 10 items and MAXINDIRS 3 select indices 3 to 9 and set lastSelected to
      * 9.
      */
     public synchronized void selectAllFiles(int MAXINDIRS) {
                    if (!bMultipleSelections)
                        return;
                    ListItem li;
                    int s = items.size();
                    for (int i = MAXINDIRS; i < s; i++) {
                        li = (ListItem)items.elementAt(i);
                        if (!li.bEnabled)
                            continue;
                        if (!li.bSelected)
                            countSelected++;
                        li.bSelected = true;
                    }

                    lastSelected = s - 1;
                    repaint();
    }


     /**
      * A new font makes the character and column widths out of date, so they are remeasured on the
      * next layout.
      */
     @Override
     public void setFont(Font f) {
    	super.setFont(f);
    	restarted = true;
    }

    /**
     * Column widths come from the font: the size column is sizeLen digit widths, and the date
     * column is the width of a sample date-time string. Example: a 7-pixel digit gives a 63-pixel
     * size column.
     */
    public void adjustFontWidth() {
    	FontMetrics fm = getFontMetrics(getFont());
    	charWidth = fm.charWidth('0');
    	sizeWidth = sizeLen*charWidth;
    	dateWidth = fm.stringWidth("00/00/2010 00:00");
        restarted = false;
    }

    /**
     * Splits a row into a name area followed by fixed size and date columns. The name area is the
     * box width minus scrollbar, borders and right columns, never below 20 digit widths, and stays
     * at the longest item text when that plus 4 border pixels reaches it. Example: 580 usable
     * pixels, sizeWidth 63 and dateWidth 100 give rightWidth 203 and leftWidth 377; with a longest
     * line of 200, sizePos is 377, datePos 452, endPos 580 and fullLineLength 576.
     */
    public void adjustWidth() {
        final int ENDMARGIN = 28;
        final int SIZEMARGIN = 12;
        final int BORDERS = 4;
        Dimension size = getSize();
		if (restarted) adjustFontWidth();
        fullLineLength = longestLineValue;
        int width = size.width - barSize - BORDERS;
        int rightWidth = sizeWidth + dateWidth + SIZEMARGIN + ENDMARGIN;
        int leftWidth = width - rightWidth;
        int minPart = 20 * charWidth;
        if (leftWidth < minPart) {
            leftWidth = minPart;
        }
        if (fullLineLength + BORDERS < leftWidth) {
            fullLineLength = leftWidth;
        }
        sizePos = fullLineLength;
        datePos = sizePos + sizeWidth + SIZEMARGIN;
        endPos = datePos + dateWidth + ENDMARGIN;
        fullLineLength = endPos - BORDERS;
	}


    /**
     * Returns, in list order, the item texts that do not resolve to a directory under dir. Each
     * check queries the file system, and a name that does not exist also counts as a file because
     * isDirectory is then false. The local VectorString hides the inherited items field.
     */
    public String[] getFiles(String dir) {
        int len = countItems();
        VectorString items = new VectorString(len);
        for (int i=0;i<len;i++) {
            String fic=getText(i);
            if (!new File(dir,fic).isDirectory()){
                items.addElement(getText(i));
            }
        }
        return items.toArray();
    }

    @Override
    public void update(Graphics g) {
        super.update(g);
    }


    /**
     * Recomputes the layout when the list changed and decides which scrollbars are needed. It then
     * draws the sunken border and paints one page of rows from nTopRow, clipped inside the borders
     * and left of the vertical bar.
     */
    @Override
    public synchronized void paint(Graphics g) {
        int vWid = 0, hHt = 0;
    	int gridAdj = 0;
    	int yLoc = 0, ySLoc = 0;
        boolean bShowV = false;
        boolean bShowH = false;
                                //Adjust scrollbars.
                                if (listChanged) {
                                    adjustWidth();
                                }

                                Color curBackground = getBackground();
                                // Border shades are recalculated only when the background color
                                // has actually changed.
                                if (!Tool.objectsEqual(curBackground,
                                        cachedBackground)) {
                                    cachedBackground = curBackground;
                                    calculateBorderColors(
                                            PanelColor);
                                }

                                Rectangle rect = getBounds();
                                font = g.getFont();
                                fm = g.getFontMetrics(font);
                                fontHeight = fm.getHeight();
                            	fontDescent = fm.getDescent();
                                int nItems = items.size();
                                // Row height is the font height plus 5 pixels with cell borders,
                                // or plus 1 without.
                                if (bCellBorders)
                                    cellHt = fontHeight + 5;
                                else
                                    cellHt = fontHeight + 1;
                                if (nItems == 0) {
                                    nTopRow = 0;
                                    visibleRows = 0;
                                    bShowH = false;
                                    bShowV = false;
                                    xCoord = 0;
                                } else //At least one item in the list now.
                                {
                                    //Determine which scrollbars should be shown.
                                    if (bAllowShowHBar
                                            && fullLineLength > (rect.
                                                width - borderWidth)) {
                                        bShowH = true;
                                        hHt = barSize;
                                    } else {
                                        bShowH = false;
                                        hHt = 0;
                                    }
                                    // Rows that fit above any horizontal bar. Example: height 200,
                                    // borderWidth 4, yAdj 0 and cellHt 17 give 11 rows, so 12
                                    // items need the vertical bar.
                                    int rows = (rect.height - hHt - borderWidth - yAdj)/cellHt;
                                    if (bAllowShowVBar
                                            && nItems > rows) {
                                        bShowV = true;
                                        vWid = barSize;
                                        // The vertical bar takes barSize pixels of width, which
                                        // can push a long row past the edge; the horizontal bar is
                                        // then added as well, and the row count is recomputed with
                                        // its height removed.
                                        if (!bShowH
                                                && bAllowShowHBar
                                                && fullLineLength >
                                                (rect.width - borderWidth - vWid)) {
                                            bShowH = true;
                                            hHt = barSize;
                                            rows = (rect.height - hHt -
                                            		borderWidth - yAdj)/cellHt;
                                        }
                                    } else {
                                        bShowV = false;
                                        vWid = 0;
                                    }

                                    // A change in the number of visible rows forces every row to
                                    // be cleared and redrawn.
                                    if (visibleRows != rows) {
                                        visibleRows = rows;
                                        bAllDirty = true;
                                    }
                                    if (bShowV) {
                                        VBar.setBounds(rect.width -
                                                barSize -
                                                halfBorderWidth,
                                                halfBorderWidth,
                                                barSize,
                                                rect.height -
                                                borderWidth -
                                                hHt);
                                        // The thumb starts at the top row and spans the visible
                                        // rows out of all items; a page step moves one screenful.
                                        VBar.setValues(nTopRow,
                                                visibleRows,
                                                0,
                                                nItems);
                                        VBar.setBlockIncrement(visibleRows);
                                        lWidth = rect.width -
                                                vWid -
                                                borderWidth;
                                        if (!bVBarVisible) {
                                            bVBarVisible = true;
                                            VBar.setVisible(true);
                                        }
                                    } else {
                                        lWidth = rect.width -
                                                borderWidth;
                                        if (bVBarVisible) {
                                            bVBarVisible = false;
                                            VBar.setVisible(false);
                                        }
                                    }
                                    if (bShowH) {
                                        HBar.setBounds(halfBorderWidth,
                                                rect.height -
                                                barSize -
                                                halfBorderWidth,
                                                rect.width -
                                                borderWidth -
                                                vWid,
                                                barSize);
                                        // The bar's value is the negation of xCoord, and its range
                                        // is the full row width from adjustWidth.
                                        HBar.setValues(-xCoord,
                                                lWidth,
                                                0,
                                                fullLineLength);
                                        HBar.setBlockIncrement(lWidth);
                                        if (!bHBarVisible) {
                                            bHBarVisible = true;
                                            HBar.setVisible(true);
                                        }
                                    } else if (bHBarVisible) {
                                        bHBarVisible = false;
                                        HBar.setVisible(false);
                                    }
                                } //End of "at least one item" decision tree.

                                //Draw the border.

                                if (borderType == BORDER_REGULAR) {
                                    // Dark lines on the top and left and light lines on the bottom
                                    // and right give a sunken frame two pixels thick.
                                    g.setColor(borderDarkerColor);
                                    g.drawLine(0, 0, rect.width - 1, 0);
                                    g.drawLine(0, 0, 0, rect.height - 1);
                                    g.setColor(borderDarkColor);
                                    g.drawLine(1, 1, rect.width - 2, 1);
                                    g.drawLine(1, 1, 1, rect.height - 2);
                                    g.setColor(borderLightColor);
                                    g.drawLine(1,
                                            rect.height - 2,
                                            rect.width - 2,
                                            rect.height - 2);
                                    g.drawLine(rect.width - 2,
                                            1,
                                            rect.width - 2,
                                            rect.height - 2);
                                    g.setColor(borderLighterColor);
                                    g.drawLine(0,
                                            rect.height - 1,
                                            rect.width - 1,
                                            rect.height - 1);
                                    g.drawLine(rect.width - 1,
                                            0,
                                            rect.width - 1,
                                            rect.height - 1);
                                }
                                //Clip the drawing area off,
                                //then draw the actual items on top of that.
 								g.clipRect(halfBorderWidth,halfBorderWidth,
                                        lWidth,
                                        rect.height -
                                        borderWidth);

				 				// When the top row lies past the end, for example after deletions,
				 				// the view steps back by one page plus one row, no further than the first.
				 				if (nTopRow>=nItems) {
				 					nTopRow = Math.max(0, nTopRow - (visibleRows+1));
				 				}
                                // Items drawn run from nTopRow to the page end or the list end,
                                // whichever is smaller.
                                int i = nTopRow;
                                int j = Math
                                        .min(nTopRow + visibleRows,
                                                nItems);
                                int dp = 0;
                                while (i < j) {
                                	// dp:numero de la ligne affichable, de 0 a visibleRows
                                	// i:indice de l'element correspondant
                                	yLoc = dp * cellHt + yAdj + halfBorderWidth;
                                	// ySLoc is the bottom edge of the row; text sits on a baseline
                                	// fontDescent above it.
                                	ySLoc = (dp+1) * cellHt + yAdj + halfBorderWidth;
                                    ListItem item = (ListItem)items.elementAt(i);

                                    // Rows are cleared only when dirty or after a full
                                    // invalidation; other rows are painted over their current
                                    // pixels.
                                    if (item.bDirty || bAllDirty) {
		                                    item.bDirty = false;
                        		           	g.clearRect(halfBorderWidth,
                                			      yLoc,
                                            		  lWidth,
                                            		  cellHt);
                                   		 }
                                    int xSelectStartLoc;
                                    // An icon takes IMAGE_WIDTH px plus a 2 px gap, so the text and
                                    // highlight start after it.
                                    if (item.image != null) {
                                        xSelectStartLoc = halfBorderWidth +IMAGE_WIDTH+2;
                                    } else {
                                       	xSelectStartLoc = halfBorderWidth;

                                    }
                                    if (item.bCellBorder) {
                                        gridAdj = 2;
                                    } else {
                                        gridAdj = 0;
                                    }
                                    // Width of the highlight and tag outline: the list width to
                                    // the right of the scroll offset, minus icon space, whether or
                                    // not the item has an icon.
                                    int tWidth =  lWidth - xCoord - IMAGE_WIDTH - 2;
                                    if (item.bSelected) {
                                        g.setColor(textHighlight);
                                        g.fillRect(xCoord +xSelectStartLoc + gridAdj,yLoc,tWidth,cellHt);
                                        g.setColor(textHighlightText);
                                    } else {
                                        g.setColor(enabledColor);
                                    }
									int x=xCoord +xSelectStartLoc + gridAdj + 2;
									int y=ySLoc-fontDescent;
                                    g.drawString(item.sText,x,y);

                                      // Size and date are drawn only for file rows, at offsets
                                      // from the text start, so they scroll with the name.
                                      if (VType.elementData[i]) {//fichiers
                             		    try {
										String s = Tool.longToString(VSize.elementAt(i),sizeLen);
										String d = df.format(new Date(VDate.elementAt(i)));
										// depl right-aligns the size within its column, assuming
										// every character is charWidth wide. Example: sizeWidth
										// 63, a 4-character string and charWidth 7 shift it 35
										// pixels right.
										int depl = sizeWidth - s.length()*charWidth;
										g.drawString(s, x+sizePos+depl, y);
										g.drawString(d, x+datePos, y);
										} catch (ArrayIndexOutOfBoundsException aie) {
											// An index past the end of the parallel vectors only
											// drops this row's columns; the loop goes on with the
											// next row.
											aie.printStackTrace();
									     }
                                      }

                                    if (item.image != null) {
                                        // The icon sits at the left of the row, scaled to
                                        // IMAGE_WIDTH wide and the row height less 3.
                                        g.drawImage(item.image,
                                                    xCoord + halfBorderWidth + gridAdj + 2,
                                                    yLoc+2,
                                                    IMAGE_WIDTH,
                                                    cellHt-3,
                                                    this);
                                    }

									// Rayure
                                    if (item.deleted) {
	                                    // A red line at mid-height runs from the start of the row
	                                    // to the right edge of the list area.
	                                    g.setColor(Color.red);
	                                    int yy = yLoc+(cellHt/2);
										g.drawLine(xCoord + halfBorderWidth + gridAdj + 2,
                                                yy,
                                                lWidth,
                                                yy);                                
                                    }

                                    // Tagged items get an outline in the highlight color, which
                                    // shows whether or not the row is selected.
                                    if (item.tagged) {
                                        g.setColor(textHighlight);
                                      	g.drawRect(xCoord +xSelectStartLoc + gridAdj,
                                      						yLoc +1,
                                      						tWidth-xCoord-2,
                                      						cellHt-2);
                                    }

                                    i++;
                                    dp++;
                                }
                                // Every visible row is now drawn, so the full-redraw and
                                // list-changed flags are reset.
                                bAllDirty = false;
                                listChanged = false;
                            }


    /**
     * Sums VSize over the selected items, where directories add 0, and stores the total in
     * TaggedSize; tagged but unselected items are not counted.
     */
    public long getTaggedSize() {
        TaggedSize = 0;
        for (int i=0;i<countItems();i++) {
	        if (isSelected(i)) TaggedSize+=VSize.elementAt(i);
        }
        return TaggedSize;
    }

    @Override
    public void clear(int capacity) {
        // The base list and the three vectors restart empty with the same capacity, keeping their
        // indices aligned.
        super.clear(capacity);
        VType =new VectorBoolean(capacity,16);
        VSize = new VectorLong(capacity,16);
        VDate = new VectorLong(capacity,16);
        TotalSize=0;
    }

    /**
     * Directory entry: flag false with zero size and time, so it neither changes TotalSize nor
     * shows columns.
     */
    public synchronized void addItemDir(int no) {
        addItem(no);
        VType.addElement(false);
        VSize.addElement(0L);
        VDate.addElement(0L);
    }
    /**
     * File entry: its size is added to TotalSize.
     */
    public void addItemFile(Image img ,int no, long size, long time) {
        addItem(img,no);
        VType.addElement(true);
        VSize.addElement(size);
        VDate.addElement(time);
        TotalSize+=size;
    }

    @Override
    public void delItem(int index)  {
       super.delItem(index);
       // VSize still holds the entry at this point, so its size is read before the three vectors
       // drop the same index.
       TotalSize -= VSize.elementAt(index);
       VType.removeElementAt(index);
       VSize.removeElementAt(index);
       VDate.removeElementAt(index);
    }

    /**
     * Sizes of items that are selected or tagged, in list order. Collection stops once
     * countSelected entries are filled, even if more selected or tagged items follow, and unfilled
     * slots stay 0. With nothing selected the result is an empty array.
     */
    public long[] getSelectedSizes() {
        long[] l = new long[countSelected];
        if (countSelected>0) {
            int x=0;
            int s=items.size();
            for (int i=0;i<s;i++) {
                ListItem tempItem = (ListItem)items.elementAt(i);
                if (tempItem.bSelected||tempItem.tagged) {
                	l[x]=VSize.elementAt(i);
                	x++;
                	if (x==countSelected) return l;
                }
            }
       }
       return l;
    }

}
