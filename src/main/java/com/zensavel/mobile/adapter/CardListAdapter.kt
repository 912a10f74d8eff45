/*
 * Shows a list of saved payment cards in a RecyclerView, with one CardItemBinding row per
 * ABSavedCardType. onCreateViewHolder inflates a row, and the new holder records that row's
 * default colours, colour filters and alpha. Each onBindViewHolder then calls bind, which applies
 * the shared regular font, picks an issuer logo or falls back to issuer text, picks a card-brand
 * image, fills in number and expiry, and greys the row out when the card is marked expired. Taps
 * on a row's card layout go to the OnCardClickListener given to the constructor. setItems swaps
 * the whole list and redraws every row.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.CardItemBinding
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * A null items list is treated as empty. context resolves the string, drawable and colour
 * resources that every bind compares against or applies.
 */
class CardListAdapter(
    private var items: ArrayList<ABSavedCardType>?,
    private val listener: OnCardClickListener,
    private val context: Context
) :
    RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    /**
     * Created on first access through resolveFontProvider, which happens during the first bind, so
     * AppPreferences.getInstance is not called when the adapter is built. Later binds reuse the
     * same value. Kotlin's default lazy is synchronized, so even concurrent first access produces
     * a single value.
     */
    private val fontProviderLazy = lazy { AppPreferences.getInstance() }

    /**
     * Callback for taps on a row. The adapter itself keeps no selection state.
     */
    interface OnCardClickListener {
        /**
         * view is the row's clicked cardLayout, and item is the card that row was bound to when
         * its click listener was last set.
         */
        fun onCardClick(view: View, item: ABSavedCardType)
    }

    /**
     * Declared inner so it can reach the adapter's context, listener and resolveFontProvider.
     * RecyclerView reuses one instance for many cards, so every bind must overwrite whatever a
     * previous card left on these views.
     */
    inner class CardViewHolder(private val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These snapshots are taken once, when the holder is created and before any bind has
         * touched the views, so they hold the layout's own styling. bindCardDetails writes them
         * back on every bind. Without that, a recycled row that once showed an expired card would
         * keep its grey text, desaturated images and 0.2 alpha for a valid card.
         */
        private val defaultExpiryColors = binding.expiryText.textColors
        private val defaultNumberColors = binding.cardNumberText.textColors
        private val defaultTitleColors = binding.cardTitleText.textColors
        private val defaultIssuerColors = binding.issuerNameText.textColors
        /**
         * colorFilter may be null when the layout sets none. Assigning that null back later
         * removes the greyscale filter applied in the expired branch.
         */
        private val defaultLogoFilter = binding.issuerLogoImage.colorFilter
        private val defaultBrandFilter = binding.cardBrandImage.colorFilter
        /**
         * Alpha is saved apart from the filter because the expired state changes both.
         */
        private val defaultLogoAlpha = binding.issuerLogoImage.alpha
        private val defaultBrandAlpha = binding.cardBrandImage.alpha

        /**
         * The order matters. The data-binding variable is set first, then the views are written
         * directly, and finally the click listener is replaced so it closes over this item instead
         * of the card the row showed before.
         */
        fun bind(item: ABSavedCardType) {
            binding.savedCard = item
            bindCardDetails(binding,item)
            // Replaces any listener from an earlier bind, so a recycled row reports the card it
            // now shows.
            binding.cardLayout.setOnClickListener { onCardClicked(item, it) }

        }

        private fun onCardClicked(item: ABSavedCardType, view: View) {
            // Passes the view first and the item second, matching the listener's parameter order.
            listener.onCardClick(view, item)
        }

        /**
         * Receives the holder's own binding as a parameter. The issuer, number, brand and expiry
         * sections run in that order, and each writes its own views. The exception is the expiry
         * section, which also recolours the text and images set by the earlier sections.
         */
        private fun bindCardDetails(binding: CardItemBinding, item: ABSavedCardType) {
            // Each call reads through the lazy holder, so all four text views get the same
            // regularFont value.
            binding.cardNumberText.typeface = resolveFontProvider().regularFont
            binding.cardTitleText.typeface = resolveFontProvider().regularFont
            binding.issuerNameText.typeface = resolveFontProvider().regularFont
            binding.expiryText.typeface = resolveFontProvider().regularFont


            //Bind Image


            binding.issuerLogoImage.visibility = View.VISIBLE
            // Sets the default state of the issuer area: logo shown, name text hidden. Only the
            // unmatched-name branches below reverse this, so the reset stops a recycled row from
            // keeping a hidden logo.
            binding.issuerNameText.visibility = View.GONE
            // issuer_code takes precedence over card_issuer. When issuer_code is non-empty,
            // card_issuer is never consulted, even if issuer_code matches none of the known short
            // names.
            if (item.issuer_code != null && !item.issuer_code.isNullOrEmpty()) {
                // The comparison ignores case, so a code that differs from the resource string
                // only in letter case still picks the same logo. Branches are tried top to bottom,
                // and the first match wins.
                if (item.issuer_code.equals(
                        context.getString(R.string.popular_axis_short),
                        true
                    )
                ) {
                    // Every logo branch follows this pattern: try ContextCompat.getDrawable first,
                    // and on any exception load the same drawable id through
                    // context.resources.getDrawable. An exception thrown by the fallback is not
                    // caught and propagates out of bind.
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_axis
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_axis))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_kotak_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_kotak
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kotak))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_citi_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_citi
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_citi))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_hdfc_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hdfc
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_hdfc))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_icici_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_icici
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_icici))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_sbi_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_sbi
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_sbi))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_amex_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_amex
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_amex))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_standard_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_standard
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_standard))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_indus_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_indus
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_indus))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_hsbc_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hsbc
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_hsbc))
                    }
                } else if (item.issuer_code.equals(
                        context.getString(R.string.popular_ing_short),
                        true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_ing
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ing))
                    }
                } else {
                    // No known short name matched issuer_code, so the raw code is shown as text in
                    // place of the logo, exactly as received.
                    binding.issuerNameText.visibility = View.VISIBLE
                    binding.issuerLogoImage.visibility = View.GONE
                    binding.issuerNameText.text = item.issuer_code

                }

            } else if (item.card_issuer != null && !item.card_issuer.isNullOrEmpty()) {
                // Reached only when issuer_code is null or empty. Uses the same short-name
                // resources and drawables as the issuer_code chain, in the same order, compared
                // case-insensitively against card_issuer.
                if (item.card_issuer != null && item.card_issuer.equals(context.getString(R.string.popular_axis_short), true)) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_axis
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_axis))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_kotak_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_kotak
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kotak))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_citi_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_citi
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_citi))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_hdfc_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hdfc
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_hdfc))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_icici_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_icici
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_icici))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_sbi_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_sbi
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_sbi))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_amex_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_amex
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_amex))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_standard_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_standard
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_standard))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_indus_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_indus
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_indus))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_hsbc_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_hsbc
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_hsbc))
                    }
                } else if (item.card_issuer != null && item.card_issuer.equals(
                        context.getString(
                            R.string.popular_ing_short
                        ), true
                    )
                ) {
                    try {
                        binding.issuerLogoImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_ing
                            )
                        )
                    } catch (ex: Exception) {
                        binding.issuerLogoImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_ing))
                    }
                } else {
                    // An unmatched card_issuer is shown as text, the same way as the issuer_code
                    // fallback.
                    binding.issuerNameText.visibility = View.VISIBLE
                    binding.issuerLogoImage.visibility = View.GONE
                    binding.issuerNameText.text = item.card_issuer

                }

            }


            // Writes card_type into cardNumberText, or clears it when card_type is null.
            if (item.card_type != null) {
                binding.cardNumberText.text = (item.card_type)
            } else {
                binding.cardNumberText.text = (null)
            }
            // Runs after the card_type block and writes to the same view, so the text that remains
            // is card_number, or null when card_number is null.
            if (item.card_number != null) {
                binding.cardNumberText.text = item.card_number
            } else {
                binding.cardNumberText.text = (null)
            }

            // `String?.equals(other, ignoreCase)` accepts a null receiver. A null `card_brand`
            // therefore matches no branch and does not throw. Any unmatched brand clears
            // `cardBrandImage`.
            if (item.card_brand.equals(
                    context.getString(R.string.popular_card_amex),
                    true
                )
            ) {
                // Brand images use the same getDrawable-then-resources fallback as the issuer
                // logos.
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_amex_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_amex_card))
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_card_rupay),
                    true
                )
            ) {
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_rupay_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_rupay_card))
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_card_mastercard),
                    true
                )
            ) {
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_master_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_master_card
                        )
                    )
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_card_maestro),
                    true
                )
            ) {
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_maestro_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_maestro_card))
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_jcb_card),
                    true
                ) || item.card_brand.equals(context.getString(R.string.popular_jcb), true)
            ) {
                // Two different resource strings select this image. Either one, matched ignoring
                // case, is enough.
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_jcb_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_jcb_card))
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_card_visa),
                    true
                )
            ) {
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_visa_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_visa_card))
                }
            } else if (item.card_brand.equals(
                    context.getString(R.string.popular_discover_card),
                    true
                ) || item.card_brand.equals(context.getString(R.string.popular_discover), true)
            ) {
                // As with the branch above, either of two resource strings selects this image.
                try {
                    binding.cardBrandImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_discover_card
                        )
                    )
                } catch (ex: Exception) {
                    binding.cardBrandImage.setImageDrawable(
                        context.resources.getDrawable(
                            R.drawable.ic_discover_card
                        )
                    )
                }
            } else {
                // Clearing the drawable stops a recycled row from still showing the previous
                // card's brand when this card's brand matches none of the strings.
                binding.cardBrandImage.setImageDrawable(null)
            }


            // Restores the defaults captured at holder creation before the expiry state is chosen,
            // so only the expired branch below leaves the row greyed out.
            binding.expiryText.setTextColor(defaultExpiryColors)
            binding.cardNumberText.setTextColor(defaultNumberColors)
            binding.cardTitleText.setTextColor(defaultTitleColors)
            binding.issuerNameText.setTextColor(defaultIssuerColors)
            binding.issuerLogoImage.colorFilter = defaultLogoFilter
            binding.issuerLogoImage.alpha = defaultLogoAlpha
            binding.cardBrandImage.colorFilter = defaultBrandFilter
            binding.cardBrandImage.alpha = defaultBrandAlpha

            // expired is compared as a string. "0" with both month and year present shows the
            // date, and "1" shows the expired state. Anything else clears the expiry text,
            // including null, or "0" with a missing month or year. Ignoring case has no effect on
            // these digit strings.
            if (item.card_exp_month != null && item.card_exp_year != null && item.expired.equals(
                    "0",
                    true
                )
            ) {
                // Month and year are joined exactly as given, with no padding. For example, month
                // "4" and year "2027" give "4/2027", and month "04" and year "27" give "04/27".
                binding.expiryText.text = item.card_exp_month + "/" + item.card_exp_year
            } else if (item.expired.equals("1", true)) {
                // This is literal text, not a string resource, so it is not localised through
                // resources.
                binding.expiryText.text = "EXPIRED"
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.searchBackGround
                    )
                )
                // Number, title and issuer text all take viewColor, so the whole row reads as
                // inactive.
                binding.cardNumberText.setTextColor(ContextCompat.getColor(context, R.color.viewColor))
                binding.cardTitleText.setTextColor(ContextCompat.getColor(context, R.color.viewColor))
                binding.issuerNameText.setTextColor(ContextCompat.getColor(context, R.color.viewColor))

                val matrix = ColorMatrix()
                // A saturation of 0 turns every pixel into a shade of grey. Combined with alpha
                // 0.2 below, the logo and brand image appear as faint grey shapes.
                matrix.setSaturation(0f)

                // Both images share one filter instance, and neither view modifies it.
                val filter = ColorMatrixColorFilter(matrix)
                binding.issuerLogoImage.colorFilter = filter
                binding.issuerLogoImage.alpha = 0.2f
                binding.cardBrandImage.colorFilter = filter
                binding.cardBrandImage.alpha = 0.2f
            } else {
                // Clears expiry text left over from a previous card when neither state applies.
                // Colours were already reset above.
                binding.expiryText.text = null
            }
        }
    }

    // Function to get FontProvider
    private fun resolveFontProvider(): AppPreferences {
        // Reading value runs the lazy initializer only on the first call and returns the stored
        // instance afterwards.
        return fontProviderLazy.value
    }

    /**
     * Each new holder is created right after inflation, which is when CardViewHolder takes its
     * default-style snapshot.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    /**
     * A null list counts as zero rows, so nothing is bound.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // If items is null or the element at position is null, bind is not called. position must
        // be a valid index into items; getItemCount reports that same list's size.
        items?.get(position)?.let { holder.bind(it) }
    }

    /**
     * Replaces the list reference and redraws every row, and passing null empties the list.
     * notifyDataSetChanged triggers no per-item animations.
     */
    fun setItems(newItems: ArrayList<ABSavedCardType>?) {
        items = newItems
        notifyDataSetChanged()
    }
}
