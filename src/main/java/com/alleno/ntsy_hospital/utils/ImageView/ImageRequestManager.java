/*
 * Subclasses Glide's RequestManager so the request builders it creates are ImageRequestBuilder
 * instances and its default options are stored wrapped in TypedRequestOptions. Each overridden
 * base method forwards to a public method under another name, which calls the superclass
 * explicitly and casts the result to the subclass type. The builder casts rely on the superclass
 * creating its builders through as(), which this class routes to createRequestBuilder. The manager
 * casts rely on the superclass returning this instance.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager{
    @Override
    public RequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return addListener(requestListener);
    }

    @Override
    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        return applyOptions(options);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Routing as() here is what turns every typed builder the superclass makes, including
        // those behind load, into an ImageRequestBuilder.
        return createRequestBuilder(resourceClass);
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        return bitmapRequest();
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return drawableRequest();
    }

    @Override
    public RequestBuilder<File> asFile() {
        return fileRequest();
    }

    @Override
    public RequestBuilder<GifDrawable> asGif() {
        return gifRequest();
    }

    @Override
    public RequestBuilder<File> download(Object model) {
        return downloadFile(model);
    }

    @Override
    public RequestBuilder<File> downloadOnly() {
        return downloadRequest();
    }

    @Override
    @Deprecated
    public RequestBuilder<Drawable> load(URL url) {
        return loadUrl(url);
    }

    @Override
    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        return setOptions(options);
    }

    public ImageRequestManager(Glide glide,
                               Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> createRequestBuilder(Class<ResourceType> resourceClass) {
        // glide and context are protected fields inherited from RequestManager.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    public synchronized ImageRequestManager applyOptions(
            com.bumptech.glide.request.RequestOptions options) {
        // Merges the options into the existing defaults. Synchronized, so a merge cannot
        // interleave with setOptions on the same manager.
        return (ImageRequestManager) super.applyDefaultRequestOptions(options);
    }

    public synchronized ImageRequestManager setOptions(com.bumptech.glide.request.RequestOptions options) {
        // Replaces the defaults instead of merging; the stored value passes through
        // setRequestOptions below and gets wrapped.
        return (ImageRequestManager) super.setDefaultRequestOptions(options);
    }

    public ImageRequestManager addListener(RequestListener<Object> requestListener) {
        // The listener is attached to every request later started from this manager.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }


    public ImageRequestBuilder<Bitmap> bitmapRequest() {
        // The superclass builds this through as(Bitmap.class), so the cast holds.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    public ImageRequestBuilder<GifDrawable> gifRequest() {
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }

    public ImageRequestBuilder<Drawable> drawableRequest() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Bitmap bitmap)
    {
        return (ImageRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Drawable drawable)
    {
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String string)
    {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Uri uri)
    {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(File file)
    {
        return (ImageRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Integer resourceId)
    {
        // Loads an Android resource id through the drawable builder.
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
        
    }

    @Deprecated
    public ImageRequestBuilder<Drawable> loadUrl(URL url)
    {
        return (ImageRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(byte[] model) {
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Object model) {
        return (ImageRequestBuilder<Drawable>) super.load(model);
    }

    public ImageRequestBuilder<File> downloadRequest()
    {
        // The superclass builds a File builder through as() and applies its download-only options.
        return (ImageRequestBuilder<File>) super.downloadOnly();

    }

    public ImageRequestBuilder<File> downloadFile(Object model)
    {
        // Equivalent to downloadRequest() followed by load(model).
        return  (ImageRequestBuilder<File>) super.download(model);
    }

    public ImageRequestBuilder<File> fileRequest()
    {
        return  (ImageRequestBuilder<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
        // An options object that is already a TypedRequestOptions is stored as is, so it is never
        // wrapped twice. Any other options are copied into a new TypedRequestOptions through
        // withOptions before storage.
        if (toSet instanceof TypedRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new TypedRequestOptions().withOptions(toSet));
        }
    }
}
