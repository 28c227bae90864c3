/*
 * A lazily created process-wide singleton that keeps the SyncStatus with the highest code offered
 * so far.
 */
package auth.common;

public final class ResultHolder
{
    private static final SyncStatus empty = new SyncStatus(0, false, false, 0, 0);
    private static ResultHolder instance;

    private SyncStatus result;

    private ResultHolder()
    {
    }

    public static synchronized ResultHolder getInstance()
    {
        if (instance == null)
        {
            instance = new ResultHolder();
        }
        return instance;
    }

    public SyncStatus getResult()
    {
        return result;
    }

    /**
     * A null offer resets the stored result to the empty status. Otherwise the offer replaces it
     * only when nothing is stored or its code is strictly higher. For example, a stored code 3 is
     * kept against offers of 3 or 2 and replaced by an offer of 4.
     */
    public synchronized final void offerResult(SyncStatus result)
    {
        if (result == null)
        {
            this.result = empty;
        }
        else
        if (this.result == null || this.result.getCode() < result.getCode())
        {
            this.result = result;
        }
    }

}
