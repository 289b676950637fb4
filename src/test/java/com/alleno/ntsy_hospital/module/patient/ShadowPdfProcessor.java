/*
 * Stands in for the platform's native PDF processor, so `PdfRenderer` works on the host. `create`
 * scans the file text for page objects and records each page's width and height in points. The
 * other methods answer page counts and sizes from that list, and rendering leaves the bitmap
 * untouched.
 */
package com.alleno.ntsy_hospital.module.patient;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: the host's part of PdfRenderer (pdfium, a native library the host lacks). Reads the page tree of
 * an uncompressed PDF file (pages and their MediaBox sizes, at 72 dpi as pdfium reports them) and refuses a file
 * that isn't a PDF as PdfRenderer does; pages render as blank paper (no glyphs are drawn here).
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    /**
     * Lazily matches from an `n g obj` header to the nearest `endobj`. `DOTALL` lets an object
     * span several lines.
     */
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    /**
     * The negative lookahead excludes `/Pages`, the tree node, so only leaf pages are counted.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    /**
     * The box is `[x1 y1 x2 y2]`, so width is x2−x1 and height is y2−y1. For example, `[0 0 595.28
     * 841.89]` gives 595×842.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private final List<int[]> pages = new ArrayList<>();

    /**
     * The empty body keeps the real constructor's native set-up from running.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        // ISO-8859-1 turns every byte into exactly one char, so binary content neither fails to
        // decode nor shifts what the patterns see.
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        // Cleared so a shadow that is reused does not keep pages from an earlier file.
        pages.clear();
        Matcher obj = OBJECT.matcher(pdf);
        // The header test sits in the loop condition, so a non-PDF never enters the loop and ends
        // in the exception below. Page objects hidden in compressed streams are not seen either.
        while (pdf.startsWith("%PDF-") && obj.find()) {
            if (PAGE.matcher(obj.group(1)).find()) {
                Matcher box = BOX.matcher(obj.group(1));
                // A page without its own MediaBox, for example one inheriting it from its parent,
                // gets US Letter, 612×792.
                pages.add(box.find() ? new int[]{
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))} : new int[]{612, 792});
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    @Implementation
    protected int getNumPages() {
        return pages.size();
    }

    @Implementation
    protected int getPageWidth(int page) {
        // `page` must be below `getNumPages()`; otherwise the list throws
        // `IndexOutOfBoundsException`.
        return pages.get(page)[0];
    }

    @Implementation
    protected int getPageHeight(int page) {
        return pages.get(page)[1];
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forPrinting) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        pages.clear();
    }
}
