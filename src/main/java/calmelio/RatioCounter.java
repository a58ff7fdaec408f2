/*
 * Sums two running totals in longs; ratio divides the first by the second, e.g. add(3, 4) gives
 * 0.75, and is 0.5 while the count is zero.
 */
package calmelio;

final class RatioCounter {
   private long total;
   private long count;

    public void add(int add, int count) {
        this.total += add;
        this.count += count;
    }

    public double ratio() {
        return (count > 0) ? (double)total / count : 0.5;
    }
}
