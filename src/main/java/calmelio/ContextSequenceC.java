/*
 * Button-bar layout that orders the builder's groups as default, third, a leading gap, then first.
 */
package calmelio;

class ContextSequenceC extends ButtonBarLayout
{
    final ToolbarBuilder2 builder;
    ContextSequenceC(final ToolbarBuilder2 builder){
      super(builder);
      this.builder = builder;
    }
    @Override
    public void layout(final GridPanelBuilder panel)
    {
      addButtons(builder.defaultGroup, panel);
      addButtons(builder.thirdGroup, panel);
      addLeadingGap();
      addButtons(builder.firstGroup, panel);
    }
  }
