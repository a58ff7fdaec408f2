/*
 * Button-bar layout that orders the builder's groups as default and second, a separator, then
 * third and first.
 */
package calmelio;

class ContextSequenceE extends ButtonBarLayout{
    final ToolbarBuilder2 builder;
    ContextSequenceE(final ToolbarBuilder2 builder){
      super(builder);
      this.builder = builder;
    }
    @Override
    public void layout(final GridPanelBuilder panel)
    {
      addButtons(builder.defaultGroup, panel);
      addButtons(builder.secondGroup, panel);
      addSeparator();
      addButtons(builder.thirdGroup, panel);
      addButtons(builder.firstGroup, panel);
    }
  }
