// Stand-in for DSBridge-Android (wendu.dsbridge.OnReturnValue): receives what a JavaScript handler called
// through DWebView.callHandler returns; every caller here passes none.
package wendu.dsbridge;

/**
 * DSBridge's interface declares onValue(T).
 */
public interface OnReturnValue<T> {
}
