/*
 * Renders a line-oriented document with a left margin, drawn by a RowPainter, ahead of the text;
 * span, modelToView and viewToModel all shift by the margin width so positions stay consistent.
 * paint records per-pass state, the status layout and the margin as the renderer's x, which
 * paintLine then reads. Each line gets a row background, edge decorations and guides from its
 * status, then its text through a TabbedTextPainter with a chained selection overlay. configure
 * replaces colors, tab size and margin painter and discards the cached renderer.
 */
package calmelio;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class TabStopView
  extends TextLinesView
{
  /**
   * The text-painting methods set this highlight's color per run; fontMetricsCache chains it with
   * the line's status overlay, which paintLine sets.
   */
  private final SelectionHighlight selection = new SelectionHighlight();
  private final ChainedPainter fontMetricsCache = new ChainedPainter(selection);
  /**
   * Built lazily by getTabRenderer with the current background and font metrics; configure clears
   * it so the next paint rebuilds it with new settings.
   */
  private TabbedTextPainter tabRenderer;
  /**
   * Refreshed from the document at each paint and read by paintLine for row and edge status.
   */
  private FileStatusFactory layout;
  private Color foreground = Color.BLACK;
  private Color background = Color.WHITE;
  private boolean antialias;
  private int tabSize = 4;
  private RowPainter marginPainter = EmptyRenderer.INSTANCE;
  private Color rowColor = LinePainter.noteColor;
  /**
   * The x of the most recent line bounds, recorded by getLineBounds; nextTabStop measures tab
   * stops from it.
   */
  private int leftOffset;
  
  public TabStopView(Element elem)
  {
    super(elem);
  }
  
  @Override
  public float getPreferredSpan(int axis)
  {
    // An empty document has no size on either axis, margin included.
    if (getDocument().getDefaultRootElement().getElementCount() == 0) {
      return 0.0F;
    }
    float span = super.getPreferredSpan(axis);
    if (axis == 0) {
      // Axis 0 is the horizontal axis, the only one widened by the margin.
      return span + marginPainter.measure(this);
    }
    return span;
  }
  
  @Override
  public Shape modelToView(int pos, Shape a, Position.Bias b)
    throws BadLocationException
  {
    if (getDocument().getDefaultRootElement().getElementCount() == 0) {
      // With no lines there is no position to map, so every offset is rejected.
      throw new BadLocationException("", pos);
    }
    Rectangle rec = (Rectangle)super.modelToView(pos, a, b);
    // Shifting right by the margin here and left in viewToModel keeps the two conversions inverse.
    rec.x += marginPainter.measure(this);
    return rec;
  }
  
  @Override
  public int viewToModel(float x, float y, Shape a, Position.Bias[] retBias)
  {
    return super.viewToModel(x - marginPainter.measure(this), y, a, retBias);
  }
  
  @Override
  protected int getTabCount()
  {
    return tabSize;
  }
  
  @Override
  public float nextTabStop(float x, int tabOffset)
  {
    // Example: tab size 4 and an 'm' 8 wide give 32-pixel tabs; with leftOffset 10, x = 50 gives
    // index 1 and a stop at 74, x = 41 gives index 0 and a stop at 42, and x = 42, already on a
    // stop, moves on to 74.
    int tabWidth = tabSize * metrics.charWidth('m');
    // A zero width would divide by zero, so the position is returned unchanged.
    if (tabWidth == 0) {
      return x;
    }
    int tabIndex = ((int)x - leftOffset) / tabWidth;
    return leftOffset + (tabIndex + 1) * tabWidth;
  }
  
  @Override
  public void paint(Graphics g, Shape allocation)
  {
    Rectangle visibleRect = getEditor().getVisibleRect();
    // Nothing is visible, so painting is skipped.
    if (visibleRect.width == 0) {
      return;
    }
    TabbedTextPainter renderer = getTabRenderer();
    // Limits the renderer to the visible horizontal range and stores the margin width as its x,
    // which paintLine reads back as the text shift.
    renderer.setSelection(visibleRect.x, visibleRect.x + visibleRect.width);
    renderer.setX(marginPainter.measure(this));
    
    layout = getEditorDocument().getContent().getDisplay();
    Graphics2D g2d = (Graphics2D)g;
    // The previous antialiasing hint is restored in finally so later painting is unaffected even
    // if super.paint throws.
    Object oldAntialiasingHint = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : 
      RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    try {
      super.paint(g, allocation);
    } finally {
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAntialiasingHint);
    }
  }
  
  @Override
  protected void paintLine(int lineIndex, Graphics g, int x, int y)
  {
    DocumentElement element = (DocumentElement)getElement().getElement(lineIndex);
    Document2 document = getEditorDocument();
    LinePainter.paintRow(this, g, element, y, layout, rowColor);
    TextBlockRoot block = document.getRoot();
    
    // Top and bottom edges depend on whether this line starts or ends a run in the document root;
    // their merged tint becomes the overlay for the line's text.
    LineDecoration topEdge = layout.getRecursiveStatus(element, RangeUtil.isRunStart(element, block));
    LineDecoration bottomEdge = layout.getCheckedStatus(element, RangeUtil.isRunEnd(element, block));
    
    LinePainter.paintGuides(g, y, getFontMetrics(), topEdge, bottomEdge);
    GraphicsPainter tint = layout.mergeStatus(element, topEdge, bottomEdge);
    fontMetricsCache.setOverlay(tint);
    
    int shift = tabRenderer.getX();
    int textOffset = x + shift;
    Preconditions.checkTrue(element.isLeaf());
    
    int offset = element.getStartOffset();
    // Despite its name this holds the element's end offset.
    int length = element.getEndOffset();
    
    tabRenderer.setRange(offset, length);
    // A line wholly outside the paint range is drawn as a plain run, with the first line's indent
    // added; a line inside it goes through the superclass, which splits it into selected and
    // unselected parts.
    if ((length < getPaintStart()) || (offset > getPaintEnd())) {
      if (lineIndex == 0)
      {
        textOffset += getFirstLineIndent();
      }
      paintRun(g, textOffset, y, element);
    } else {
      super.paintLine(lineIndex, g, textOffset, y);
    }
    // The selection is painted after the text, on top of it.
    tabRenderer.paintSelection(g, y, fontMetricsCache);
  }
  
  @Override
  protected int paintUnselectedText(Graphics g, int x, int y, int p0, int p1)
    throws BadLocationException
  {
    Document doc = getDocument();
    Segment segment = new Segment();
    doc.getText(p0, p1 - p0, segment);
    // Unselected text carries no highlight color.
    selection.setColor(null);
    
    return tabRenderer.paint(segment, x, y, g, p0, foreground, fontMetricsCache);
  }
  
  @Override
  protected int paintSelectedText(Graphics g, int x, int y, int p0, int p1)
    throws BadLocationException
  {
    Document doc = getDocument();
    Segment segment = new Segment();
    doc.getText(p0, p1 - p0, segment);
    CodeEditor ed = getEditor();
    Color textColor;
    // When the caret hides its selection, selected text is painted like unselected text.
    if (ed.getCaret().isSelectionVisible()) {
      selection.setColor(ed.getSelectionColor());
      textColor = ed.getSelectedTextColor();
    } else {
      selection.setColor(null);
      textColor = foreground;
    }
    return tabRenderer.paint(segment, x, y, g, p0, textColor, fontMetricsCache);
  }
  
  @Override
  public String getToolTipText(float x, float y, Shape allocation)
  {
    // Points within the margin get the margin painter's description of the line there, or no
    // tooltip when no position or line is found; points right of it fall back to the text tooltip.
    if (marginPainter.measure(this) >= x)
    {
      int pos = viewToModel(x, y, allocation, new Position.Bias[] { Position.Bias.Backward });
      if (pos < 0) {
        return null;
      }
      DocumentElement match = getEditorDocument().getRoot().getLineByKey(pos);
      if (match == null) {
        return null;
      }
      return marginPainter.describe(match);
    }
    return super.getToolTipText(x, y, allocation);
  }
  
  @Override
  protected Rectangle getLineBounds(Shape allocation, int lineIndex)
  {
    Rectangle rec = super.getLineBounds(allocation, lineIndex);
    // Besides returning the bounds, records their x for nextTabStop.
    leftOffset = rec.x;
    return rec;
  }
  
  public TabbedTextPainter getTabRenderer()
  {
    if (tabRenderer == null) {
      tabRenderer = new TabbedTextPainter(getFontMetrics(), this, background);
    }
    return tabRenderer;
  }
  
  public RowPainter getMarginPainter()
  {
    return marginPainter;
  }
  
  public Document2 getEditorDocument()
  {
    return (Document2)getDocument();
  }
  
  public FontMetrics getFontMetrics()
  {
    // Metrics come from the container's font on first use and are cached.
    if (metrics == null)
    {
      Container container = getContainer();
      metrics = container.getFontMetrics(container.getFont());
    }
    return metrics;
  }
  
  public void configure(int tabSize, boolean antialias, Color foreground, Color background, Color rowColor, RowPainter painter)
  {
    Preconditions.checkNotNull(foreground);
    Preconditions.checkNotNull(rowColor);
    Preconditions.checkNotNull(painter);
    this.foreground = foreground;
    this.background = background;
    this.rowColor = rowColor;
    this.antialias = antialias;
    this.tabSize = tabSize;
    marginPainter = painter;
    // The old renderer holds the previous background, so it is dropped to be rebuilt on the next
    // paint.
    tabRenderer = null;
  }
  
  private CodeEditor getEditor()
  {
    return (CodeEditor)getContainer();
  }
  
  private int paintRun(Graphics g, int x, int y, DocumentElement element)
  {
    Segment segment = new Segment();
    // Paints the element's own text rather than reading the document, starting at the element's
    // start offset in the plain foreground.
    segment.array = element.getText().toCharArray();
    segment.offset = 0;
    segment.count = segment.array.length;
    selection.setColor(null);
    
    return tabRenderer.paint(segment, x, y, g, element.getStartOffset(), foreground, fontMetricsCache);
  }
}
