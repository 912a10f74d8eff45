/*
 * Builds a fixed three-page intro carousel for a ViewPager, where every page inflates the same
 * layout and only its picture and two texts change with position. The pager calls instantiateItem
 * to create a page, which adds the view to the container and returns that view as the page key.
 * isViewFromObject matches the key back to its view, and destroyItem removes it again. No page
 * state is kept between rebuilds.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class ChatIntroPagerAdapter(private val context: Context) : PagerAdapter() {
    private val inflater: LayoutInflater
    private val fontManager: AppPreferences

    /**
     * The page count is fixed and must stay in step with the when in instantiateItem, which
     * handles positions 0 and 1 and sends every other position to the last page.
     */
    override fun getCount(): Int {
        return 3
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough to pair them.
        return view === `object` as LinearLayout
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        container.removeView(`object` as LinearLayout)
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        //get the corresponding layout
        val chatView: View = this.inflater.inflate(R.layout.include_chat, container, false)

        //get the child views of the page
        val imageView = chatView.findViewById<ImageView>(R.id.chatImageView)
        val titleTextView = chatView.findViewById<TextView>(R.id.titleTextView)
        val subTitleTextView = chatView.findViewById<TextView>(R.id.subTitleTextView)

        //fill in the view information
        when (position) {
            0 -> {
                imageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_one))
                titleTextView.text = "Hi, I am Max"
                subTitleTextView.text = "I am here to help you with your travel related queries"
            }

            1 -> {
                imageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_two))
                titleTextView.text = "24*7 Support"
                subTitleTextView.text = "I am always there to answer your questions"
            }

            else -> {
                imageView.setImageDrawable(context.resources.getDrawable(R.drawable.chat_three))
                titleTextView.text = "Quick Resolution"
                subTitleTextView.text = "I make sure all your queries and issues get quickly resolved"
            }
        }

        //attach the current view to the container
        container.addView(chatView)

        return chatView
    }

    override fun saveState(): Parcelable? {
        // Returning null saves nothing, so after a restore each page is inflated again from its
        // position alone.
        return null
    }

    override fun restoreState(
        state: Parcelable?,
        loader: ClassLoader?
    ) {
    }

    init {
        this.inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)!!
        this.fontManager = AppPreferences.getInstance()
    }
}
