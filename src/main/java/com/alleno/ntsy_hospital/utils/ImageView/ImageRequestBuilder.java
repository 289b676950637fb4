/*
 * Extends Glide's RequestBuilder so that every chained option returns ImageRequestBuilder instead
 * of the base type, letting callers keep the subclass through a whole chain. Each inherited option
 * method is overridden to forward to a public with-prefixed method, which calls the superclass
 * version explicitly and casts its result back. The casts hold because Glide's option methods
 * return this builder or, under autoClone, a clone, and cloning keeps the runtime class.
 * ImageRequestManager creates these builders through createRequestBuilder, and
 * createDownloadOnlyRequest derives a File builder from an existing one's state.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * The casts in clone() and in every with-prefixed method depend on copies of this builder keeping
 * this runtime class.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    @Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Appends to any listeners already present, whereas listener() replaces them all.
        return withAddListener(listener);
    }

    @Override
    public RequestBuilder<TranscodeType> autoClone() {
        // After autoClone, each later option change works on a copy, so the builder it was called
        // on stays reusable as a template.
        return withAutoClone();
    }

    @Override
    public RequestBuilder<TranscodeType> centerCrop() {
        // Base code that reaches this through the RequestBuilder type still gets the subclass
        // instance back, since withCenterCrop returns the same object.
        return withCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> centerInside() {
        // Scales the image down only when it is larger than the target, keeping all of it visible;
        // smaller images keep their size.
        return withCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> circleCrop() {
        // Crops to a circle centred in the image; ImageLoader builds its circles with its own
        // CircleTransform instead of this option.
        return withCircleCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
        // Sets the class that is decoded before transcoding to TranscodeType, for example Bitmap
        // for a Drawable request.
        return withDecode(decodeClass);
    }

    @Override
    public RequestBuilder<TranscodeType> disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware config, so their pixels stay readable by
        // software drawing.
        return withDisallowHardwareConfig();
    }

    @Override
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public RequestBuilder<TranscodeType> dontAnimate() {
        // Drops the transition otherwise played when the resource reaches its target.
        return withDontAnimate();
    }

    @Override
    public RequestBuilder<TranscodeType> dontTransform() {
        // Clears every transformation set earlier on this builder, including those merged in
        // through apply.
        return withDontTransform();
    }

    @Override
    public RequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public RequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return withEncodeFormat(format);
    }

    @Override
    public RequestBuilder<TranscodeType> encodeQuality(int quality) {
        // Quality is the 0 to 100 value handed to Bitmap.compress when transformed bitmaps are
        // written to the disk cache.
        return withEncodeQuality(quality);
    }

    @Override
    public RequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        // A builder given here runs as a whole second request when the main one fails, while the
        // int and Drawable forms only show a fixed image.
        return withErrorBuilder(errorBuilder);
    }

    @Override
    public RequestBuilder<TranscodeType> error(Object model) {
        return withErrorObject(model);
    }

    @Override
    public RequestBuilder<TranscodeType> error(int resId) {
        return withError(resId);
    }

    @Override
    public RequestBuilder<TranscodeType> error(Drawable drawable) {
        return withErrorDrawable(drawable);
    }

    @Override
    public RequestBuilder<TranscodeType> fallback(int resId) {
        // A fallback image is shown when the model passed to load is null, which Glide handles
        // apart from a load that fails.
        return withFallback(resId);
    }

    @Override
    public RequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return withFallbackDrawable(drawable);
    }

    @Override
    public RequestBuilder<TranscodeType> fitCenter() {
        return withFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> format(DecodeFormat format) {
        // Decode format sets bytes per pixel. For example, a 100x100 image takes 40000 bytes as
        // ARGB_8888, and about half that when an RGB_565 preference can be met.
        return withFormat(format);
    }

    @Override
    public RequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        // Picks a frame from video sources at this time in microseconds, so two seconds is
        // 2000000.
        return withFrame(frameTimeMicros);
    }

    @Override
    protected RequestBuilder<File> getDownloadOnlyRequest() {
        // Superclass hook for its download-only paths; returning the subclass keeps those requests
        // typed as ImageRequestBuilder.
        return createDownloadOnlyRequest();
    }

    @Override
    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces every listener set earlier with this single one.
        return withListener(requestListener);
    }

    @Override
    @Deprecated
    public RequestBuilder<TranscodeType> load(URL url) {
        return loadUrl(url);
    }

    @Override
    public RequestBuilder<TranscodeType> lock() {
        // Once locked, further option changes throw IllegalStateException; clone the builder to
        // change it again.
        return withLock();
    }

    @Override
    public RequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // With true, a resource missing from the caches makes the request fail instead of being
        // fetched.
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterCrop() {
        // Optional transformations skip resource types that have no matching transformation, while
        // the plain forms make such a request fail.
        return withOptionalCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return withOptionalTransform(transformation);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return withOptionalTransformForClass(resourceClass, transformation);
    }

    @Override
    public RequestBuilder<TranscodeType> override(int size) {
        // Same as override(size, size): 200 requests a 200x200 result regardless of the view's
        // size.
        return withOverride(size);
    }

    @Override
    public RequestBuilder<TranscodeType> override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @Override
    public RequestBuilder<TranscodeType> placeholder(int resId) {
        return withPlaceholder(resId);
    }

    @Override
    public RequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return withPlaceholderDrawable(drawable);
    }

    @Override
    public RequestBuilder<TranscodeType> priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y y) {
        // Stores an arbitrary option value on the request; options take part in the cache key, so
        // different values are cached apart.
        return withSet(option, y);
    }

    @Override
    public RequestBuilder<TranscodeType> signature(Key key) {
        // The key is mixed into the cache key, so changing it forces a fresh load of an otherwise
        // identical model.
        return withSignature(key);
    }

    @Override
    public RequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Must lie between 0 and 1. Example: 0.5 loads for a 400x300 target at 200x150.
        return withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // With true, the memory cache is neither read nor written for this request.
        return withSkipMemoryCache(skip);
    }

    @Override
    public RequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        // Theme used when resolving resource drawables such as placeholders and error images.
        return withTheme(theme);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Also loads the same model at this fraction of the target size and shows it until the
        // full request finishes.
        return withThumbnail(sizeMultiplier);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return withThumbnailBuilder(thumbnailRequest);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return withThumbnailList(thumbnailRequests);
    }

    @Override
    public RequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... thumbnailRequests) {
        return withThumbnails(thumbnailRequests);
    }

    @Override
    public RequestBuilder<TranscodeType> timeout(int timeout) {
        // Timeout in milliseconds for network fetches.
        return withTimeout(timeout);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @Override
    public <Y> RequestBuilder<TranscodeType> transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        // Applies only to resources of the given class; other decoded types are left alone.
        return withTransformForClass(resourceClass, transformation);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Several transformations are applied in the given order as one combined transformation.
        return withTransforms(transformations);
    }

    @Override
    @Deprecated
    public RequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return withDeprecatedTransforms(transformations);
    }

    @Override
    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets the animation used when the resource reaches its target; dontAnimate clears it.
        return withTransition(transitionOptions);
    }

    @Override
    public RequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return withUseAnimationPool(flag);
    }

    @Override
    public RequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUseUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Starts from another builder's state under a new transcode class; createDownloadOnlyRequest
     * uses this to switch to File.
     */
    ImageRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * ImageRequestManager.createRequestBuilder calls this for every builder it hands out.
     */
    ImageRequestBuilder(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @SuppressWarnings("CheckResult")
    protected ImageRequestBuilder<File> createDownloadOnlyRequest() {
        // DOWNLOAD_ONLY_OPTIONS is inherited from RequestBuilder, and the apply override below
        // keeps the result typed as ImageRequestBuilder<File> without another cast.
        return new ImageRequestBuilder<>(File.class, this).apply(
                DOWNLOAD_ONLY_OPTIONS);
    }

    public ImageRequestBuilder<TranscodeType> withSizeMultiplier(float sizeMultiplier) {
        // Calls super explicitly. Calling sizeMultiplier() unqualified would reach the override
        // above, which calls back here, looping until the stack overflows; the same holds for
        // every with-prefixed method.
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    public ImageRequestBuilder<TranscodeType> withUseUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public ImageRequestBuilder<TranscodeType> withUseAnimationPool(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    public ImageRequestBuilder<TranscodeType> withOnlyRetrieveFromCache(boolean flag) {
        // A ClassCastException here would mean the superclass returned a builder that is not this
        // subclass.
        return (ImageRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    public ImageRequestBuilder<TranscodeType> withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    public ImageRequestBuilder<TranscodeType> withPriority(Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    public ImageRequestBuilder<TranscodeType> withPlaceholderDrawable(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    public ImageRequestBuilder<TranscodeType> withPlaceholder(int resId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resId);
    }

    public ImageRequestBuilder<TranscodeType> withFallbackDrawable(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    public ImageRequestBuilder<TranscodeType> withFallback(int resId) {
        return (ImageRequestBuilder<TranscodeType>) super.fallback(resId);
    }

    public ImageRequestBuilder<TranscodeType> withErrorDrawable(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.error(drawable);
    }

    public ImageRequestBuilder<TranscodeType> withError(int resId) {
        return (ImageRequestBuilder<TranscodeType>) super.error(resId);
    }

    public ImageRequestBuilder<TranscodeType> withTheme(Resources.Theme theme) {
        return (ImageRequestBuilder<TranscodeType>) super.theme(theme);
    }

    public ImageRequestBuilder<TranscodeType> withSkipMemoryCache(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    public ImageRequestBuilder<TranscodeType> withOverrideSize(int width, int height) {
        // Width and height are in pixels and replace the view's measured size for this request.
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    public ImageRequestBuilder<TranscodeType> withOverride(int size) {
        return (ImageRequestBuilder<TranscodeType>) super.override(size);
    }

    public ImageRequestBuilder<TranscodeType> withSignature(Key key) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    public <Y> ImageRequestBuilder<TranscodeType> withSet(Option<Y> option, Y y) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, y);
    }

    public ImageRequestBuilder<TranscodeType> withDecode(Class<?> decodeClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(decodeClass);
    }

    public ImageRequestBuilder<TranscodeType> withEncodeFormat(Bitmap.CompressFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    public ImageRequestBuilder<TranscodeType> withEncodeQuality(int quality) {
        return (ImageRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    public ImageRequestBuilder<TranscodeType> withFrame(long frameTimeMicros) {
        return (ImageRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    public ImageRequestBuilder<TranscodeType> withFormat(DecodeFormat format) {
        return (ImageRequestBuilder<TranscodeType>) super.format(format);
    }

    public ImageRequestBuilder<TranscodeType> withDisallowHardwareConfig() {
        return (ImageRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    public ImageRequestBuilder<TranscodeType> withDownsample(DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    public ImageRequestBuilder<TranscodeType> withTimeout(int timeout) {
        return (ImageRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    public ImageRequestBuilder<TranscodeType> withOptionalCenterCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    public ImageRequestBuilder<TranscodeType> withCenterCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    public ImageRequestBuilder<TranscodeType> withOptionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    public ImageRequestBuilder<TranscodeType> withFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    public ImageRequestBuilder<TranscodeType> withOptionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    public ImageRequestBuilder<TranscodeType> withCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    public ImageRequestBuilder<TranscodeType> withOptionalCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    public ImageRequestBuilder<TranscodeType> withCircleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    public ImageRequestBuilder<TranscodeType> withTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    public ImageRequestBuilder<TranscodeType> withTransforms(Transformation<Bitmap>... transformations) {
        // Takes the non-deprecated transform(...) varargs path, while withDeprecatedTransforms
        // uses the older transforms(...).
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Deprecated public ImageRequestBuilder<TranscodeType> withDeprecatedTransforms(Transformation<Bitmap>... transformations) {
        return (ImageRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    public ImageRequestBuilder<TranscodeType> withOptionalTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    public <Y> ImageRequestBuilder<TranscodeType> withOptionalTransformForClass(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    public <Y> ImageRequestBuilder<TranscodeType> withTransformForClass(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    public ImageRequestBuilder<TranscodeType> withDontTransform() {
        return (ImageRequestBuilder<TranscodeType>) super.dontTransform();
    }

    public ImageRequestBuilder<TranscodeType> withDontAnimate() {
        return (ImageRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    public ImageRequestBuilder<TranscodeType> withLock() {
        return (ImageRequestBuilder<TranscodeType>) super.lock();
    }

    public ImageRequestBuilder<TranscodeType> withAutoClone() {
        // Sets the auto-clone flag on this builder and returns it cast back; later changes go to
        // copies.
        return (ImageRequestBuilder<TranscodeType>) super.autoClone();
    }

    @Override public ImageRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Merges the given options into this builder's own, with the given values winning for
        // settings both define.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public ImageRequestBuilder<TranscodeType> withTransition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public ImageRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> withAddListener(RequestListener<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    public ImageRequestBuilder<TranscodeType> withErrorBuilder(RequestBuilder<TranscodeType> errorBuilder) {
        return (ImageRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    public ImageRequestBuilder<TranscodeType> withErrorObject(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.error(model);
    }

    public ImageRequestBuilder<TranscodeType> withThumbnailBuilder(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * SafeVarargs is allowed only on methods that cannot be overridden, which is why this one is
     * final.
     */
    @SafeVarargs public final ImageRequestBuilder<TranscodeType> withThumbnails(RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    public ImageRequestBuilder<TranscodeType> withThumbnailList(List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    public ImageRequestBuilder<TranscodeType> withThumbnail(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(Object model) {
        // The model's type decides how Glide fetches it, for example a String as a URL or path, or
        // an Integer as a resource id.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (ImageRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(String string) {
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(File file) {
        return (ImageRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Deprecated public ImageRequestBuilder<TranscodeType> loadUrl(URL url) {
        // Forwards to the deprecated URL overload of the superclass.
        return (ImageRequestBuilder<TranscodeType>) super.load(url);
    }

    @Override public ImageRequestBuilder<TranscodeType> load(byte[] model) {
        // Loads raw encoded image bytes from memory.
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override public ImageRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the cast holds; changes to the copy leave this
        // builder untouched.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }
}
