package theapp.search

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import a.a.theapp.MediaItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import theapp.fragment.SpinnerStopper
import `in`.relaxrain.rainsounds.R

/**
 * Card binding like ItemCardAdapter, also implementing LoadMoreModule from the adapter library package.
 */
class SearchResultAdapter(layoutResId: Int) : BaseQuickAdapter<MediaItemData, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MediaItemData) {
        (holder.getView<ImageView>(R.id.image_view_content_view).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = item.albumArtRatio
        holder.setText(R.id.text_view_1, item.title)
        // Each bind starts its own spinner for the placeholder, after stopping one that a previous
        // bind left loading; the error icon replaces it if the load fails.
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
        // The load is tied to the row view, so it stops when that view goes.
        Glide.with(holder.itemView)
            .load(item.albumArtUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(requestOptions)
            .listener(SpinnerStopper(drawable))
            .into(imageView)
    }
}
