/*
 * Button-bar layout that orders the builder's groups as default, a leading gap, then first, second
 * and third.
 */
package calmelio;

class ContextSequenceF extends ButtonBarLayout {
    final ToolbarBuilder2 builder;
    ContextSequenceF(final ToolbarBuilder2 builder){
      super(builder);
      this.builder = builder;
    }
    @Override
    public void layout(final GridPanelBuilder panel)
  {
    addButtons(builder.defaultGroup, panel);
    addLeadingGap();
    addButtons(builder.firstGroup, panel);
    addButtons(builder.secondGroup, panel);
    addButtons(builder.thirdGroup, panel);
  }
}
