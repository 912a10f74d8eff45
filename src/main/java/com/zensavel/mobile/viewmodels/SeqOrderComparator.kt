package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentSeqOrder

/** Payment sections by their position number; a section without one keeps its place after the numbered ones. */
class SeqOrderComparator : Comparator<ABPaymentSeqOrder> {
    override fun compare(o1: ABPaymentSeqOrder, o2: ABPaymentSeqOrder): Int =
        compareValues(o1.seq_no?.toIntOrNull() ?: Int.MAX_VALUE, o2.seq_no?.toIntOrNull() ?: Int.MAX_VALUE)
}
