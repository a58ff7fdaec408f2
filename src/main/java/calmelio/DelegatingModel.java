package calmelio;

class DelegatingModel extends RowMatcher {
   final ValueFormatter formatter;
   final TreeTablePanel owner;

   DelegatingModel(TreeTablePanel owner, AutoScrollTable tree, ValueFormatter formatter) {
      super(tree);
      this.owner = owner;
      this.formatter = formatter;
   }

   @Override
   protected Resolver2 createFactory() {
      // With no callback set, a default resolver is used.
      if (owner.callback == null)
         return SourceFactory.createSource(true, false, StringUtils.caseInsensitive);
      return owner.callback.resolver();
   }

   @Override
   protected String valueOf(Object item) {
      return formatter.format(item);
   }
}
