/*
 * A compound button that inflates an image-and-text layout into a RelativeLayout. It applies the
 * text, icon and text colour from XML attributes when it is built, and offers setters to change
 * them later. The binding must be ready before init(attrs) runs, because init writes straight into
 * its views.
 */
package com.velveza.colorphonecall.presentation.components.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velveza.colorphonecall.R
import com.velveza.colorphonecall.databinding.ButtonWithDescriptionViewBinding

class ButtonWithDescription @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: ButtonWithDescriptionViewBinding

    init {
        // With attachToRoot set to false, addView below is what attaches the inflated root, and it
        // must happen once.
        binding = ButtonWithDescriptionViewBinding.inflate(
            LayoutInflater.from(context), this,
            false
        )
        addView(binding.root)
        init(attrs)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        binding.imageView.setImageResource(resId)
    }

    fun setText(@StringRes resId: Int) {
        binding.textView.text = context.resources.getString(resId)
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    /**
     * colorId is a colour resource id, not an ARGB value, and ContextCompat resolves it to the
     * actual colour.
     */
    fun setTextColor(@ColorRes colorId: Int) {
        val color = ContextCompat.getColor(context, colorId)
        binding.textView.setTextColor(color)
    }

    private fun init(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ButtonWithDescription).run {
            // A missing text attribute becomes an empty string, and a missing icon gives null,
            // which clears the image.
            val text = getString(R.styleable.ButtonWithDescription_text).orEmpty()
            val icon = getDrawable(R.styleable.ButtonWithDescription_icon)
            val textColor = getColor(R.styleable.ButtonWithDescription_text_color, Color.parseColor("#4B5563"))

            // The TypedArray is recycled once all three values are read, so it must not be touched
            // after this.
            recycle()

            binding.imageView.setImageDrawable(icon)
            binding.textView.text = text
            binding.textView.setTextColor(textColor)
        }
    }
}
