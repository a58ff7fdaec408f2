/*
 * Supplies one SearchHistoryOptions item together with a count.
 */
package calmelio;

public interface ItemSource2 {

 SearchHistoryOptions getItem();

 int getCount();

}
