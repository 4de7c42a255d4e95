/*
 * Extension helpers for views and media: they build remote and asset paths for a CallScreen,
 * convert dp to pixels, set and test visibility, find a parent ViewGroup to attach to, debounce
 * clicks, and load images with Glide. Image loading flows from the circleImageRes binding adapter
 * or loadImageResource into glideLoadImage, which picks the transformation from the ImageViewType.
 * urlMedia and getBitmapFromAssets share one rule: videos are addressed by thumbnail, other
 * screens by suffix.
 */
package com.velveza.colorphonecall.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.velveza.colorphonecall.domain.model.CallScreen
import java.io.IOException
import java.io.InputStream
import android.content.res.Resources

/**
 * Videos point at the thumbnail folder with their thumbnail name and everything else at the image
 * folder with its suffix, both under one fixed base address.
 */
val CallScreen.urlMedia get() = "https://media-host.example/color/" + "${if(isVideo) "thumbnail" else "image"}/${if(isVideo) thumbnail else suffix}"
/**
 * Treats the receiver as dp and scales it by the system display density, truncating: 5 at density
 * 2.75 gives 13.75, then 13.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Reads from the thumbnails or images asset folder by the same rule as urlMedia; a missing asset
 * throws IOException and yields null, and use closes the stream on both paths.
 */
fun Context.getBitmapFromAssets(callScreen: CallScreen): Bitmap? {
    val bitmap: Bitmap?
    try{
        val inputStream: InputStream = if(callScreen.isVideo) {
            assets.open("thumbnails/${callScreen.thumbnail}")
        } else {
            assets.open("images/${callScreen.suffix}")
        }
        // decodeStream returns null for data it cannot decode.
        bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (ex: IOException) {
        ex.printStackTrace();
        return null;
    }

    return bitmap
}

/**
 * Walks up from the receiver and returns the first CoordinatorLayout, or the content FrameLayout
 * if that comes first; otherwise the last other FrameLayout passed, which is the highest one, or
 * null. A null receiver returns null after one pass.
 */
fun View?.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        when (view) {
            is CoordinatorLayout ->
                // We've found a CoordinatorLayout, use it
                return view
            is FrameLayout ->
                when (view.id) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    android.R.id.content -> return view

                    // If it's not the content view, just set it as our fallback
                    else -> fallback = view
                }
        }
        if (view != null) {
            // Else, we will loop and crawl up the view hierarchy and try to find a parent
            val parent = view.parent
            // A parent that is not a View, such as the view root, ends the walk.
            view = if (parent is View) parent else null
        }
    } while (view != null)

    // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
    return fallback
}

val View.isVisible get() = (visibility == View.VISIBLE)

val View.isInvisible get() = (visibility == View.INVISIBLE)

val View.isGone get() = (visibility == View.GONE)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * lastClickTime belongs to this one listener, so each call gets its own debounce window.
 */
fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            // Only a click that runs the action resets the window: with the default 600 ms, clicks
            // at 1000, 1400 and 1650 ms run, are skipped (400 ms since the last run) and run (650
            // ms).
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Lets layouts set circleImageRes to a drawable resource, which is loaded cropped to a circle.
 */
@BindingAdapter("circleImageRes")
fun setCircleImageRes(imgView: ImageView, resId: Int) {
    imgView.loadImageResource(resId, ImageViewType.CIRCLE)
}

/**
 * cornerRadius is in dp and only affects the rectangular and square types.
 */
fun ImageView.loadImageResource(resId: Int, type: ImageViewType, cornerRadius : Float = 5f) {
    glideLoadImage(Glide.with(this).load(resId), type, cornerRadius)
}

private fun ImageView.glideLoadImage(requestBuilder: RequestBuilder<Drawable>, type : ImageViewType, cornerRadius : Float = 5f) {
    val request = requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)

    when(type) {
        ImageViewType.CIRCLE -> {
            // Cross-fades the image in and crops it to a circle; the ALL disk cache set above
            // applies to every branch.
            request.transition(DrawableTransitionOptions.withCrossFade())
                .transform(CircleCrop())
                .into(this)
        }

        ImageViewType.HRECT, ImageViewType.VRECT, ImageViewType.SQUARE -> {
            // The radius is truncated to an Int before px, so 5.7 becomes 5 dp; zero or a negative
            // radius gives plain CenterCrop with no rounding.
            val optionsCorner = if (cornerRadius > 0){
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(cornerRadius.toInt().px)
                    )
            } else {
                RequestOptions()
                    .transform(
                        CenterCrop()
                    )
            }
            request
                .apply(optionsCorner)
                .into(this)
        }

        else -> {
            // Any other ImageViewType fits the whole image inside the view with FitCenter instead
            // of cropping.
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(FitCenter())
                .into(this)
        }
    }
}
