package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

@Serializable
class ABSrpLandingEvent : ABEventBaseProperties(), ABEventFactory {

    /**
     * Supplies the per-property serializers for ABSrpLandingEvent.
     */
    object `$serializer` : GeneratedSerializer<ABSrpLandingEvent> {

        override fun childSerializers(): Array<KSerializer<*>> {
            // One slot per serialized property. Index i must hold the serializer for element i of
            // this class's properties in declaration order, so inserting or reordering a property
            // shifts every later index.
            val result = arrayOfNulls<KSerializer<*>>(82)
            val strSer = StringSerializer
            val boolSer = BooleanSerializer
            // The nullable wrapper lets this element be encoded and decoded as null.
            result[0] = strSer.nullable
            result[1] = strSer.nullable
            result[2] = strSer.nullable
            result[3] = strSer.nullable
            result[4] = strSer.nullable
            result[5] = strSer.nullable
            result[6] = strSer.nullable
            result[7] = strSer.nullable
            result[8] = strSer.nullable
            // Booleans sit at 9–12, 24, 27, 30, 34 and 35. Every other slot except 28 holds a
            // String.
            result[9] = boolSer.nullable
            result[10] = boolSer.nullable
            result[11] = boolSer.nullable
            result[12] = boolSer.nullable
            result[13] = strSer.nullable
            result[14] = strSer.nullable
            result[15] = strSer.nullable
            result[16] = strSer.nullable
            result[17] = strSer.nullable
            result[18] = strSer.nullable
            result[19] = strSer.nullable
            result[20] = strSer.nullable
            result[21] = strSer.nullable
            result[22] = strSer.nullable
            result[23] = strSer.nullable
            result[24] = boolSer.nullable
            result[25] = strSer.nullable
            result[26] = strSer.nullable
            result[27] = boolSer.nullable
            // Index 28 is the only Int slot. A wrong type at any index makes that element encode
            // or decode with the wrong serializer.
            result[28] = IntSerializer.nullable
            result[29] = strSer.nullable
            result[30] = boolSer.nullable
            result[31] = strSer.nullable
            result[32] = strSer.nullable
            result[33] = strSer.nullable
            result[34] = boolSer.nullable
            result[35] = boolSer.nullable
            result[36] = strSer.nullable
            result[37] = strSer.nullable
            result[38] = strSer.nullable
            result[39] = strSer.nullable
            result[40] = strSer.nullable
            result[41] = strSer.nullable
            result[42] = strSer.nullable
            result[43] = strSer.nullable
            result[44] = strSer.nullable
            result[45] = strSer.nullable
            result[46] = strSer.nullable
            result[47] = strSer.nullable
            result[48] = strSer.nullable
            result[49] = strSer.nullable
            result[50] = strSer.nullable
            result[51] = strSer.nullable
            result[52] = strSer.nullable
            result[53] = strSer.nullable
            result[54] = strSer.nullable
            result[55] = strSer.nullable
            result[56] = strSer.nullable
            result[57] = strSer.nullable
            result[58] = strSer.nullable
            result[59] = strSer.nullable
            result[60] = strSer.nullable
            result[61] = strSer.nullable
            result[62] = strSer.nullable
            result[63] = strSer.nullable
            result[64] = strSer.nullable
            result[65] = strSer.nullable
            result[66] = strSer.nullable
            result[67] = strSer.nullable
            result[68] = strSer.nullable
            result[69] = strSer.nullable
            result[70] = strSer.nullable
            result[71] = strSer.nullable
            result[72] = strSer.nullable
            result[73] = strSer.nullable
            result[74] = strSer.nullable
            result[75] = strSer.nullable
            result[76] = strSer.nullable
            result[77] = strSer.nullable
            result[78] = strSer.nullable
            result[79] = strSer.nullable
            result[80] = strSer.nullable
            // The last property is the only non-nullable one
            result[81] = strSer
            // requireNoNulls throws IllegalArgumentException if any of the 82 slots was left
            // unassigned, so adding a slot without filling it fails here.
            return result.requireNoNulls()
        }
    }
}
