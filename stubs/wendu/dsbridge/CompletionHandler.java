// Stand-in for DSBridge-Android (wendu.dsbridge.CompletionHandler): how an async native method hands its
// result back to the page's JavaScript callback.
package wendu.dsbridge;

/**
 * DSBridge's interface also declares complete() and setProgressData(T).
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
