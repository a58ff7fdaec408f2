package calmelio;

/**
 * This listener enables the source's component whenever a field reports a change.
 */
class SourceListener implements Visitor {
   final ToggleSource source;

   SourceListener(ToggleSource source) {
         this.source = source;
      }

   @Override
   public void visit(ViewPanel2 field) {
       // Enables the component on any change from any field, never disables it.
       source.component.setEnabled(true);
    }
}
