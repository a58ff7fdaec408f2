/*
 * Builds a CvsConnection from a condition and a stream filter; building it may throw
 * BaseException.
 */
package calmelio;

public interface RequestFactory2 {

    CvsConnection createRequest(Condition2 condition, StreamFilter2 streamFilter2) throws BaseException;

}
