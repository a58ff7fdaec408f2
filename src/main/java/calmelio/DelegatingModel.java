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
      // The typed text is the start of a name: a wildcard pattern with "*" after it (the first flag
      // would make it a regular expression, which must match the whole name).
      if (owner.callback == null)
         return text -> SourceFactory.createSource(false, false, StringUtils.caseInsensitive).resolve(text + "*");
      return owner.callback.resolver();
   }

   @Override
   protected String valueOf(Object item) {
      return formatter.format(item);
   }
}
