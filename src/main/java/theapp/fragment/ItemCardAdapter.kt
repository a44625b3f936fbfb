/*
 * Binds each MediaItemData to a list card by setting the image container's aspect ratio from the
 * item, setting its title and loading its album art with Glide. While the art loads, a freshly
 * started CircularProgressDrawable is the placeholder. That same drawable is passed to
 * SpinnerStopper as the request listener, and an error icon replaces it if the load fails.
 */
package theapp.fragment

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import a.a.theapp.MediaItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import `in`.relaxrain.rainsounds.R

class ItemCardAdapter(layoutResId: Int) : BaseQuickAdapter<MediaItemData, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: MediaItemData) {
        (holder.getView<View>(R.id.image_view_content_view).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = item.albumArtRatio
        holder.setText(R.id.text_view_1, item.title)
        // A new spinner per bind, started here and handed to Glide as the placeholder while the
        // art loads. The spinner of a previous bind still loading is stopped first.
        val imageView = holder.getView<ImageView>(R.id.image_view)
        (imageView.drawable as? CircularProgressDrawable)?.stop()
        val drawable = CircularProgressDrawable(holder.itemView.context)
        drawable.run {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }
        val requestOptions: RequestOptions = RequestOptions()
            .placeholder(drawable)
            .error(R.drawable.ic_baseline_error_24)
        // Calling into(imageView) replaces any earlier Glide request on the same recycled
        // ImageView, so a late image from a previous item does not land on this card.
        Glide.with(holder.itemView)
            .load(item.albumArtUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .listener(SpinnerStopper(drawable))
            .into(imageView)
    }
}
