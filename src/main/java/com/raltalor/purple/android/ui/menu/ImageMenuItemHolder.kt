/*
 * Binds an ImageMenuItem to an AppMenuImageView by setting top padding, background, height and
 * logo margins at once, then loading the image file in a coroutine kept in loadJob. Each bind
 * cancels the previous job first, so an earlier load cannot set its image after the view shows
 * another item. A blank URL, a missing file, an undecodable file or a load error leaves the logo
 * cleared.
 */
package com.raltalor.purple.android.ui.menu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import colors.parseColorValue
import com.raltalor.purple.android.resources.AppResourcesManager
import contextutils.resolveResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging
import com.raltalor.purple.android.R
import util.resolveLocalFile
import util.scaleDp

/**
 * Holder for [ImageMenuItem]
 */
class ImageMenuItemHolder(
  layoutInflater: LayoutInflater,
  parent: ViewGroup?,
  private val appResourcesManager: AppResourcesManager
) : MenuItemHolder<ImageMenuItem>(createView(layoutInflater, parent)) {

  /**
   * The layout's root view must be an AppMenuImageView, or this cast throws when the holder is
   * built.
   */
  private val imageView: AppMenuImageView = itemView as AppMenuImageView

  private var loadJob: Job? = null

  /**
   * Read once, on the first bind that asks for top padding.
   */
  private val statusBarHeight: Int by lazy {
    itemView.context.readStatusBarHeight()
  }

  private val listPreferredItemPadding: Int by lazy {
    itemView.context.resolveResource(android.R.attr.listPreferredItemPaddingLeft)
  }

  /**
   * Looks up the platform dimension by name; an id of 0 means it was not found, so the height
   * becomes 0.
   */
  private fun Context.readStatusBarHeight(): Int {
    val resources = resources
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
      resources.getDimensionPixelSize(resourceId)
    } else {
      0
    }
  }

  override fun displayItem(item: ImageMenuItem) {
    super.displayItem(item)
    loadJob?.cancel()
    val context = imageView.context
    val model = item.model
    imageView.updatePadding(
      top = if (item.addTopPadding) statusBarHeight else 0
    )
    // Clears the previous item's logo so it is not shown while the new image loads.
    imageView.clearLogo()
    (model.backgroundColor
      ?.let { backgroundColor ->
        parseColorValue(backgroundColor)
      } ?: Color.TRANSPARENT)
      .let { backgroundColor ->
        imageView.setBackgroundColor(backgroundColor)
      }
    // Null padding falls back to the theme's list item padding, while a set value such as 8 is
    // converted with scaleDp.
    val paddingTop = model.paddingTop?.scaleDp(context) ?: listPreferredItemPadding
    val paddingBottom = model.paddingBottom?.scaleDp(context) ?: listPreferredItemPadding
    model.height
      .scaleDp(context)
      .let { height ->
        imageView.setImageHeight(height)
      }
    imageView.setLogoMargins(
      model.paddingLeft.scaleDp(context),
      paddingTop,
      model.paddingRight.scaleDp(context),
      paddingBottom
    )
    // A null or blank URL starts no job and only clears the logo.
    model.url
      .takeIf { it.isNullOrBlank().not() }
      ?.let { url ->
        loadJob = lifecycleScope.launch {
          try {
            // The file lookup and decoding run on the IO dispatcher; a null resolved path or a
            // failed decode gives a null drawable.
            val drawable = withContext(Dispatchers.IO) {
              val file = appResourcesManager.getResourceFile(url)
              resolveLocalFile(context, file)?.path?.let { Drawable.createFromPath(it) }
            }
            if (drawable != null) {
              imageView.setImage(drawable)
            } else {
              imageView.clearLogo()
            }
          } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled load ends silently instead of logging
            // an error and clearing a logo the view may now show for another item.
            throw e
          } catch (e: Exception) {
            logger.error(e) { "Error loading image: ${e.message}" }
            imageView.clearLogo()
          }
        }
      }
      ?: run { imageView.clearLogo() }
  }

  companion object : KLogging() {

    /**
     * With attachToRoot set to false, the parent only supplies layout params; the view is not
     * added to it here.
     */
    fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View =
      layoutInflater.inflate(
        R.layout.item_menu_image,
        parent, false
      )
  }
}
