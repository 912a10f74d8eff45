/*
 * Names the two kinds of content a terms-or-FAQ screen can show.
 */
package com.zensavel.mobile

enum class TermsFaqType {
    TERMS, FAQS
}
