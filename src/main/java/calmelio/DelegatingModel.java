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
      // With no callback set, a default resolver is used (a wildcard one: the first flag would
      // make the text a regular expression).
      final Resolver2 names = owner.callback == null
         ? SourceFactory.createSource(false, false, StringUtils.caseInsensitive) : owner.callback.resolver();
      // These patterns match whole names; the typed text is the start of one.
      return new WildcardFilter(names);
   }

   @Override
   protected String valueOf(Object item) {
      return formatter.format(item);
   }
}
