// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.scroll.ScrollHandle): a view PDFView attaches to
// itself and keeps told of the current page.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * AndroidPdfViewer's ScrollHandle also declares setScroll, destroyLayout, shown, show, hide and
 * hideDelayed, which this stub leaves out.
 */
public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);
}
