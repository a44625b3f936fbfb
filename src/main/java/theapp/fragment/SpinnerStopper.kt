package theapp.fragment

import android.graphics.drawable.Drawable
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Stops a card's placeholder spinner once the art or the error icon has taken its place.
 */
class SpinnerStopper(private val spinner: CircularProgressDrawable) : RequestListener<Drawable> {

    /**
     * Both outcomes stop the spinner. Returning false leaves Glide to put the art or the error
     * drawable into the target as it normally would.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        spinner.stop()
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        spinner.stop()
        return false
    }
}
