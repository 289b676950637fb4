// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): shows a PDF file's pages one under
// another, rendered with android.graphics.pdf.PdfRenderer at the view's width as they scroll into sight, and
// tells its listeners the page count and the current page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private final ScrollView scrollView;
    private final LinearLayout pagesLayout;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private float[] pageRatios = new float[0];
    private int currentPage = -1;
    private Configurator config;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain ScrollView, so pages can only be scrolled, not zoomed; AndroidPdfViewer also
        // zooms with pinch and double tap.
        scrollView = new ScrollView(context);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onScrolled);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageRatios.length;
    }

    /**
     * Opening the file and reading every page's size run on the calling thread, and loadComplete
     * is called before load() returns. AndroidPdfViewer decodes in the background and reports load
     * or error later on the main thread.
     */
    private void load(Configurator c) {
        recycle();
        config = c;
        try {
            descriptor = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageRatios = new float[renderer.getPageCount()];
            for (int i = 0; i < pageRatios.length; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    pageRatios[i] = (float) page.getHeight() / page.getWidth();
                }
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setBackgroundColor(Color.WHITE);
                pagesLayout.addView(iv);
            }
        } catch (IOException | RuntimeException e) {
            recycle();
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
            return;
        }
        if (c.scrollHandle != null) {
            c.scrollHandle.setupLayout(this);
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageRatios.length);
        }
        post(() -> {
            layoutPages();
            View page = pagesLayout.getChildAt(Math.max(0, Math.min(c.defaultPage, pageRatios.length - 1)));
            if (page != null) {
                scrollView.scrollTo(0, page.getTop());
            }
            onScrolled();
        });
    }

    private int pageWidth() {
        int w = getWidth();
        return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
    }

    private void layoutPages() {
        int w = pageWidth();
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            pagesLayout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(w, Math.round(w * pageRatios[i])));
        }
        pagesLayout.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pagesLayout.layout(0, 0, w, pagesLayout.getMeasuredHeight());
    }

    /** Renders the pages in sight (and their neighbours), frees the rest, and reports a page change. */
    private void onScrolled() {
        if (renderer == null || pageRatios.length == 0) {
            return;
        }
        int top = scrollView.getScrollY();
        int bottom = top + Math.max(scrollView.getHeight(), 1);
        int middle = (top + bottom) / 2;
        int page = 0;
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) pagesLayout.getChildAt(i);
            boolean near = iv.getBottom() >= top - iv.getHeight() && iv.getTop() <= bottom + iv.getHeight();
            if (near && iv.getDrawable() == null) {
                render(i, iv);
            } else if (!near && iv.getDrawable() != null) {
                iv.setImageDrawable(null);
            }
            if (iv.getTop() <= middle) {
                page = i;
            }
        }
        if (page != currentPage) {
            currentPage = page;
            if (config.scrollHandle != null) {
                config.scrollHandle.setPageNum(page + 1);
            }
            if (config.onPageChangeListener != null) {
                config.onPageChangeListener.onPageChanged(page, pageRatios.length);
            }
        }
    }

    private void render(int index, ImageView iv) {
        int w = pageWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, Math.max(1, Math.round(w * pageRatios[index])), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
        iv.setImageBitmap(bitmap);
    }

    private void recycle() {
        pagesLayout.removeAllViews();
        currentPage = -1;
        pageRatios = new float[0];
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
        if (config != null && config.scrollHandle instanceof View) {
            removeView((View) config.scrollHandle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 0;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /** Form fields and annotations are part of PdfRenderer's display rendering. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The argument is ignored, so false still renders annotations here; AndroidPdfViewer
            // renders them only when this is set to true, and its default is false.
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
