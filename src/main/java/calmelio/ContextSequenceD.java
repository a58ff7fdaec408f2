/*
 * Button-bar layout that orders the builder's groups as first, a leading gap, then third and
 * default.
 */
package calmelio;

class ContextSequenceD extends ButtonBarLayout
{
  final ToolbarBuilder2 builder;
  ContextSequenceD(final ToolbarBuilder2 builder){
    super(builder);
    this.builder = builder;
  }
  @Override
  public void layout(final GridPanelBuilder panel)
  {
    addButtons(builder.firstGroup, panel);
    addLeadingGap();
    addButtons(builder.thirdGroup, panel);
    addButtons(builder.defaultGroup, panel);
  }
}
