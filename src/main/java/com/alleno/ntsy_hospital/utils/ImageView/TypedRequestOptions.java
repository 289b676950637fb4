/*
 * Wraps Glide's RequestOptions so that every chained setter keeps the TypedRequestOptions type.
 * Each method calls the matching base method and casts its result back. The cast holds because
 * those methods return this instance or a clone of it, and Object.clone keeps the runtime class.
 * Calls chain left to right on one object, so later setters overwrite earlier ones for the same
 * setting.
 */
package com.alleno.ntsy_hospital.utils.ImageView;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class TypedRequestOptions extends RequestOptions implements Cloneable{
    public TypedRequestOptions withSizeMultiplier(float sizeMultiplier) {
        // Glide accepts only a multiplier from 0 to 1; a value of 0.5 loads the image at half the
        // target size.
        return (TypedRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public TypedRequestOptions withUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (TypedRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    public TypedRequestOptions withAnimationPool(boolean useAnimationPool) {
        return (TypedRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    /**
     * With true, a load that finds nothing in the memory or disk cache fails and does not fetch
     * the source.
     */
    public TypedRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (TypedRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public TypedRequestOptions withDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (TypedRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    public TypedRequestOptions withPriority(Priority priority) {
        return (TypedRequestOptions) super.priority(priority);
    }

    public TypedRequestOptions withPlaceholder(Drawable drawable) {
        // Shown while the load runs; the resource-id overload below does the same using a drawable
        // resource.
        return (TypedRequestOptions) super.placeholder(drawable);
    }

    public TypedRequestOptions withPlaceholder(int resourceId) {
        return (TypedRequestOptions) super.placeholder(resourceId);
    }

    public TypedRequestOptions withFallback(Drawable drawable) {
        // Shown when the requested model is null, in place of the error drawable.
        return (TypedRequestOptions) super.fallback(drawable);
    }

    public TypedRequestOptions withFallback(int resourceId) {
        return (TypedRequestOptions) super.fallback(resourceId);
    }

    public TypedRequestOptions withError(Drawable drawable) {
        // Shown when the load fails.
        return (TypedRequestOptions) super.error(drawable);
    }

    public TypedRequestOptions withError(int resourceId) {
        return (TypedRequestOptions) super.error(resourceId);
    }

    public TypedRequestOptions withTheme(Resources.Theme theme) {
        return (TypedRequestOptions) super.theme(theme);
    }

    public TypedRequestOptions withSkipMemoryCache(boolean skip) {
        // With true, the result is neither read from nor written to the memory cache, but the disk
        // cache is still used.
        return (TypedRequestOptions) super.skipMemoryCache(skip);
    }

    public TypedRequestOptions withOverride(int width, int height) {
        // Loads at exactly this width and height in pixels, not at the target view's size.
        return (TypedRequestOptions) super.override(width, height);
    }

    public TypedRequestOptions withOverride(int size) {
        // Uses the same value for width and height.
        return (TypedRequestOptions) super.override(size);
    }

    public TypedRequestOptions withSignature(Key signature) {
        // The key joins the cache key, so changing it makes Glide load again rather than reuse the
        // cached result.
        return (TypedRequestOptions) super.signature(signature);
    }

    @Override
    public TypedRequestOptions clone() {
        // Returns an unlocked copy, so it can be changed even after lockOptions.
        return (TypedRequestOptions) super.clone();
    }

    public <Y> TypedRequestOptions withOption(Option<Y> option, Y value) {
        // Sets one typed option; a later value for the same option replaces the earlier one.
        return (TypedRequestOptions) super.set(option, value);
    }

    public TypedRequestOptions withDecode(Class<?> resourceClass) {
        return (TypedRequestOptions) super.decode(resourceClass);
    }

    public TypedRequestOptions withEncodeFormat(Bitmap.CompressFormat format) {
        return (TypedRequestOptions) super.encodeFormat(format);
    }

    public TypedRequestOptions withEncodeQuality(int quality) {
        // Compression quality from 0 to 100, used when the result is encoded for the disk cache.
        return (TypedRequestOptions) super.encodeQuality(quality);
    }

    public TypedRequestOptions withFrame(long frameTimeMicros) {
        // Chooses which frame, in microseconds, is taken from a video source.
        return (TypedRequestOptions) super.frame(frameTimeMicros);
    }

    public TypedRequestOptions withFormat(DecodeFormat format) {
        return (TypedRequestOptions) super.format(format);
    }

    public TypedRequestOptions withoutHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware config, so their pixels can still be read or
        // drawn on a software canvas.
        return (TypedRequestOptions) super.disallowHardwareConfig();
    }

    public TypedRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (TypedRequestOptions) super.downsample(strategy);
    }

    public TypedRequestOptions withTimeout(int value) {
        // Timeout in milliseconds for network fetches.
        return (TypedRequestOptions) super.timeout(value);
    }

    public TypedRequestOptions withOptionalCenterCrop() {
        // The Optional variants skip resource types that have no matching transformation; the
        // required ones make such loads fail.
        return (TypedRequestOptions) super.optionalCenterCrop();
    }

    public TypedRequestOptions withCenterCrop() {
        return (TypedRequestOptions) super.centerCrop();
    }

    public TypedRequestOptions withOptionalFitCenter() {
        return (TypedRequestOptions) super.optionalFitCenter();
    }

    public TypedRequestOptions withFitCenter() {
        return (TypedRequestOptions) super.fitCenter();
    }

    public TypedRequestOptions withOptionalCenterInside() {
        return (TypedRequestOptions) super.optionalCenterInside();
    }

    public TypedRequestOptions withCenterInside() {
        return (TypedRequestOptions) super.centerInside();
    }

    public TypedRequestOptions withOptionalCircleCrop() {
        return (TypedRequestOptions) super.optionalCircleCrop();
    }

    public TypedRequestOptions withCircleCrop() {
        // Glide's built-in circle crop, which differs from CircleTransform in this package.
        return (TypedRequestOptions) super.circleCrop();
    }

    public TypedRequestOptions withTransform(Transformation<Bitmap> transformation) {
        // Replaces any earlier transformations instead of adding to them.
        return (TypedRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    public final TypedRequestOptions withTransforms(Transformation<Bitmap>... transformations) {
        // The transformations run in the order given, each on the previous one's output.
        return (TypedRequestOptions) super.transform(transformations);
    }

    @Deprecated
    @SafeVarargs
    public final TypedRequestOptions withLegacyTransforms(Transformation<Bitmap>... transformations) {
        return (TypedRequestOptions) super.transforms(transformations);
    }

    public TypedRequestOptions withOptionalTransform(Transformation<Bitmap> transformation) {
        return (TypedRequestOptions) super.optionalTransform(transformation);
    }

    public <Y> TypedRequestOptions withOptionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (TypedRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    public <Y> TypedRequestOptions withClassTransform(Class<Y> resourceClass,
                                                      Transformation<Y> transformation) {
        return (TypedRequestOptions) super.transform(resourceClass, transformation);
    }

    public TypedRequestOptions withoutTransform() {
        // Removes every transformation set so far, including ones from earlier calls.
        return (TypedRequestOptions) super.dontTransform();
    }

    public TypedRequestOptions withoutAnimate() {
        return (TypedRequestOptions) super.dontAnimate();
    }

    public TypedRequestOptions withOptions(BaseRequestOptions<?> o) {
        // Copies the settings that were set on o over this instance's values.
        return (TypedRequestOptions) super.apply(o);
    }

    public TypedRequestOptions lockOptions() {
        // After this, a change to this instance throws, unless withAutoClone was called first, in
        // which case the change goes to a clone.
        return (TypedRequestOptions) super.lock();
    }

    public TypedRequestOptions withAutoClone() {
        // Later setters then return modified clones and leave this instance unchanged.
        return (TypedRequestOptions) super.autoClone();
    }

}
