/*
 * Row filter contract: a test, a readiness flag and a per-comparison callback.
 */
package calmelio;

public interface RowPredicate {
    public boolean accepts(ViewProvider provider);

    public boolean isReady();

    public void process(FileComparison fileComparison);
}
