package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.Picasso
import com.zensavel.mobile.datamodel.ABFastFilmz

/**
 * The FastFilmz add-on promotion opened from the passenger details screen: its popup image and
 * message ("fastfilmz" extra, when the screen has one). Back closes it.
 */
class ABFastFilmzFragment : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fastFilmz = intent.getSerializableExtra("fastfilmz") as ABFastFilmz?
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val image = ImageView(this)
        column.addView(image, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        column.addView(TextView(this).apply { text = fastFilmz?.message ?: "" })
        setContentView(column)
        if (!fastFilmz?.popup_img.isNullOrEmpty()) Picasso.get().load(fastFilmz!!.popup_img).into(image)
        column.setOnClickListener { finish() }
    }
}
