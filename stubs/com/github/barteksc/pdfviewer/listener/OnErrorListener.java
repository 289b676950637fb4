// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.listener.OnErrorListener): told why the
// document could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
