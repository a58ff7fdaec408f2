/*
 * Maps change states and token categories to fill decorations, and gives a diff view its painters
 * and colours through four status-factory methods. The constructor builds seven decorations once
 * from four base colours; three of them also come in a brighter form. A node that has lines gets a
 * shared DiffMarkerRenderer, and a node without lines gets a border colour from its entry's state.
 * The two background colours take the state of the next or previous entry when that neighbour
 * qualifies, and otherwise the node's own entry.
 */
package calmelio;

import java.awt.Color;

public class CellColors implements FileStatusFactory, ItemProvider {
  private final LineDecoration secondaryFill;
  private final LineDecoration primaryFill;
  private final LineDecoration primaryFillLight;
  private final LineDecoration secondaryFillLight;
  private final LineDecoration highlightFill;
  private final LineDecoration highlightFillLight;
  private final LineDecoration extraFill;
  private DiffMarkerRenderer cachedRenderer;
  private final LineRangeMatcher palette;

  public CellColors(LineRangeMatcher palette, Color changeColor, Color deleteColor, Color addColor, Color extraColor, boolean swapAddAndDelete) {
    this.palette = palette;

    // When swapAddAndDelete is set, changeColor and addColor trade places: with it true, CHANGED
    // paints in addColor and ADDED in changeColor. deleteColor and extraColor are never swapped.
    primaryFill = swapAddAndDelete ? LineDecoration.of(addColor) : LineDecoration.of(changeColor);
    // The EQUAL_BASE states use a brighter variant of their base colour.
    primaryFillLight = swapAddAndDelete ? LineDecoration.of(addColor.brighter()) : LineDecoration.of(changeColor.brighter());

    secondaryFill = swapAddAndDelete ? LineDecoration.of(changeColor) : LineDecoration.of(addColor);
    secondaryFillLight = swapAddAndDelete ? LineDecoration.of(changeColor.brighter()) : LineDecoration.of(addColor.brighter());

    highlightFill = LineDecoration.of(deleteColor);
    highlightFillLight = LineDecoration.of(deleteColor.brighter());

    extraFill = LineDecoration.of(extraColor);
  }

  /**
   * Returns null for a node without lines; borderColorFor colours only such nodes.
   */
  public GraphicsPainter getRenderer(DirtyNode node, LineDecoration unselectedBg, LineDecoration selectedBg) {
    if (!node.hasLines()) {
      return null;
    }

    // One renderer is created lazily and re-targeted by setData on every call, so a result from an
    // earlier call changes with the next call.
    if (cachedRenderer == null) {
      cachedRenderer = new DiffMarkerRenderer(palette, this);
    }

    cachedRenderer.setData(node, node.getLines(), unselectedBg, selectedBg);
    return cachedRenderer;
  }

  /**
   * Uses the entry after the node's own, and gives a colour only for background requests.
   */
  public final LineDecoration fillColorFor(DirtyNode node, boolean isBackground) {
    if (!isBackground) return null;

    ResourceNode data = (ResourceNode)EntryNavigator.nextEntry(node.getEntry());
    // The node's own state wins when there is no neighbour, the neighbour is EQUAL, it has no
    // typed parent, or RangeUtil.hasRange holds for it in its style root; only otherwise is the
    // neighbour's state used.
    if (data == null || data.getKey() == ChangeType2.EQUAL || data.getTypedParent() == null || RangeUtil.hasRange(data, styleOf(data))) {
      return colorForState(node.getEntry().getKey());
    }
    else {
      return colorForState(data.getKey());
    }
  }

  public final LineDecoration textColorFor(DirtyNode node, boolean isBackground) {
    if (!isBackground) return null;

    // Same rule as fillColorFor, but applied to the preceding entry.
    ResourceNode data = (ResourceNode)EntryNavigator.previousEntry(node.getEntry());
    if (data == null || data.getKey() == ChangeType2.EQUAL || data.getTypedParent() == null || RangeUtil.hasRange(data, styleOf(data))) {
      return colorForState(node.getEntry().getKey());
    }
    else {
      return colorForState(data.getKey());
    }
  }

  /**
   * Callers check the typed parent for null before this runs.
   */
  private TextBlockRoot styleOf(ResourceNode node) {
    return palette.pick(node.getTypedParent()).getRoot();
  }

  public final LineDecoration borderColorFor(DirtyNode node) {
    if (node.hasLines()) {
      return null;
    }
    return colorForState(node.getEntry().getKey());
  }

  /**
   * The equal category gives no fill, and any category not listed throws UnknownTokenException.
   */
  @Override
  public LineDecoration createNode(TokenCategory kind) {
    if (kind == LineRangeMatcher.equalPrefix) {
      return null;
    }
    else if (kind == LineRangeMatcher.approxPrefix) {
      return highlightFill;
    }
    else if (kind == LineRangeMatcher.plusPrefix) {
      return primaryFill;
    }
    else if (kind == LineRangeMatcher.minusPrefix) {
      return secondaryFill;
    }
    else {
      throw new UnknownTokenException();
    }
  }

  public LineDecoration colorForState(ChangeType2 state) {
    if (state == ChangeType2.REMOVED) {
      return highlightFill;
    }
    else if (state == ChangeType2.REMOVED_EQUAL_BASE) {
      return highlightFillLight;
    }
    else if (state == ChangeType2.CHANGED) {
      return primaryFill;
    }
    else if (state == ChangeType2.CHANGED_EQUAL_BASE) {
      return primaryFillLight;
    }
    else if (state == ChangeType2.ADDED) {
      return secondaryFill;
    }
    else if (state == ChangeType2.ADDED_EQUAL_BASE) {
      return secondaryFillLight;
    }
    else if (state == ChangeType2.CONFLICTED) {
      return extraFill;
    }
    else if (state == ChangeType2.EQUAL) {
      // EQUAL maps to no colour; an unlisted state throws.
      return null;
    }
    else {
      throw new UnknownTokenException();
    }
  }

  /**
   * Each status method casts the element to DirtyNode, so any other element type throws
   * ClassCastException.
   */
  @Override
  public GraphicsPainter mergeStatus(DocumentElement binding, LineDecoration unselectedBg, LineDecoration selectedBg) {
    return getRenderer((DirtyNode)binding, unselectedBg, selectedBg);
  }

  @Override
  public LineDecoration getCheckedStatus(DocumentElement element, boolean isBackground) {
    return textColorFor((DirtyNode)element, isBackground);
  }

  @Override
  public LineDecoration getRecursiveStatus(DocumentElement element, boolean isBackground) {
    return fillColorFor((DirtyNode)element, isBackground);
  }

  @Override
  public LineDecoration getStatus(DocumentElement element) {
    return borderColorFor((DirtyNode)element);
  }
}
